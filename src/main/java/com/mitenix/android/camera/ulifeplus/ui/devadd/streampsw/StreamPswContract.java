/*
 * Pairs the presenter and view interfaces of the stream password screen and holds the intent key
 * plus the two mode values sent under it.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.streampsw;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class StreamPswContract {

    public static final String TYPE_ST_PSW = "TYPE_ST_PSW";
    public static final int TYPE_MODIFY_PSW = 1002;
    public static final int TYPE_SET_PSW = 1001;

    interface Presenter extends IPresenter<View> {
        void setData();
        void handleStreamPsw(String psw1, String psw2,String psw3);
    }

    interface View {
        void showModifyPswView();
        void showSetPswView();
    }

}
