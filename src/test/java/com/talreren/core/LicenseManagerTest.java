/*
 * Runs LicenseManager.initLicense under Robolectric and checks that its listener reports a refusal
 * with error code -20000.
 */
package com.talreren.core;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LicenseManagerTest {

    /** The licence core ("TalrerenCore", its stand-in here) refuses the key: the listener hears a failure. */
    @Test
    public void initLicenseIsRefused() throws Exception {
        // Gives the shadowed secure settings an android_id before the manager starts.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "5f2b6a0c9d1e3a47");
        // The listener may be called on another thread, so a blocking queue carries its answer
        // back to the test thread.
        BlockingQueue<Object[]> answers = new LinkedBlockingQueue<>();
        LicenseManager.initLicense("any-key", RuntimeEnvironment.getApplication(),
                (isSuccess, error) -> answers.add(new Object[]{isSuccess, error}));
        // poll returns null if no answer arrives within 10 seconds, and the next line then fails.
        Object[] answer = answers.poll(10, TimeUnit.SECONDS);
        assertEquals(false, answer[0]);
        assertEquals(-20000, ((CoreException) answer[1]).getErrorCode());
    }
}
