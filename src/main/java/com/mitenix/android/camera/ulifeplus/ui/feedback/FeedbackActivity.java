/*
 * Shows the feedback screen: a back image and a title bound from the layout, with a presenter that
 * does nothing with device or platform events. The title is set in getIntentExtras, so mTextTitle
 * must already be bound when that hook runs. Tapping the back image only calls onBackPressed.
 */
package com.mitenix.android.camera.ulifeplus.ui.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;

public class FeedbackActivity extends BaseActivity<FeedbackPresenter> implements FeedbackContract.View, View.OnClickListener {

    @BindView(R.id.back_img)
    ImageView mBackImg;
    @BindView(R.id.text_title)
    TextView mTextTitle;

    @Override
    public void onClick(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void getIntentExtras(Intent intent) {
        // The title comes from a fixed string resource, so the incoming intent's contents do not
        // affect it.
        mTextTitle.setText(getString(R.string.feedback_page_title));
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {

    }

    @OnClick(R.id.back_img)
    public void onViewClicked() {
        onBackPressed();
    }
}
