/*
 * Subclass of FeedbackActivity that adds nothing and inherits every behavior unchanged.
 */
package com.mitenix.android.camera.ulifeplus.ui.feedback;

public class FeedbackActivityCM extends FeedbackActivity {

}
