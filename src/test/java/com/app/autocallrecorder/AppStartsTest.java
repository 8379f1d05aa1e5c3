/*
 * Checks that the app boots as the home screen would start it: Robolectric created the manifest's
 * Application, and the launcher activity is the splash, resumed, with its image on screen.
 */
package com.app.autocallrecorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import com.app.engine.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartsTest {

    @Test
    public void appStartsOnItsLauncherScreen() throws Exception {
        assertTrue(Walk.app() instanceof AppApplication);
        Activity launcher = Walk.launch();
        assertEquals(SplashActivity.class, launcher.getClass());
        assertEquals(Lifecycle.State.RESUMED, ((AppCompatActivity) launcher).getLifecycle().getCurrentState());
        View splashImage = launcher.findViewById(R.id.imageView);
        // isShown() also needs every parent visible and the view attached, so it is stricter than
        // a visibility check.
        assertTrue(splashImage.isShown());
    }
}
