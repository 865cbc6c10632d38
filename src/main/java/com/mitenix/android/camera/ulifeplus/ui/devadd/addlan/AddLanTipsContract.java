/*
 * Empty view and presenter interfaces that only type the tips screen's view and presenter pairing.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addlan;

import com.mitenix.android.camera.ulifeplus.ui.base.IPresenter;

public class AddLanTipsContract {
  interface View {}

  interface Presenter extends IPresenter<View> {}
}
