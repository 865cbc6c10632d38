/*
 * Supplies a wheel's items as plain strings, with an item count and a maximum item length.
 */
package com.mitenix.android.ttlock.wheel;

public interface WheelAdapter {
    int getItemsCount();

    String getItem(int index);
    
    int getMaximumLength();
}
