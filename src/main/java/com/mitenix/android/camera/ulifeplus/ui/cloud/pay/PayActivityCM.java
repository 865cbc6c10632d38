/*
 * Adds nothing to PayActivity; both startActivity overloads launch this subclass.
 */
package com.mitenix.android.camera.ulifeplus.ui.cloud.pay;

public class PayActivityCM extends PayActivity {

}
