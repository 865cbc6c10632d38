package com.mitenix.android.parsepojoclasses.registration;

/**
 * A previous address of the user, asked for by the identity check.
 */
public class OldAddress {
    public String address;
    public String city;
    public String state;
    public String zipcode;
}
