/*
 * Subclass of VrPlayActivity that declares no members of its own.
 */
package com.mitenix.android.camera.ulifeplus.ui.vr;

public class VrPlayActivityCM extends VrPlayActivity {


}
