/*
 * Subclass adding nothing; it behaves exactly like ModifyPswActivity.
 */
package com.mitenix.android.camera.ulifeplus.ui.modifypsw;

public class ModifyPswActivityCM extends ModifyPswActivity{
}
