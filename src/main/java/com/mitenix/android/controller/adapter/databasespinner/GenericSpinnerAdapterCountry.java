/*
 * Shows countries in a spinner through ArrayAdapter, which renders each item by its toString, both
 * in the closed view and in the list.
 */
package com.mitenix.android.controller.adapter.databasespinner;

import android.app.Activity;
import android.widget.ArrayAdapter;

import com.mitenix.android.model.registrationmodel.realtorspropertyservicemodel.secondstepregistration.Country;

import java.util.List;

/**
 * The country spinner: one row per country, by name.
 */
public class GenericSpinnerAdapterCountry extends ArrayAdapter<Country> {

    public GenericSpinnerAdapterCountry(Activity activity, List<Country> countryList) {
        super(activity, android.R.layout.simple_spinner_item, countryList);
        // Rows in the opened list use the platform's dropdown layout.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
