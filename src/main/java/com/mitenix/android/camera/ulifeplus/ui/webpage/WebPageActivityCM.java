/*
 * Launch target of WebPageActivity.startActivity; it adds nothing to its parent.
 */
package com.mitenix.android.camera.ulifeplus.ui.webpage;

public class WebPageActivityCM extends WebPageActivity {}
