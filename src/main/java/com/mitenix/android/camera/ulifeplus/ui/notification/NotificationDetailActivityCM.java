/*
 * Launch target used by NotificationDetailActivity.startActivity.
 */
package com.mitenix.android.camera.ulifeplus.ui.notification;

public class NotificationDetailActivityCM extends NotificationDetailActivity {
}
