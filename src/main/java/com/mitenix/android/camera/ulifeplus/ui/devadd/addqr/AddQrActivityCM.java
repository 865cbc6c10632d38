/*
 * Reuses all of AddQrActivity's QR display unchanged and adds no members.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addqr;

public class AddQrActivityCM extends AddQrActivity {
}
