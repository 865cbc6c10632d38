/*
 * Builds, in code, an overlay of views inside a caller-supplied RelativeLayout for one camera
 * playback cell: a border, a hidden frame image, a bottom-end status row for temperature, network
 * and battery, a centered loading indicator, retry, delete and add buttons, a blinking REC label
 * and a black power-off cover with a switch. Subclasses supply what the buttons and the switch do
 * through four abstract hooks. The video, record, border and empty-slot updates are posted to the
 * supplied Handler, while the other methods change views directly and so must run on the thread
 * that owns the views. After release the handler is null, so no posting or delete-button method
 * may be called again.
 */
package com.mitenix.android.camera.media.player.helper;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.views.LSwitchButton;
import com.mitenix.android.camera.ulifeplus.views.TempView;
import com.suke.widget.SwitchButton;

import ulife.zaldefen.com.loglib.dbg;

/**
 * The instance itself is the Runnable posted and removed as the delayed task that hides the delete
 * button, and it also listens to its own power switch.
 */
public abstract class IpcPlayViewHelper implements Runnable,SwitchButton.OnCheckedChangeListener {
    private RelativeLayout parent;
    private View kuangView;//边框
    private ImageView tagIamgeView;//上次显示的第一帧
    private RelativeLayout devSwitchRl;//开关机页面
    private TextView recordTv;//录像中
    private Button addButton;//添加设备
    private Button deleteButton;//删除设备
    private Button retryButton;//重试
    private LinearLayout statusRl;
    private Handler handler;
    private Context context;
    private SwitchButton switchButton;
    private TempView tempView;
    private ImageView batteryIv;
    private ImageView netlinkIv;
    /**
     * removeAllViews detaches every child of the parent, including any the caller added, not only
     * the views built here.
     */
    public void release(){
        parent.removeAllViews();
        handler = null;
        parent = null;
    }
    /**
     * Children are added in drawing order, so later ones draw on top; bringToFront calls in the
     * update methods change that order at runtime. Only the border, the empty status row and the
     * add button start visible.
     */
    public IpcPlayViewHelper(final Context context, RelativeLayout parent, Handler handler){

        this.handler = handler;
        this.context = context;
        this.parent = parent;

        // The border fills the whole cell and swaps drawables on focus.
        kuangView = new View(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        kuangView.setLayoutParams(params);
        kuangView.setBackgroundResource(R.drawable.shape_player_screen_bg);
        parent.addView(kuangView);

        tagIamgeView = new ImageView(context);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        tagIamgeView.setLayoutParams(params1);
        parent.addView(tagIamgeView);
        tagIamgeView.setVisibility(View.INVISIBLE);

        // The status row sits at the bottom end corner, with margins in raw pixels, and its
        // children are laid out in order: temperature, network, battery.
        LinearLayout statusLl = new LinearLayout(context);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params2.addRule(RelativeLayout.ALIGN_PARENT_END);
        params2.bottomMargin = 15;
        params2.rightMargin = 10;
        statusLl.setLayoutParams(params2);
        parent.addView(statusLl);

        tempView = new TempView(context);
        LinearLayout.LayoutParams params21 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tempView.setLayoutParams(params21);
        statusLl.addView(tempView);
        tempView.setVisibility(View.INVISIBLE);

        netlinkIv = new ImageView(context);
        LinearLayout.LayoutParams params23 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params23.setMarginStart(10);
        params23.bottomMargin = 30;
        netlinkIv.setLayoutParams(params23);
        statusLl.addView(netlinkIv);
        netlinkIv.setVisibility(View.INVISIBLE);

        batteryIv = new ImageView(context);
        LinearLayout.LayoutParams params22 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params22.setMarginStart(10);
        params22.bottomMargin = 30;
        batteryIv.setLayoutParams(params22);
        statusLl.addView(batteryIv);
        // GONE rather than INVISIBLE, so the battery icon takes no space in the row until its
        // first update, while the network icon keeps its slot.
        batteryIv.setVisibility(View.GONE);


        // Spinner and loading text stacked vertically at the center, shown only while the connect
        // status is 20.
        statusRl = new LinearLayout(context);
        statusRl.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params3.addRule(RelativeLayout.CENTER_IN_PARENT);
        statusRl.setLayoutParams(params3);

        ProgressBar loadingProgressBar = new ProgressBar(context);
        LinearLayout.LayoutParams params4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        params4.gravity = Gravity.CENTER;
        loadingProgressBar.setLayoutParams(params4);

        TextView loadingTv = new TextView(context);
        LinearLayout.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        loadingTv.setLayoutParams(params5);
        loadingTv.setGravity(Gravity.CENTER);
        loadingTv.setTextColor(Color.WHITE);
        loadingTv.setSingleLine();
        loadingTv.setText(context.getString(R.string.play_load_ing));

        statusRl.addView(loadingProgressBar);
        statusRl.addView(loadingTv);
        parent.addView(statusRl);
        statusRl.setVisibility(View.INVISIBLE);


        // The retry, delete and add buttons are all centered on the same spot inside this
        // container, so their visibility decides which one the user sees.
        RelativeLayout btnRl = new RelativeLayout(context);
        RelativeLayout.LayoutParams params5_1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params5_1.addRule(RelativeLayout.CENTER_IN_PARENT);
        parent.addView(btnRl);
        btnRl.setLayoutParams(params5_1);

        retryButton = new Button(context);
        RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params6.addRule(RelativeLayout.CENTER_IN_PARENT);
        retryButton.setLayoutParams(params6);
        retryButton.setText(R.string.retry_gosscom);
        retryButton.setTextColor(context.getResources().getColor(R.color.color_main_add_txt));
        retryButton.setBackgroundResource(R.drawable.main_button_selector);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retry();
            }
        });
        btnRl.addView(retryButton);
        retryButton.setVisibility(View.INVISIBLE);

        deleteButton = new Button(context);
        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params7.addRule(RelativeLayout.CENTER_IN_PARENT);
        deleteButton.setLayoutParams(params7);
        deleteButton.setText(R.string.del_device);
        deleteButton.setTextColor(context.getResources().getColor(R.color.color_main_add_txt));
        deleteButton.setBackgroundResource(R.drawable.main_button_selector);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDevice();
            }
        });
        btnRl.addView(deleteButton);
        deleteButton.setVisibility(View.INVISIBLE);

        addButton = new Button(context);
        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params8.addRule(RelativeLayout.CENTER_IN_PARENT);
        addButton.setLayoutParams(params8);
        addButton.setText(R.string.add_device);
        addButton.setTextColor(context.getResources().getColor(R.color.color_main_add_txt));
        addButton.setBackgroundResource(R.drawable.main_button_selector);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addDevice();
            }
        });
        btnRl.addView(addButton);

        // REC label pinned to the top right, hidden until recording starts.
        recordTv = new TextView(context);
        RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params9.topMargin = 5;
        params9.rightMargin = 5;
        params9.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        recordTv.setLayoutParams(params9);
        recordTv.setTextColor(Color.RED);
        recordTv.setText(" REC");
        recordTv.setCompoundDrawablesWithIntrinsicBounds(recordTv.getResources().getDrawable(R.drawable.shape_record_rec),null,null,null);
        parent.addView(recordTv);
        recordTv.setVisibility(View.INVISIBLE);

        //开关机界面
        devSwitchRl = new RelativeLayout(context);
        // The 1 px margins leave a thin edge of the cell uncovered, and the cover is added last so
        // it draws above the views added before it.
        RelativeLayout.LayoutParams params10 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
        params10.setMargins(1,1,1,1);
        params10.addRule(RelativeLayout.CENTER_IN_PARENT);
        devSwitchRl.setBackgroundColor(context.getResources().getColor(R.color.black));
        // swallows clicks so the views underneath are not triggered
        devSwitchRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        devSwitchRl.setLayoutParams(params10);
        parent.addView(devSwitchRl);

        // An invisible 500 by 1 px spacer at the center whose id is the anchor: the text is placed
        // above it and the switch below it.
        View view = new View(context);
        RelativeLayout.LayoutParams params11 = new RelativeLayout.LayoutParams(500,1);
        params11.addRule(RelativeLayout.CENTER_IN_PARENT);
        view.setLayoutParams(params11);
        view.setPadding(0,15,0,15);
        view.setId(R.id.id_dev_switch_sb);
        devSwitchRl.addView(view);

        TextView devSwitchTv = new TextView(context);
        devSwitchTv.setText(R.string.dev_camera_already_close);
        devSwitchTv.setTextColor(context.getResources().getColor(R.color.white));
        devSwitchRl.addView(devSwitchTv);
        // Read only after addView, because the RelativeLayout has by then given the TextView
        // default RelativeLayout.LayoutParams, which makes this cast valid.
        RelativeLayout.LayoutParams params12 = (RelativeLayout.LayoutParams) devSwitchTv.getLayoutParams();
        params12.addRule(RelativeLayout.CENTER_IN_PARENT);
        params12.addRule(RelativeLayout.ABOVE,R.id.id_dev_switch_sb);
        devSwitchTv.setLayoutParams(params12);

        switchButton = new LSwitchButton(context);
        switchButton.setOnCheckedChangeListener(this);
        RelativeLayout.LayoutParams params13 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        params13.addRule(RelativeLayout.BELOW,R.id.id_dev_switch_sb);
        params13.addRule(RelativeLayout.CENTER_IN_PARENT);
        switchButton.setLayoutParams(params13);
        devSwitchRl.addView(switchButton);
        devSwitchRl.setVisibility(View.INVISIBLE);
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Same as the two-argument form with isShare false, so the switch visibility is left as it is.
     */
    public  void handle_cam_switch_status(boolean isOpen){
        handle_cam_switch_status(isOpen,false);
    }
    /**
     * Runs directly, not through the handler. Open: the cover is hidden and the switch is checked
     * but disabled. Closed: the cover shows, the switch is enabled so the user can turn the camera
     * on, and the three buttons beneath are disabled. isShare hides the switch with GONE, and
     * nothing here shows it again, so a later call without isShare leaves it hidden.
     */
    public  void handle_cam_switch_status(boolean isOpen,boolean isShare){
        // Raised before being shown so it covers views that other bringToFront calls moved above
        // it.
        devSwitchRl.bringToFront();
        devSwitchRl.setVisibility(isOpen ? View.INVISIBLE:  View.VISIBLE);

        if (isShare){
            switchButton.setVisibility(View.GONE);
        }
        switchButton.setEnabled(!isOpen);
        switchButton.setClickable(!isOpen);
        switchButton.setChecked(isOpen);

        retryButton.setClickable(isOpen);
        retryButton.setEnabled(isOpen);
        addButton.setClickable(isOpen);
        addButton.setEnabled(isOpen);
        deleteButton.setClickable(isOpen);
        deleteButton.setEnabled(isOpen);
    }

    /**
     * Status 20 shows the spinner and hides retry, 22 hides both, 24 hides the spinner and shows
     * retry; any other value changes neither. In every case the REC label and the add button are
     * hidden.
     */
    public  void handle_video_view(final int status){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (20 == status) {//正在连接
                    statusRl.setVisibility(View.VISIBLE);
                    retryButton.setVisibility(View.INVISIBLE);

                } else if (22 == status) {//连接成功
                    statusRl.setVisibility(View.INVISIBLE);
                    retryButton.setVisibility(View.INVISIBLE);

                } else if (24 == status) {//连接失败
                    statusRl.setVisibility(View.INVISIBLE);
                    retryButton.setVisibility(View.VISIBLE);

                }
                recordTv.setVisibility(View.INVISIBLE);
                addButton.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Posted to the handler; the time argument is not read here.
     */
    public void handle_record_view(final long time, final boolean isRecord){
        handler.post(new Runnable() {
            @Override
            public void run() {
                recordTv.bringToFront();
                recordTv.setVisibility(isRecord ? View.VISIBLE :View.INVISIBLE);
                if (isRecord) {
                    // Alpha goes from 1 to 0.1 in 1500 ms and then back, repeating forever, so one
                    // full blink takes 3000 ms until clearAnimation stops it.
                    AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0.1f);
                    alphaAnimation.setDuration(1500);
                    alphaAnimation.setRepeatCount(Animation.INFINITE);
                    alphaAnimation.setRepeatMode(Animation.REVERSE);
                    recordTv.startAnimation(alphaAnimation);
                }else{
                    recordTv.clearAnimation();
                }
                addButton.setVisibility(View.INVISIBLE);

            }
        });
    }
    /**
     * Runs directly, so call on the handler's thread. Any pending auto-hide is cancelled first. A
     * show request while the button is already visible hides it, so repeated show requests toggle
     * it. Otherwise the visibility is set and, when shown, run() is scheduled to hide it after
     * 3000 ms. Example: show at 0 s, show again at 1 s hides it, show at 2 s displays it and it
     * hides at 5 s.
     */
    public void handle_toggle_del_dev_view(boolean isShow){
        handler.removeCallbacks(this);
        if (isShow && deleteButton.getVisibility() == View.VISIBLE){
            deleteButton.setVisibility(View.INVISIBLE);

        } else {
            deleteButton.setVisibility(isShow ? View.VISIBLE: View.INVISIBLE);
            if (isShow){
                handler.postDelayed(this,3000);
            }
        }

    }
    /**
     * Cancels the pending auto-hide and sets the visibility with no timer, so a forced show stays
     * until changed.
     */
    public void handle_froce_del_dev_view(boolean isShow){
        handler.removeCallbacks(this);
        deleteButton.setVisibility(isShow ? View.VISIBLE: View.INVISIBLE);
    }

    /**
     * The delayed task from handle_toggle_del_dev_view; the null check guards the field read.
     */
    @Override
    public void run() {
        if (deleteButton != null) {
            deleteButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Posted; the border is raised only when it is being made visible, so hiding it leaves the
     * drawing order unchanged.
     */
    public void handle_kuang_view(final int visible) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (visible == View.VISIBLE) {
                    kuangView.bringToFront();
                }
                kuangView.setVisibility(visible);
            }
        });
    }

    /**
     * Direct drawable swap between the focused and normal border, with no posting.
     */
    public void handle_kuang_focuse_view(boolean isFocus){
        kuangView.setBackgroundResource(isFocus ? R.drawable.shape_player_screen_bg_focuse: R.drawable.shape_player_screen_bg);

    }

    /**
     * Posted reset for a cell with no device: every status, indicator and button is hidden, the
     * temperature text is cleared with an empty value, and only the add button is shown.
     */
    public void handle_connect_empty_view(){
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                statusRl.setVisibility(View.INVISIBLE);
                retryButton.setVisibility(View.INVISIBLE);
                recordTv.setVisibility(View.INVISIBLE);
                tempView.setVisibility(View.INVISIBLE);
                tempView.updateTemp("",false);
                netlinkIv.setVisibility(View.INVISIBLE);
                batteryIv.setVisibility(View.GONE);
                deleteButton.setVisibility(View.INVISIBLE);
                addButton.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Direct call; the first update reveals the temperature view, and later ones only change its
     * content.
     */
    public void handle_update_temp_view(String temp,  boolean isAlarm){
        if (tempView.getVisibility() != View.VISIBLE){
            tempView.setVisibility(View.VISIBLE);
        }
        tempView.updateTemp(temp, isAlarm);
    }

    /**
     * Any level below 25, negative included, keeps level_4; 25 to 49 gives level_3, 50 to 74 gives
     * level_2, and 75 or more gives level_1, so the drawable number falls as the value rises.
     * Example: 60 fails the first test and passes 50 to 74, giving level_2.
     */
    public void handle_update_netlink_level_view(int level){
        if (netlinkIv.getVisibility() != View.VISIBLE ){
            netlinkIv.setVisibility(View.VISIBLE);
        }
        int res = R.drawable.ic_dev_netlink_level_4;
        if (level >= 25 && level < 50) {
            res = R.drawable.ic_dev_netlink_level_3;
        }else if (level >= 50 && level < 75){
            res = R.drawable.ic_dev_netlink_level_2;
        }else if (level >= 75 ) {
            res = R.drawable.ic_dev_netlink_level_1;
        }
        netlinkIv.setImageResource(res);
    }
    /**
     * Same thresholds and mapping as the network icon, applied to the battery icon, which is
     * switched from GONE to VISIBLE on its first update.
     */
    public void handle_update_battery_level_view(int level){
        if (batteryIv.getVisibility() != View.VISIBLE){
            batteryIv.setVisibility(View.VISIBLE);
        }
        int res = R.drawable.ic_dev_battery_level_4;
        if (level >= 25 && level < 50) {
            res = R.drawable.ic_dev_battery_level_3;
        }else if (level >= 50 && level < 75){
            res = R.drawable.ic_dev_battery_level_2;
        }else if (level >= 75 ) {
            res = R.drawable.ic_dev_battery_level_1;
        }
        batteryIv.setImageResource(res);
    }

    /**
     * Changes the existing params object in place without calling setLayoutParams, so the new
     * margin takes effect on the next layout pass of the row.
     */
    public void setNetLinkIvBottomMargin(int bottomMargin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) netlinkIv.getLayoutParams();
        layoutParams.bottomMargin = bottomMargin;
    }

    /**
     * Only a change to checked calls openCameraSwitch; a change to unchecked is just logged.
     */
    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        dbg.D( "dev_switch", "onCheckedChanged 2::" + isChecked);
        if( isChecked ){
            openCameraSwitch();
        }
    }

    /**
     * The four hooks run from the button clicks and the switch listener on the view thread: retry,
     * delete and add for the centered buttons, openCameraSwitch for the switch.
     */
    public abstract void retry();
    public abstract void deleteDevice();
    public abstract void addDevice();
    public abstract void openCameraSwitch();
}
