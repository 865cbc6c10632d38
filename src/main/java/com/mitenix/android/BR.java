package com.mitenix.android;

/**
 * Constants for the data binding resource ids (BR) of the application.
 */
public class BR {
  public static final int _all = 0;
    public static final int validator = 1;
    public static final int viewModel = 2;
    public static final int viewmodel = 3;
}
