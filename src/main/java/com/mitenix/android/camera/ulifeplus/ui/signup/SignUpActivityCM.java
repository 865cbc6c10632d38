/*
 * Variant of the sign-up screen with a single agreement link that opens a web page instead of
 * showing a toast. Setup is otherwise inherited unchanged from the parent activity.
 */
package com.mitenix.android.camera.ulifeplus.ui.signup;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.webpage.WebPageActivityCM;

public class SignUpActivityCM extends SignUpActivity {
    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
        super.initEventAndData(savedInstanceState);
    }

    @Override
    public void setUserAgreement() {
        // Kept separate from the array handed to the presenter, so the page title keeps its
        // original case while the displayed link is lowercased.
        final String[] texts = new String[]{getResources().getString(R.string.user_agreement)};

        // Sets a larger agreement text size, in pixels, taken from the w_30px dimension.
        mTvReadAgreement.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.w_30px));
        mTvReadAgreement.setText(mPresenter.getSpannableString(new String[]{getResources().getString(R.string.user_agreement)},
                new View.OnClickListener[]{new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the agreement page with the original-case title and the configured
                        // agreement URL and local URI strings.
                        WebPageActivityCM.startActivity(SignUpActivityCM.this, texts[0], getString(R.string.user_agreement_url), getString(R.string.local_uri));
                    }
                }
                }));
    }
}
