/*
 * Parses an auto-feed schedule reply into AutoFeedPlan objects, one per auto_feed entry, copying
 * hour, minute and weight and unpacking the week byte into an on/off flag and a set of days.
 */
package com.obravia.platform.device.ulife.result;

import com.obravia.platform.device.contact.DayOfWeek;
import com.obravia.platform.device.domain.AutoFeedPlan;
import com.obravia.platform.device.result.GetAutoFeedPlanResult;
import com.obravia.platform.device.ulife.response.GetAutoFeedPlanResponse;

import java.util.ArrayList;
import java.util.HashSet;

public class UlifeGetAutoFeedPlanResult extends GetAutoFeedPlanResult {

    public UlifeGetAutoFeedPlanResult(int taskId, int resultCode, String resultData) {
        super(0, taskId, resultCode, resultData);
    }

    @Override
    protected void parserJson(String json) {
        GetAutoFeedPlanResponse response = gson.fromJson(json, GetAutoFeedPlanResponse.class);
        if (response == null || response.Body == null || response.Body.DeviceParam == null) {
            return;
        }
        GetAutoFeedPlanResponse.Param deviceParam = response.Body.DeviceParam;
        // A null or empty schedule returns before plans is assigned, so plans is not replaced by
        // an empty list.
        if (deviceParam.auto_feed == null || deviceParam.auto_feed.size() <= 0) {
            return;
        }

        plans = new ArrayList<AutoFeedPlan>();
        for (GetAutoFeedPlanResponse.Info info : deviceParam.auto_feed) {
            AutoFeedPlan plan = new AutoFeedPlan();
            plan.hour = info.hour;
            plan.minute = info.minute;
            plan.weight = info.weight;
            //最高位为开关，低7位依次为周一至周日
            plan.isOnOff = (info.week & 0x80) == 0x80;

            // Each plan gets its own set; as a HashSet it does not keep Monday-to-Sunday order.
            plan.week = new HashSet<>();
            if ((info.week & 0x40) == 0x40) {
                plan.week.add(DayOfWeek.MONDAY);
            }
            if ((info.week & 0x20) == 0x20) {
                plan.week.add(DayOfWeek.TUESDAY);
            }
            if ((info.week & 0x10) == 0x10) {
                plan.week.add(DayOfWeek.WEDNESDAY);
            }
            if ((info.week & 0x08) == 0x08) {
                plan.week.add(DayOfWeek.THURSDAY);
            }
            if ((info.week & 0x04) == 0x04) {
                plan.week.add(DayOfWeek.FRIDAY);
            }
            if ((info.week & 0x02) == 0x02) {
                plan.week.add(DayOfWeek.SATURDAY);
            }
            if ((info.week & 0x01) == 0x01) {
                plan.week.add(DayOfWeek.SUNDAY);
            }
            plans.add(plan);
        }

    }
}
