/*
 * ORMLite maps this row to the PushMessage table. It holds a uid, detail text, name, url, alarm
 * type, display and arrival times, a read flag and a humiture reading. It is Serializable so
 * instances can be passed as a whole. Its natural order sorts by tsDisplay with the newest first,
 * matching MessageData.
 */
package com.mitenix.android.camera.ulifeplus.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "PushMessage")
public class PushMessage implements Serializable, Comparable<PushMessage> {

    /**
     * The database fills this in when the row is created, so it should not be assigned by hand.
     */
    @DatabaseField(generatedId = true, columnName = "_id")
    public int id;

    @DatabaseField(columnName = "uid")
    public String uid;

    @DatabaseField(columnName = "detail")
    public String detail;

    @DatabaseField(columnName = "name")
    public String name;

    @DatabaseField(columnName = "url")
    public String url;

    @DatabaseField(columnName = "alarmType")
    public int alarmType;

    @DatabaseField(columnName = "tsDisplay")
    public long tsDisplay;

    @DatabaseField(columnName = "tsArrived")
    public long tsArrived;

    @DatabaseField(columnName = "isRead")
    public boolean isRead;

    @DatabaseField(columnName = "humitureValue")
    public double humitureValue;

    public int notificationId;   //收到通知 创建的 id 记录不入库

    @Override
    public String toString() {
        return "PushMessage{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", detail='" + detail + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", alarmType=" + alarmType +
                ", tsDisplay=" + tsDisplay +
                ", tsArrived=" + tsArrived +
                ", isRead=" + isRead +
                ", humitureValue=" + humitureValue +
                ", notificationId=" + notificationId +
                '}';
    }

    @Override
    public int compareTo(PushMessage other) {
        // The long difference is reduced to its sign and then inverted, so a larger tsDisplay
        // comes first. For example, 500 against 300 gives 200 and returns -1.
        long result = this.tsDisplay - other.tsDisplay;
        if (result > 0) {
            return -1;
        } else if (result < 0) {
            return 1;
        } else {
            return 0;
        }
    }


}
