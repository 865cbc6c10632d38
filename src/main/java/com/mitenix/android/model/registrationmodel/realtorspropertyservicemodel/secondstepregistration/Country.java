package com.mitenix.android.model.registrationmodel.realtorspropertyservicemodel.secondstepregistration;

/**
 * A country of the address forms, with its telephone dial code without the "+" the app puts before it (e.g. "1").
 */
public class Country {

    private String name;
    private String dial_code;

    public Country(String name, String dial_code) {
        this.name = name;
        this.dial_code = dial_code;
    }

    public String getName() {
        return name;
    }

    public String getDial_code() {
        return dial_code;
    }

    @Override
    public String toString() {
        return name;
    }
}
