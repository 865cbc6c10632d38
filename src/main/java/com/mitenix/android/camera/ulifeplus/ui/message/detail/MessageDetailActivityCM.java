/*
 * Empty subclass that startActivity launches in place of MessageDetailActivity.
 */
package com.mitenix.android.camera.ulifeplus.ui.message.detail;

public class MessageDetailActivityCM extends MessageDetailActivity{
}
