/*
 * Opening screen for adding a device by voice. It sets the title, then either opens the Wi-Fi
 * configuration screen from the next-step button or, from the question text, opens the instruction
 * screen with type 10.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addvoice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;

public class AddVoiceNoticeActivity extends BaseActivity {


    @BindView(R.id.text_title)
    TextView mTextTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_voice_notice;
    }

    @Override
    protected void getIntentExtras(Intent extras) {

    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        mTextTitle.setText(R.string.add_dev_by_voice);

    }
    @OnClick({R.id.btn_add_dev_next_step, R.id.tv_voice_quest})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_dev_next_step:
                // Opens the Wi-Fi configuration screen through readyGo.
                readyGo(AddVoiceConfigWifiActivity.class);
                break;
            case R.id.tv_voice_quest:
                // Passing 10 makes the instruction screen show the voice-mode animation and its
                // single icon hint.
                AddVoiceGifActivity.startActivity(this,10);
                break;
        }
    }



}
