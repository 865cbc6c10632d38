/*
 * Groups two nested message classes: NotifyNet carries an int status, and NotifyInfo carries
 * nothing.
 */
package com.mitenix.android.camera.ulifeplus.events;

public class MessageEvent {

    public static class NotifyInfo {
        public NotifyInfo() {
        }
    }

    public static class NotifyNet {
        public int statue;

        public NotifyNet(int statue) {
            this.statue = statue;
        }
    }

}
