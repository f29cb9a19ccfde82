package com.talreren.core;

import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LicenseManagerTest {

    /** The licence core is native ("TalrerenCore"): initLicense cannot start and grants nothing. */
    @Test
    public void initLicenseFailsWithoutTheNativeCore() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), "android_id", "5f2b6a0c9d1e3a47");
        List<Boolean> answers = new ArrayList<>();
        assertThrows(LinkageError.class, () -> LicenseManager.initLicense("any-key", RuntimeEnvironment.getApplication(),
                (isSuccess, error) -> answers.add(isSuccess)));
        assertTrue(answers.isEmpty());
    }
}
