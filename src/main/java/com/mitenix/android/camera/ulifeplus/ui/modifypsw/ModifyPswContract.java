/*
 * Declares the password screen's presenter call; the view needs no callbacks, so its interface is
 * empty.
 */
package com.mitenix.android.camera.ulifeplus.ui.modifypsw;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class ModifyPswContract  {

    interface Presenter extends IPresenter<View> {
        void updatePsw(String oldPsw,String newiPsw,String newConfimPsw);

    }

    interface View {

    }
}
