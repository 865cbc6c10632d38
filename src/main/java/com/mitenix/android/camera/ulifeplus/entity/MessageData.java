/*
 * Wraps a PushMessage with list display state: a drawable id, an int read-indicator value, a
 * selection flag and a timestamp string. Sorting a list of these puts newer messages first,
 * because compareTo orders by the wrapped message's tsDisplay in descending order.
 */
package com.mitenix.android.camera.ulifeplus.entity;

import android.support.annotation.NonNull;

public class MessageData implements Comparable {

    private PushMessage pushMessage;
    private int messageTypeDrawableId;
    /**
     * This is an int, not a boolean. The read flag itself is PushMessage.isRead.
     */
    private int messageIsReadImageVisible;
    private boolean isSelected = false;
    private String timestamp;

    public PushMessage getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(PushMessage pushMessage) {
        this.pushMessage = pushMessage;
    }

    public int getMessageTypeDrawableId() {
        return messageTypeDrawableId;
    }

    public void setMessageTypeDrawableId(int messageTypeDrawableId) {
        this.messageTypeDrawableId = messageTypeDrawableId;
    }

    public int getMessageIsReadImageVisible() {
        return messageIsReadImageVisible;
    }

    public void setMessageIsReadImageVisible(int messageIsReadImageVisible) {
        this.messageIsReadImageVisible = messageIsReadImageVisible;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // A non-MessageData argument throws ClassCastException. Both objects need a non-null
        // pushMessage. For example, tsDisplay 200 against 100 returns -1, so the later message
        // sorts first.
        MessageData md = (MessageData) o;
        if (this.getPushMessage().tsDisplay > md.getPushMessage().tsDisplay) {
            return -1;
        } else if (this.getPushMessage().tsDisplay < md.getPushMessage().tsDisplay) {
            return 1;
        } else {
            return 0;
        }
    }
}
