/*
 * Subclass with no members that reuses the selection screen unchanged.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.way;

public class AddWaySelectActivityCM extends AddWaySelectActivity {

}
