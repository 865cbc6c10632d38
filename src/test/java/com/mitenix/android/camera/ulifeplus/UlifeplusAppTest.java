package com.mitenix.android.camera.ulifeplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.mitenix.android.R;
import com.obravia.platform.api.ConfigManager;
import com.obravia.platform.api.Zaldefen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The application starts the camera part: its state and the platform SDK are set up from the
 * app's resources.
 */
@RunWith(RobolectricTestRunner.class)
public class UlifeplusAppTest {

    @Test
    public void applicationStartSetsUpTheCameraPart() {
        assertNotNull(UlifeplusApp.app);
        assertEquals(RuntimeEnvironment.getApplication(), Zaldefen.getContext());
        assertEquals(RuntimeEnvironment.getApplication().getResources().getInteger(R.integer.server_type),
                ConfigManager.serverType);
    }
}
