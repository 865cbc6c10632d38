package com.mitenix.android.camera.ulifeplus.adapter;

/**
 * Wheel adapter.
 */

public interface WheelAdapter<T> {

	/**
	 * Returns the item at the given index.
	 */
	T getItem(int index);

	/** Gets the items count */
	int getItemsCount();
	
	/**
	 * Returns the position of the given item in the adapter.
	 */
	int indexOf(T _o);
}
