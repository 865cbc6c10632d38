/*
 * Shows a static user type information layout whose only interactive view is the toolbar back
 * arrow, which calls onBackPressed. onCreate runs the BaseActivity hooks in order: setReference
 * finds the arrow, initObjects does nothing, and onListener attaches the click handler, so the
 * lookup must happen before the listener is set.
 */
package com.mitenix.android.controller.activities.usertypeInformation;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mitenix.android.R;
import com.mitenix.android.controller.activities.baseactivity.BaseActivity;

public class UserTypeInformation extends BaseActivity implements View.OnClickListener {

    private ImageView toolbarBackBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_type_information);
        setReference();
        initObjects();
        onListener();
    }




    @Override
    protected void setReference() {
        toolbarBackBtn = (ImageView) findViewById(R.id.toolbar_Image_backArrow);
    }

    @Override
    protected void initObjects() {

    }

    @Override
    protected void onListener() {
        toolbarBackBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back arrow registers this listener, so any click here means going back.
        onBackPressed();
    }
}
