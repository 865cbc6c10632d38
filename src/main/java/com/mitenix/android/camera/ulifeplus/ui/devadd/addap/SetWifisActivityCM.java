/*
 * Subclass that adds nothing, so it behaves like SetWifisActivity under its own activity class.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addap;

public class SetWifisActivityCM extends SetWifisActivity {

}
