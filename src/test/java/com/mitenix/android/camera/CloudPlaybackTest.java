package com.mitenix.android.camera;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import com.mitenix.android.R;
import com.mitenix.android.camera.ulifeplus.ui.cloud.play.CloudPlayActivityCM;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.camera.CloudStorage;

import static com.mitenix.android.camera.CameraTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Cloud playback of a camera. */
@RunWith(RobolectricTestRunner.class)
public class CloudPlaybackTest {

    private static final String CAMERA = "C99762101001234";

    @Before
    public void setUp() throws Exception {
        CameraTestSupport.ownerWithCameraInList(CAMERA);
    }

    @After
    public void idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void withoutASubscriptionTheCloudPageOffersOne() throws Exception {
        // as the device list's cloud button opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudPlayActivityCM.class)
                .putExtra("EXTRA_DEVICE_ID", CAMERA).putExtra("EXTRA_CURRENT_PLAY_MODE", 2)
                .putExtra("EXTRA_BACK_PLAY_MODE", 0).putExtra("EXTRA_OPEN_LIVE_STREAM", false)
                .putExtra("EXTRA_ONLY_ONE_BACK_PLAY_MODE", true).putExtra("EXTRA_AUTO_BACK_PLAY_TIME", -1L);
        CloudPlayActivityCM cloud = Robolectric.buildActivity(CloudPlayActivityCM.class, intent).setup().get();
        ImageView advert = cloud.findViewById(R.id.iv_cloud_ad);
        // no service: the owner is shown the advert for cloud storage
        waitUntil(() -> "show".equals(advert.getTag()));
        assertEquals(0, CloudStorage.get().orders().size());
    }
}
