/*
 * Empty subclass of SaveVideoActivity; startActivity launches this class, which inherits all
 * behaviour.
 */
package com.mitenix.android.camera.ulifeplus.ui.cloud.play.savevideo;

public class SaveVideoActivityCM extends SaveVideoActivity {
}
