/*
 * Single-method listener that is handed a parsed PlatResult event.
 */
package com.obravia.platform.api.inter;

import com.obravia.platform.api.result.PlatResult;

public interface OnPlatformEventCallback
{
    void OnPlatformEvent(PlatResult event);
}
