/*
 * Declares an empty class with no fields, methods or serialized keys.
 */
package com.mitenix.android.model.identitycheckmodel;

public class Answers {
}
