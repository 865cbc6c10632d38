/*
 * Subclass of VrDemoActivity with no members; startAct launches this class.
 */
package com.mitenix.android.camera.ulifeplus.ui.vr;

public class VrDemoActivityCM extends VrDemoActivity {


}
