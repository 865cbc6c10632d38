/*
 * The user picks a passcode kind with the radio buttons. showType stores it in keyboardPwdType and
 * shows only the repeat-day and end-time rows that kind needs. Start and end times are kept in
 * startDate and endDate as epoch milliseconds. initObjects sets them to the current whole hour and
 * 24 hours later, and the wheel dialogs built by newWheel and showWheels change them. getPassword
 * sends the lock id, kind and times to the lock cloud on a background thread and shows the
 * returned passcode or error in showPwd. showPwd is cleared whenever the kind or a wheel changes,
 * so a shown code always matches the current choice.
 */
package com.mitenix.android.ttlock.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;
import com.mitenix.android.ttlock.model.KeyboardPasswdType;
import com.mitenix.android.ttlock.net.ResponseService;
import com.mitenix.android.ttlock.utils.DateUitl;
import com.mitenix.android.ttlock.wheel.OnWheelChangedListener;
import com.mitenix.android.ttlock.wheel.OnWheelClickedListener;
import com.mitenix.android.ttlock.wheel.WheelView;
import com.mitenix.android.ttlock.wheel.adapter.WheelViewAdapter;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Makes a keyboard passcode of a chosen kind for MainActivity.curKey: permanent, for a period,
 * repeating (on the chosen days, between the start and end hours) or one-time. Times are picked on
 * wheels of days and hours.
 */
public class GetPasswordActivity extends BaseActivity {

    /**
     * Used for the start and end labels. Minutes always read 00, because both times are whole
     * hours.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm";
    /** Repeating kinds in the order of R.array.ttlock_loop_types. */
    private static final int[] LOOP_TYPES = {KeyboardPasswdType.WEEKENDREPETUAL, KeyboardPasswdType.DAILYREP,
            KeyboardPasswdType.WORKDAYREP, KeyboardPasswdType.MONDAYREP, KeyboardPasswdType.TUESDAYREP,
            KeyboardPasswdType.WEDNESDAYREP, KeyboardPasswdType.THURSDAYREP, KeyboardPasswdType.FRIDAYREP,
            KeyboardPasswdType.SATURDAYREP, KeyboardPasswdType.SUNDAYREP};

    @BindView(R.id.permanent)
    RadioButton permanentView;
    @BindView(R.id.period)
    RadioButton periodView;
    @BindView(R.id.loop)
    RadioButton loopView;
    @BindView(R.id.once)
    RadioButton onceView;
    @BindView(R.id.loop_value)
    TextView loopValueView;
    @BindView(R.id.start_time)
    TextView startTimeView;
    @BindView(R.id.end_time)
    TextView endTimeView;
    @BindView(R.id.password)
    TextView passwordView;
    @BindView(R.id.loop_layout)
    LinearLayout loopLayout;
    @BindView(R.id.start_time_layout)
    LinearLayout startTimeLayout;
    @BindView(R.id.end_time_layout)
    LinearLayout endTimeLayout;
    @BindView(R.id.showPwd)
    TextView showPwd;

