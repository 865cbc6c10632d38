/*
 * Subclass with no members that behaves exactly like the notice screen.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.wayn;

public class AddDevNoticeActivityCM extends AddDevNoticeActivity {
}
