/*
 * Single-method callback interface whose one method receives an int.
 */
package com.mitenix.android.zcallbacks;

public interface MessageEventListener {
    public void onOkClickListener(int p);
}
