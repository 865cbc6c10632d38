/*
 * A subclass with no members of its own. All of its behaviour is DescriptionActivity's.
 */
package com.mitenix.android.camera.ulifeplus.ui.devadd.addap;

public class DescriptionActivityCM extends DescriptionActivity {
}
