/*
 * Contract for modules that take one callback of type T and later release it.
 */
package com.mitenix.android.camera.ulifeplus.data;

public interface IModule<T> {
    void addCallback(T callback);

    void removeCallback();
}
