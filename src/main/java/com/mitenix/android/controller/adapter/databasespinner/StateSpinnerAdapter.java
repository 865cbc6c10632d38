package com.mitenix.android.controller.adapter.databasespinner;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.mitenix.android.model.registrationmodel.realtorspropertyservicemodel.secondstepregistration.State;

import java.util.List;

/**
 * The state spinner: one row per state of the chosen country, by name.
 */
public class StateSpinnerAdapter extends ArrayAdapter<State> {

    public StateSpinnerAdapter(Activity activity, List<State> stateList) {
        super(activity, android.R.layout.simple_spinner_item, stateList);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
