/*
 * Subclass with no members; it reuses the scan-and-add screen unchanged.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.qrscann;

public class ScanDevInfoActivityCM extends ScanDevInfoActivity {

}
