package com.mitenix.android.model.backgroundinvestigation.usercrimemodel;


/**
 * Details of the record an offense was found in (none are read).
 */
public class RecordDetails {
}