    /**
     * Starts as permanent to match the permanent button checked in setReference. This is the kind
     * getPassword sends.
     */
    private int keyboardPwdType = KeyboardPasswdType.PERMENANT;
    /**
     * Indexes both LOOP_TYPES and R.array.ttlock_loop_types, so the two must have the same length
     * and order. It starts at 0 and survives switching to another kind, so pressing the loop
     * button again restores the last repeating choice.
     */
    private int loopIndex;
    private long startDate;
    private long endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_password);
        ButterKnife.bind(this);
        setReference();
        initObjects();
        onListener();
    }

    @Override
    protected void setReference() {
        // Only the button is checked here; the matching layout comes from the showType call at the
        // end of initObjects.
        permanentView.setChecked(true);
    }

    @Override
    protected void initObjects() {
        Calendar calendar = Calendar.getInstance();
        // Truncates to the current hour. For example, at 14:37 the start becomes today 14:00 and
        // the end becomes tomorrow 14:00.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        startDate = calendar.getTimeInMillis();
        endDate = startDate + 24 * 3600 * 1000L;
        startTimeView.setText(DateUitl.getTime(startDate, DATE_PATTERN));
        endTimeView.setText(DateUitl.getTime(endDate, DATE_PATTERN));
        // The label shows the first repeating kind until chooseLoop changes loopIndex.
        loopValueView.setText(getResources().getStringArray(R.array.ttlock_loop_types)[loopIndex]);
        showType(KeyboardPasswdType.PERMENANT);
    }

    @Override
    protected void onListener() {
    }

    @OnClick({R.id.permanent, R.id.period, R.id.loop, R.id.once, R.id.loop_value, R.id.password,
            R.id.start_time_layout, R.id.end_time_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.permanent:
                showType(KeyboardPasswdType.PERMENANT);
                break;
            case R.id.period:
                showType(KeyboardPasswdType.PERIOD);
                break;
            case R.id.loop:
                // The loop button reuses the repeating kind last chosen on the wheel rather than a
                // fixed one.
                showType(LOOP_TYPES[loopIndex]);
                break;
            case R.id.once:
                showType(KeyboardPasswdType.ONCE);
                break;
            case R.id.loop_value:
                chooseLoop();
                break;
            case R.id.start_time_layout:
                chooseTime(true);
                break;
            case R.id.end_time_layout:
                chooseTime(false);
                break;
            case R.id.password:
                getPassword();
                break;
        }
    }

    /** A period and a repeating passcode have an end; only a repeating one has days. */
    private void showType(int type) {
        keyboardPwdType = type;
        // Every kind other than permanent, period and once is treated as repeating.
        boolean loop = type != KeyboardPasswdType.PERMENANT && type != KeyboardPasswdType.PERIOD && type != KeyboardPasswdType.ONCE;
        loopLayout.setVisibility(loop ? View.VISIBLE : View.GONE);
        // The start row is never hidden, because getPassword sends a start time for every kind.
        endTimeLayout.setVisibility(loop || type == KeyboardPasswdType.PERIOD ? View.VISIBLE : View.GONE);
        // Clearing the passcode keeps an old code from being read as belonging to the newly chosen
        // kind.
        showPwd.setText("");
    }

    private void chooseLoop() {
        final String[] names = getResources().getStringArray(R.array.ttlock_loop_types);
        final WheelView wheel = newWheel(names);
        // The wheel opens on the current choice. Cancel leaves loopIndex, the label and the kind
        // unchanged.
        wheel.setCurrentItem(loopIndex);
        showWheels(wheel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                loopIndex = wheel.getCurrentItem();
                loopValueView.setText(names[loopIndex]);
                showType(LOOP_TYPES[loopIndex]);
            }
        });
    }

    /** Two wheels: the day (today and the 30 days after) and the hour. */
    private void chooseTime(final boolean isStart) {
        final Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // There are 31 entries: index 0 is today at midnight and index 30 is thirty days later.
        String[] days = new String[31];
        for (int i = 0; i < days.length; i++) {
            days[i] = DateUitl.getTime(today.getTimeInMillis() + i * 24 * 3600 * 1000L, "yyyy-MM-dd");
        }
        String[] hours = new String[24];
        for (int i = 0; i < hours.length; i++) {
            hours[i] = String.format("%02d:00", i);
        }
        long current = isStart ? startDate : endDate;
        final WheelView dayWheel = newWheel(days);
        final WheelView hourWheel = newWheel(hours);
        // The day index is the number of whole days between midnight today and the stored time.
        // For example, a stored time of tomorrow 14:00 is 38 hours after midnight, and 38 / 24
        // gives index 1.
        dayWheel.setCurrentItem((int) ((current - today.getTimeInMillis()) / (24 * 3600 * 1000L)));
        Calendar currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(current);
        hourWheel.setCurrentItem(currentCalendar.get(Calendar.HOUR_OF_DAY));
        showWheels(dayWheel, hourWheel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cloning keeps the midnight base untouched, so each OK builds the time from
                // midnight plus the chosen days and hour. Day 2 with hour 9 gives 09:00 two days
                // from today; adding days through Calendar handles month ends.
                Calendar chosen = (Calendar) today.clone();
                chosen.add(Calendar.DAY_OF_MONTH, dayWheel.getCurrentItem());
                chosen.set(Calendar.HOUR_OF_DAY, hourWheel.getCurrentItem());
                if (isStart) {
                    startDate = chosen.getTimeInMillis();
                    startTimeView.setText(DateUitl.getTime(startDate, DATE_PATTERN));
                } else {
                    endDate = chosen.getTimeInMillis();
                    endTimeView.setText(DateUitl.getTime(endDate, DATE_PATTERN));
                }
            }
        });
    }

    private WheelView newWheel(String[] items) {
        // Each wheel selects a row when tapped, and any change clears the shown passcode even
        // before OK is pressed.
        final WheelView wheel = new WheelView(this);
        wheel.setViewAdapter(new TextWheelAdapter(items));
        wheel.addClickingListener(new OnWheelClickedListener() {
            @Override
            public void onItemClicked(WheelView wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex);
            }
        });
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                showPwd.setText("");
            }
        });
        return wheel;
    }

    private void showWheels(View first, DialogInterface.OnClickListener onOk) {
        showWheels(first, null, onOk);
    }

    private void showWheels(View first, View second, DialogInterface.OnClickListener onOk) {
        LinearLayout wheels = new LinearLayout(this);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        // The wheels are 150 dp tall, converted to pixels by screen density, so density 2 gives
        // 300 px. Width 0 with weight 1 splits the row equally between two wheels.
        int height = (int) (150 * getResources().getDisplayMetrics().density);
        wheels.addView(first, new LinearLayout.LayoutParams(0, height, 1f));
        if (second != null) {
            wheels.addView(second, new LinearLayout.LayoutParams(0, height, 1f));
        }
        // Cancel has no listener, so it only closes the dialog without touching any state.
        new AlertDialog.Builder(this).setView(wheels)
                .setPositiveButton(R.string.ok, onOk)
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** Asks the lock cloud for the passcode and shows it, or the cloud's reason for refusing. */
    private void getPassword() {
        final int lockId = MainActivity.curKey.getLockId();
        // The current values are copied into finals so the background request uses what was set at
        // the click, even if the user changes a wheel while it runs.
        final int type = keyboardPwdType;
        final long start = startDate;
        // Permanent and one-time codes send 0 as the end; period and repeating codes send endDate.
        final long end = type == KeyboardPasswdType.PERMENANT || type == KeyboardPasswdType.ONCE ? 0 : endDate;
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                try {
                    JSONObject json = new JSONObject(ResponseService.getKeyboardPwd(lockId, 4, type, start, end));
                    // The passcode is shown if the reply has one, otherwise the cloud's errmsg. A
                    // reply that is not JSON or lacks both keys throws and falls through to the
                    // generic message.
                    return json.has("keyboardPwd") ? json.getString("keyboardPwd") : json.getString("errmsg");
                } catch (Exception e) {
                    e.printStackTrace();
                    return getString(R.string.something_went_wrong);
                }
            }

            @Override
            protected void onPostExecute(String result) {
                showPwd.setText(result);
            }
        }.execute();
    }

    /** Items of a wheel as centred text rows. */
    private class TextWheelAdapter implements WheelViewAdapter {
        private final String[] items;
        private final List<DataSetObserver> observers = new ArrayList<>();

        TextWheelAdapter(String[] items) {
            this.items = items;
        }

        @Override
        public int getItemsCount() {
            return items.length;
        }

        @Override
        public View getItem(int index, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView when the wheel passes one in, and creates a new one
            // otherwise.
            TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(GetPasswordActivity.this);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(18);
            textView.setText(items[index]);
            return textView;
        }

        @Override
        public View getEmptyItem(View convertView, ViewGroup parent) {
            return new View(GetPasswordActivity.this);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observers.add(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observers.remove(observer);
        }
    }
}
