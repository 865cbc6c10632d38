package com.mitenix.android.model.registrationmodel.realtorspropertyservicemodel.secondstepregistration;

/**
 * A state or province of a country of the address forms.
 */
public class State {

    private String stateName;

    public State(String stateName) {
        this.stateName = stateName;
    }

    public String getStateName() {
        return stateName;
    }

    @Override
    public String toString() {
        return stateName;
    }
}
