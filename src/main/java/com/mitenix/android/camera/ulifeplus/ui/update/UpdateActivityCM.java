/*
 * Empty subclass of UpdateActivity; startActivity launches this class.
 */
package com.mitenix.android.camera.ulifeplus.ui.update;

public class UpdateActivityCM extends UpdateActivity {
}
