/*
 * Adds nothing to ExperienceActivity; it is the class startAct actually launches.
 */
package com.mitenix.android.camera.ulifeplus.ui.main;

public class ExperienceActivityCM extends ExperienceActivity {
}
