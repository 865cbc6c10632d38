/*
 * An empty interface that declares no methods.
 */
package com.mitenix.android.camera.ulifeplus.ui.base;

public interface IView {

}
