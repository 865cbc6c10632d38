/*
 * Screen for switching a camera's TF-card recording on or off. On start it shows a description
 * with an inline image and asks the presenter for the current state; tapping the save text sends
 * the switch state to the presenter. Leaving with unsaved changes either saves silently or asks
 * the user first, depending on a boolean resource. A save confirmed from that dialog closes the
 * screen once the presenter answers.
 */
package com.mitenix.android.camera.ulifeplus.ui.setting.record;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.base.BaseActivity;
import com.mitenix.android.camera.ulifeplus.utils.Utils;
import com.mitenix.android.camera.ulifeplus.views.SettingItemView;

public class TFRecordActivity extends BaseActivity<TFRecordPresenter> implements TFRecordContract.View, SettingItemView.OnCheckedChangeListener {

  @BindView(R.id.text_title)
  TextView mTextTitle;
  @BindView(R.id.right_text)
  TextView mRightText;
  @BindView(R.id.siv_tf_record)
  SettingItemView sivTfRecord;
  @BindView(R.id.tv_tf_description)
  TextView tv_tf_description;

  public static void startActivity(Activity activity, String deviceID) {
    // Launches TFRecordActivityCM with the device id under EXTRA_DEVICE_ID.
    Intent intent = new Intent(activity, TFRecordActivityCM.class);
    intent.putExtra("EXTRA_DEVICE_ID", deviceID);
    activity.startActivity(intent);
  }


  @Override
  protected int getLayoutId() {
    return R.layout.activity_tf_record;
  }


  @Override
  protected void getIntentExtras(Intent intent) {
  }


  @Override
  protected void initEventAndData(Bundle savedInstanceState) {
    mTextTitle.setText(R.string.setting_tf_record);
    mRightText.setText(R.string.save_gosscom);
    mRightText.setVisibility(View.VISIBLE);
    sivTfRecord.setOnCheckedChangeListener(this);
    // The img source is a drawable resource id, resolved by the ImageGetter below
    String desStr = getResources().getString(R.string.tf_description) + "<img src='2130838015'>";
    // The ImageGetter parses src as an integer, so a non-numeric src throws NumberFormatException.
    // The drawable is drawn at two thirds of its size: for example, 48 by 48 pixels becomes 32 by
    // 32 after integer division.
    tv_tf_description.setText(Html.fromHtml(desStr, new Html.ImageGetter() {
      @Override public Drawable getDrawable(String source) {
        int id = Integer.parseInt(source);
        Drawable payDrawable = ContextCompat.getDrawable(TFRecordActivity.this, id);
        payDrawable.setBounds(0, 0, payDrawable.getIntrinsicWidth() * 2 / 3,
            payDrawable.getIntrinsicHeight() * 2 / 3);
        return payDrawable;
      }
    }, null));
    mPresenter.requestData();
  }

  @OnClick({R.id.back_img, R.id.right_text})
  public void onClick(View view) {
    switch (view.getId()) {
      // Goes through onBackPressed so the back image gets the same unsaved-change handling as the
      // system back key.
      case R.id.back_img:
        onBackPressed();
        break;
      case R.id.right_text:
        saveData();
        break;
    }
  }

  /**
   * Set only by the save dialog's confirm button; once it is true, the next presenter reply
   * through either view callback closes the screen.
   */
  boolean saveFinish = false;

  @Override
  public void showSaveSettingView(boolean saveSucc) {
    if (saveFinish) {
      finish();
    }
  }

  @Override
  public void tfRecordView(boolean open) {
    sivTfRecord.setChecked(open);
    // The presenter also calls this method to restore the switch after a failed save, so when
    // saveFinish is set that path closes the screen as well.
    if (saveFinish) {
      finish();
    }
  }

  public void saveData() {
    mPresenter.tfRecord(sivTfRecord.isSwitchChecked());
  }

  @Override
  public void onBackPressed() {
    // When is_voxx is set, a change is saved and the screen is left at once, without waiting for
    // the device reply.
    if (getResources().getBoolean(R.bool.is_voxx)) {
      if (mPresenter.hasChanged(sivTfRecord.isSwitchChecked())) {
        saveData();
        super.onBackPressed();
      } else {
        super.onBackPressed();
      }
    } else {
      if (mPresenter.hasChanged(sivTfRecord.isSwitchChecked())) {
        // The first listener saves and leaves closing to the presenter's reply; the second
        // listener closes without saving.
        Utils.showSaveDialog(this, getString(R.string.save_dialog_title), new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            saveFinish = true;
            saveData();
          }
        }, new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            finish();
          }
        });
      } else {
        super.onBackPressed();
      }
    }
  }

  @Override
  public void onCheckedChanged(SettingItemView v, boolean isChecked) {
    // The save text is already visible from initEventAndData; this keeps it shown after any
    // toggle.
    mRightText.setVisibility(View.VISIBLE);
  }
}
