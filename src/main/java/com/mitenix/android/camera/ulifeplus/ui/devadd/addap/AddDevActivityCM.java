/*
 * Empty subclass of AddDevActivity; startAct launches this class.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addap;

public class AddDevActivityCM extends AddDevActivity {
}
