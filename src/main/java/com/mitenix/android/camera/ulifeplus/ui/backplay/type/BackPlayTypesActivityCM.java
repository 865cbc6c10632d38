/*
 * Subclass with no members; BackPlayTypesActivity.startActivity launches this class.
 */
package com.mitenix.android.camera.ulifeplus.ui.backplay.type;

public class BackPlayTypesActivityCM  extends  BackPlayTypesActivity{

}
