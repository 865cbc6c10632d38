/*
 * Builds one settings row by reading custom XML attributes in the two-argument constructor, then
 * inflating a shared row layout in onFinishInflate and showing or hiding its icon, texts, arrow
 * and switch according to the type attribute (1 to 5). The attribute fields must be filled before
 * onFinishInflate runs, because that method both reads them and looks up every child view the
 * other methods use. Clicks on the inflated row reach the listener given to setOnClickListener,
 * with this item as the source. Switch changes reach a SettingItemView.OnCheckedChangeListener,
 * and setChecked moves the switch without telling that listener.
 */
package com.mitenix.android.camera.ulifeplus.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mitenix.android.R;
import com.suke.widget.SwitchButton;

import java.lang.reflect.Field;

/**
 * 设置界面item
 */
public class SettingItemView extends FrameLayout implements SwitchButton.OnCheckedChangeListener, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * The inflated row. It is the only child this class adds, and it receives the clicks that
     * onClick forwards.
     */
    View view;
    ImageView ivLeftIv;
    TextView tvLeft;
    TextView tvLeftMain;
    TextView tvRight;
    TextView tvRightMain;
    ImageView ivRight;
    SwitchButton switchBtn;
    TextView tvMiddle;
    CheckBox cbRight;
    View bottomLineView;
    View topLineView;
    /**
     * Layout mode from siv0_type, 1 when the attribute is absent. It picks the branch in
     * onFinishInflate and, when it is 3, which right-hand text view setRightText and
     * setRightTxtColor write to.
     */
    int type;
    boolean bottomLine;
    /**
     * Receives switch changes with this item as the source. It is set only through
     * setOnCheckedChangeListener.
     */
    OnCheckedChangeListener listener;
    View versionTag;
    RelativeLayout btDevSetting;

    private View.OnClickListener mClickListener;

    int leftImgId;
    /**
     * Already in pixels, because getDimension resolves the dimension. That is why it is applied
     * with COMPLEX_UNIT_PX, so it is not scaled a second time.
     */
    float textSize;
    String leftTxt;
    String rightTxt;
    String middleTxt;

    boolean isCbShow;

    public SettingItemView(Context context) {
        super(context);
    }

    public SettingItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The styled attributes are read into fields here and the array is recycled at once, so
        // nothing keeps the TypedArray after construction.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingItemView);
        if (typedArray != null) {
            type = typedArray.getInt(R.styleable.SettingItemView_siv0_type, 1);
            leftImgId = typedArray.getResourceId(R.styleable.SettingItemView_siv1_left_img, 0);
            textSize = typedArray.getDimension(R.styleable.SettingItemView_siv7_text_size,context.getResources().getDimension(R.dimen.sp_14));
            leftTxt = typedArray.getString(R.styleable.SettingItemView_siv2_left_text);
            rightTxt = typedArray.getString(R.styleable.SettingItemView_siv3_right_text);
            middleTxt = typedArray.getString(R.styleable.SettingItemView_siv4_middle_text);
            // Defaults to true, so rows show their bottom divider unless the XML turns it off.
            bottomLine = typedArray.getBoolean(R.styleable.SettingItemView_siv5_bottom_line, true);
            typedArray.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout is inflated with a null parent and then added, so the row gets FrameLayout's
        // default layout params rather than its root's layout attributes.
        view = View.inflate(getContext(), R.layout.layout_dev_setting_item_view, null);
        // The listener goes on the inner row rather than on this view, because setOnClickListener
        // here only stores the external listener.
        view.setOnClickListener(this);
        addView(view);

        ivLeftIv = (ImageView) findViewById(R.id.iv_left);
        tvLeft = (TextView) findViewById(R.id.tv_left_text);
        tvLeftMain = (TextView) findViewById(R.id.tv_left_text_main);
        tvRight = (TextView) findViewById(R.id.tv_right_text);
        tvRightMain = (TextView) findViewById(R.id.tv_right_main_text);
        ivRight = (ImageView) findViewById(R.id.iv_right_arrow);
        switchBtn = (SwitchButton) findViewById(R.id.sb_switch);
        tvMiddle = (TextView) findViewById(R.id.tv_middle);
        cbRight = (CheckBox) findViewById(R.id.cb_right_);
        bottomLineView = findViewById(R.id.view_bottom_line);
        // INVISIBLE instead of GONE keeps the divider's space, so rows keep the same height with
        // or without the line.
        bottomLineView.setVisibility(bottomLine ? View.VISIBLE : View.INVISIBLE);
        topLineView = findViewById(R.id.view_top_line);
        versionTag = findViewById(R.id.view_version_tag);
        btDevSetting = (RelativeLayout) findViewById(R.id.rl_bt_dev_setting);

        // Only the four left and right text views take the attribute size. tvMiddle keeps the size
        // from the layout.
        tvLeft.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        tvLeftMain.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        tvRight.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        tvRightMain.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

        // Type 1 is an icon, left text, optional right text and an arrow. The switch is hidden and
        // also made non-interactive.
        if (type == 1) {
            ivLeftIv.setImageResource(leftImgId);
            tvLeft.setText(leftTxt);
            // The right text is replaced only when the attribute is non-empty, so otherwise the
            // layout's own text stays.
            if (!TextUtils.isEmpty(rightTxt)) {
                tvRight.setText(rightTxt);
            }
            tvLeftMain.setVisibility(View.INVISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.VISIBLE);
            switchBtn.setVisibility(View.GONE);
            switchBtn.setClickable(false);
            switchBtn.setEnabled(false);
            switchBtn.setFocusable(false);
            ivLeftIv.setVisibility(View.VISIBLE);
            tvLeft.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            ivLeftIv.setImageResource(leftImgId);
            tvLeft.setText(leftTxt);
            tvLeftMain.setVisibility(View.INVISIBLE);
            tvRight.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.INVISIBLE);
            switchBtn.setVisibility(View.VISIBLE);
            ivLeftIv.setVisibility(View.VISIBLE);
            tvLeft.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            ivLeftIv.setVisibility(View.INVISIBLE);
            tvLeft.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.INVISIBLE);
            switchBtn.setVisibility(View.INVISIBLE);
            tvMiddle.setVisibility(View.VISIBLE);
            tvLeftMain.setVisibility(View.VISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            tvLeftMain.setText(leftTxt);
            tvRight.setText(rightTxt);
            tvMiddle.setText(middleTxt);

            // Only when the is_voxx boolean resource is true. A row whose tag equals the delete
            // string also drops both dividers and takes a button background.
            if(getResources().getBoolean(R.bool.is_voxx)){
                if(getResources().getString(R.string.delete).equals(getTag())){
                    bottomLineView.setVisibility(GONE);
                    topLineView.setVisibility(GONE);
                    btDevSetting.setBackgroundResource(R.drawable.main_button_selector);
                }
                tvMiddle.setTextColor(getResources().getColor(R.color.white));
            }
        } else if (type == 4) {
            ivLeftIv.setVisibility(View.INVISIBLE);
            tvLeft.setVisibility(View.INVISIBLE);
            tvRight.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.INVISIBLE);
            tvMiddle.setVisibility(View.INVISIBLE);
            switchBtn.setVisibility(View.VISIBLE);
            tvLeftMain.setVisibility(View.VISIBLE);
            tvLeftMain.setText(leftTxt);
        } else if (type == 5) {
            ivLeftIv.setVisibility(View.INVISIBLE);
            tvLeft.setVisibility(View.INVISIBLE);
            tvRight.setVisibility(View.VISIBLE);
            ivRight.setVisibility(View.INVISIBLE);
            tvMiddle.setVisibility(View.INVISIBLE);
            ivRight.setVisibility(View.VISIBLE);
            tvLeftMain.setText(leftTxt);
            tvRight.setText(rightTxt);
        }
    }

    /**
     * The external listener receives this item, not the inner row that was actually clicked.
     */
    @Override
    public void onClick(View v) {
        if (mClickListener != null) {
            mClickListener.onClick(this);
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        mClickListener = l;
    }

    /**
     * Forwards to the same listener as the SwitchButton callback, with this item as the source.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (listener != null) {
            listener.onCheckedChanged(this, isChecked);
        }
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SettingItemView settingItemView, boolean isChecked);
    }

    /**
     * This is allowed only for types 2 and 4, the ones that show the switch; any other type
     * throws. Registering this class on the switch routes every change through onCheckedChanged.
     */
    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        if (type != 2 && type != 4)
            throw new RuntimeException("type must be 3,but is " + type);
        this.listener = listener;
        switchBtn.setOnCheckedChangeListener(this);
    }

    /**
     * Does nothing when the switch already holds the requested state. Otherwise the switch is
     * moved with both its listener and its effect turned off, and both are restored afterwards.
     */
    public void setChecked(boolean isChecked) {
        try {
            if (isChecked != switchBtn.isChecked()) {

                // Disable internal event broadcast
                // by setting this member field to false.
                switchBtn.setOnCheckedChangeListener(null);
                Class clazz = switchBtn.getClass();
                Field field = clazz.getDeclaredField("isEventBroadcast");
                field.setAccessible(true);
                field.set(switchBtn, false);

                switchBtn.setEnableEffect(false);
                switchBtn.setChecked(isChecked);
                switchBtn.setEnableEffect(true);

                // enable internal event broadcast
                switchBtn.setOnCheckedChangeListener(this);
            }
        } catch (NoSuchFieldException e) {
            // Reflection failures are only printed, and no exception reaches the caller.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public boolean isSwitchChecked() {
        return switchBtn.isChecked();
    }

    /**
     * Writes tvLeftMain, the left text used by types 3 and 4 and filled for type 5.
     */
    public void setLeftText(String txt) {
        tvLeftMain.setText(txt);
    }

    /**
     * Both branches also set the dividerColor colour, which replaces any colour given earlier
     * through setRightTxtColor.
     */
    public void setRightText(String txt) {
        if (type == 3) {
            tvRightMain.setTextColor(getResources().getColor(R.color.dividerColor));
            tvRightMain.setText(txt);
        } else {
            tvRight.setTextColor(getResources().getColor(R.color.dividerColor));
            tvRight.setText(txt);
        }
    }

    /**
     * arrow visibility.
     */
    public void setArrawVisibility(int visible) {
        ivRight.setVisibility(visible);
    }

    @Override
    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
        if (listener != null) {
            listener.onCheckedChanged(this, isChecked);
        }
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void isVersionTagVisible(int visibility) {
        versionTag.setVisibility(visibility);
    }

    public void isTagVisible(int visibility) {
        findViewById(R.id.view_version_tag_left_txt).setVisibility(visibility);
    }

    /**
     * Enabling or disabling is passed on to the inner row that takes clicks and to the switch.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        view.setEnabled(enabled);
        switchBtn.setEnabled(enabled);
    }

    public void setRightImageViewDrawable(int drawable) {
        ivRight.setImageResource(drawable);
    }

    /**
     * Chooses the same text view by type as setRightText.
     */
    public void setRightTxtColor(int color) {
        if (type == 3){
            tvRightMain.setTextColor(color);
        }else {
            tvRight.setTextColor(color);
        }
    }

    public void setIvRightVisible(int visible){
        ivRight.setVisibility(visible);
    }

    public void ss() {

    }

}
