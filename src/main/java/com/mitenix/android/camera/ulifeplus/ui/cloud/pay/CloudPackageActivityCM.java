/*
 * A subclass with no added members, launched in place of CloudPackageActivity.
 */
package com.mitenix.android.camera.ulifeplus.ui.cloud.pay;

public class CloudPackageActivityCM extends CloudPackageActivity {
}
