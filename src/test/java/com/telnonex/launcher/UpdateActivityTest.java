package com.telnonex.launcher;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    @Test
    public void withNothingToDownloadTheUpdateScreenGoesBackToTheSplash() throws Exception {
        UpdateService service = SplashActivityTest.runUpdateService();
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        // bound: it asks the stage (4), the service says IDLE, the screen asks for the downloads (1), nothing is
        // pending, so it asks for the update (2); the reply's hidden keys collide, so the screen reads it as a failure
        SplashActivityTest.awaitOnMain(update::isFinishing);
        assertEquals(update.replyMessenger, service.clientMessenger);
        assertEquals(SplashActivity.class.getName(), SplashActivityTest.nextScreen(update));
    }
}
