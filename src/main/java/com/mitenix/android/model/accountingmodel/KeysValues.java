package com.mitenix.android.model.accountingmodel;


/**
 * One row of an accounting report: its label and its value.
 */
public class KeysValues {

    private String key;
    private String values;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValues() {
        return values;
    }

    public void setValues(String values) {
        this.values = values;
    }

}
