/*
 * Subclass of ForgetPwdActivity that adds nothing and inherits every behavior unchanged.
 */
package com.mitenix.android.camera.ulifeplus.ui.forgetpwd;

public class ForgetPwdActivityCM extends ForgetPwdActivity {

}
