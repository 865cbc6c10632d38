package com.mitenix.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.mitenix.android.permission.C2D_MESSAGE";
  }
}
