/*
 * Builds a feeding-schedule request that passes 2068 to the base constructor. Each AutoFeedPlan
 * becomes one AutoFeed entry, in list order. Hour, minute and weight are copied, and the on/off
 * flag and the weekdays are packed into a single week integer.
 */
package com.obravia.platform.device.ulife.request;

import com.obravia.platform.device.contact.DayOfWeek;
import com.obravia.platform.device.domain.AutoFeedPlan;

import java.util.ArrayList;
import java.util.List;

public class SetAutoFeedPlanRequest extends UlifeDevRequest {

    public SetAutoFeedPlanRequest(String devNo, List<AutoFeedPlan> feedPlans) {
        super(devNo, 2068);

        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.auto_feed = new ArrayList<>();
        // A null plan list yields an empty auto_feed list.
        for (int i = 0; feedPlans != null && i < feedPlans.size(); ++i) {
            AutoFeedPlan feedPlan = feedPlans.get(i);
            AutoFeed autoFeed = new AutoFeed();
            autoFeed.hour = feedPlan.hour;
            autoFeed.minute = feedPlan.minute;
            autoFeed.weight = feedPlan.weight;
            // 最高位为开关，其余各位依次为周一到周日
            int week = 0;
            if (feedPlan.isOnOff) {
                week = 0x80;
            }
            // With a null week list only the switch bit can be set. A day listed twice sets its
            // bit once, since OR-ing the same bit again changes nothing.
            if (feedPlan.week != null) {
                for (DayOfWeek dayOfWeek : feedPlan.week) {
                    if (DayOfWeek.MONDAY.equals(dayOfWeek)) {
                        week |= 0x40;
                    }
                    if (DayOfWeek.TUESDAY.equals(dayOfWeek)) {
                        week |= 0x20;
                    }
                    if (DayOfWeek.WEDNESDAY.equals(dayOfWeek)) {
                        week |= 0x10;
                    }
                    if (DayOfWeek.THURSDAY.equals(dayOfWeek)) {
                        week |= 0x08;
                    }
                    if (DayOfWeek.FRIDAY.equals(dayOfWeek)) {
                        week |= 0x04;
                    }
                    if (DayOfWeek.SATURDAY.equals(dayOfWeek)) {
                        week |= 0x02;
                    }
                    if (DayOfWeek.SUNDAY.equals(dayOfWeek)) {
                        week |= 0x01;
                    }

                }
            }
            autoFeed.week = week;
            param.auto_feed.add(autoFeed);
        }
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class AutoFeed {
        public int hour;   //小时 0 - 23
        public int minute; //分钟 0 - 59
        public int weight; //投食量
        /**
         * Holds the packed bitmask built in the constructor, not a day number.
         */
        public int week;
    }

    class Param extends RequestDeviceParam {
        public List<AutoFeed> auto_feed;
    }
}
