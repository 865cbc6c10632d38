/*
 * Empty class with no fields or methods, holding no behavior.
 */
package com.mitenix.android.camera.webrtc;

public class WebRtc {

}
