/*
 * Opens the landing screen and checks its Play services warning, then starts the registration
 * service directly and waits until the backend has recorded a token, which must equal the one
 * InstanceID gives for the app's sender id.
 */
package com.app.aibroadband;

import static org.junit.Assert.assertEquals;

import com.app.aibroadband.gsm.GCMRegistrationIntentService;
import com.google.android.gms.iid.InstanceID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.StubBackend;

/**
 * The landing screen's Play services check and push registration.
 */
@RunWith(RobolectricTestRunner.class)
public class PushRegistrationTest {

    @Before
    public void setUp() throws Exception {
        Screens.setUp();
    }

    @Test
    public void landingWithoutValidPlayServicesShowsTheToast() {
        // Under Robolectric the landing screen's Play services check fails, so it shows this
        // toast.
        Screens.open(ActivityMainBroadBand.class);
        assertEquals("Google Play Service is not install/enabled in this device!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationTokenReachesThePushServerThroughTheLandingScreen() throws Exception {
        Screens.open(ActivityMainBroadBand.class);
        // Size taken first, as the backend keeps tokens from earlier tests in the run.
        int stored = StubBackend.tokens.size();
        Robolectric.buildService(GCMRegistrationIntentService.class).create().startCommand(0, 1);
        Screens.waitFor(() -> StubBackend.tokens.size() > stored);
        String token = InstanceID.getInstance(RuntimeEnvironment.getApplication())
                .getToken(RuntimeEnvironment.getApplication().getString(R.string.gcm_defaultSenderId), "GCM");
        assertEquals(token, StubBackend.tokens.get(stored).get("token"));
    }
}
