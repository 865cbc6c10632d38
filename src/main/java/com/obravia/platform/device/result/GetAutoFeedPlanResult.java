/*
 * Result for getAutoFeedPlan holding a list of AutoFeedPlan entries; its getter returns the list
 * field itself rather than a copy.
 */
package com.obravia.platform.device.result;

import com.obravia.platform.device.domain.AutoFeedPlan;

import java.util.List;

public class GetAutoFeedPlanResult extends DevResult {
    protected List<AutoFeedPlan> plans;

    public GetAutoFeedPlanResult(int channel, int proType, int retVal, String respJson) {
        super(channel, DevCmd.getAutoFeedPlan, proType, retVal, respJson);
    }

    public List<AutoFeedPlan> getAutoFeedPlans() {
    	return plans;
    }
}
