/*
 * Shows one of two animated instruction screens, chosen by an int extra. Type 10, which is also
 * the default when the extra is missing, reveals layout_start with the voice-mode GIF and one
 * hint. Type 11 reveals layout_no_cam with a second GIF and three hints. In each hint the first
 * "!" is replaced by a drawable icon. btn_a_next opens the Wi-Fi configuration screen through
 * readyGoFinish, btn_b_next calls bindSuccessGoTo, and on destroy the Glide load for whichever
 * image was used is cleared.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addvoice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;

public class AddVoiceGifActivity extends BaseActivity {
    @BindView(R.id.text_title)
    TextView mTextTitle;
    @BindView(R.id.iv_a_config)
    ImageView mIvAConfig;
    @BindView(R.id.iv_b_config)
    ImageView mIvBConfig;
    @BindView(R.id.layout_start)
    RelativeLayout mLayoutStart;
    @BindView(R.id.layout_no_cam)
    RelativeLayout mLayoutNoCam;
    @BindView(R.id.tv_a_config)
    TextView mTvAConfig;
    @BindView(R.id.tv_b_config_a)
    TextView mTvBConfigA;
    @BindView(R.id.tv_b_config_b)
    TextView mTvBConfigB;
    @BindView(R.id.tv_b_config_c)
    TextView mTvBConfigC;
    /**
     * Selects the layout. Any value other than 10 or 11 reveals neither layout, loads no GIF, and
     * clears nothing on destroy.
     */
    int type;

    /**
     * Writes the type under the same extra key that getIntentExtras reads, so callers should open
     * this screen through this method.
     */
    public static void startActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, AddVoiceGifActivity.class);
        intent.putExtra("EXTRA_VOICE_TYPE", type);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_voice_gif;
    }

    @Override
    protected void getIntentExtras(Intent extras) {
        // A missing extra falls back to 10, the voice-mode screen.
        type = extras.getIntExtra("EXTRA_VOICE_TYPE", 10);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        if (type == 10) {
            mTextTitle.setText(R.string.add_dev_v_pei_net);
            mLayoutStart.setVisibility(View.VISIBLE);
            // DiskCacheStrategy.SOURCE caches the original GIF data on disk rather than resized
            // results.
            Glide.with(this)
                    .load(R.drawable.gif_notice_cofig_voice_mode)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mIvAConfig);

            String txt = getString(R.string.add_dev_v_long_press);
            // The first "!" in the text is replaced by an icon, so the string needs one.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
            int picPos = txt.indexOf("!");
            ImageSpan imgSpan = new ImageSpan(this, R.drawable.ic_door_level);
            SpannableString spannableString = new SpannableString(txt);
            spannableString.setSpan(imgSpan, picPos, picPos + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvAConfig.setText(spannableString);
        } else if (type == 11) {
            mTextTitle.setText(R.string.add_dev_v_door_cam);
            mLayoutNoCam.setVisibility(View.VISIBLE);

            Glide.with(this)
                    .load(R.drawable.gif_notice_add_door_cam)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mIvBConfig);

            String txta = getString(R.string.add_dev_v_add_cam_notice_a);
            String txtb = getString(R.string.add_dev_v_add_cam_notice_b);
            String txtc = getString(R.string.add_dev_v_add_cam_notice_c);

            // As in the first branch, each of the three strings must contain a "!". Only the first
            // "!" in each string is swapped for an icon.
            int picPosa = txta.indexOf("!");
            int picPosb = txtb.indexOf("!");
            int picPosc = txtc.indexOf("!");

            // The first hint shows the voice icon, while the second and third both show the key
            // icon, each through its own span.
            ImageSpan imgSpana = new ImageSpan(this, R.drawable.ic_door_voice);
            ImageSpan imgSpanb = new ImageSpan(this, R.drawable.ic_door_key);
            ImageSpan imgSpanc = new ImageSpan(this, R.drawable.ic_door_key);

            SpannableString spannableStringa = new SpannableString(txta);
            spannableStringa.setSpan(imgSpana, picPosa, picPosa + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString spannableStringb = new SpannableString(txtb);
            spannableStringb.setSpan(imgSpanb, picPosb, picPosb + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString spannableStringc = new SpannableString(txtc);
            spannableStringc.setSpan(imgSpanc, picPosc, picPosc + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The three hint views are filled in the same order as their strings, a, b, c.
            mTvBConfigA.setText(spannableStringa);
            mTvBConfigB.setText(spannableStringb);
            mTvBConfigC.setText(spannableStringc);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This check mirrors the branch in initEventAndData, so only the image view that actually
        // received a Glide load is cleared.
        if (type == 10) {
            Glide.clear(mIvAConfig);
        } else if (type == 11) {
            Glide.clear(mIvBConfig);
        }
    }

    @OnClick({R.id.btn_b_next, R.id.btn_a_next})
    public void onClick(View view) {
        // Both buttons share this handler, so it dispatches on the tapped view's id.
        switch (view.getId()) {
            case R.id.btn_b_next:
                bindSuccessGoTo();
                break;
            case R.id.btn_a_next:
                readyGoFinish(AddVoiceConfigWifiActivity.class);
                break;
            default:
                break;
        }
    }
}
