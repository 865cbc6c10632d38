/*
 * Subclass of ScanDevInfoActivity that adds no behaviour of its own.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.qrscan;

public class ScanDevInfoActivityCM extends ScanDevInfoActivity {

}
