package com.obravia.platform.device.contact;

/**
 * @ClassName: DoorCamStatus
 * @Description: TODO(门铃状态)
 */
public class DoorCamStatus {
    /** 0: 正常值 */
    public static final int NORMAL = 0;
    /** 1: 未上线 */
    public static final int NO_ONLINE = 1;
    /** 2: 未配对 */
    public static final int NO_PAIR = 2;
    /** 3: 电池电量低提示更换电池 */
    public static final int CHANGE_BATTARY_TIPS = 3;
    /** 4: 被别人查看使用中提示不可操作 */
    public static final int FORBID_STREAM = 4;
    /** 5: 未连接无法使用 */
    public static final int ERROR = 5;
}
