/*
 * Subclass with no behavior of its own; MessageCenterActivity.startActivity launches it in place
 * of its parent.
 */
package com.mitenix.android.camera.ulifeplus.ui.message.center;

public class MessageCenterActivityCM extends MessageCenterActivity {

}
