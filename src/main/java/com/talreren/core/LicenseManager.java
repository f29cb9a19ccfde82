/*
 * Starts license verification by gathering the package name, the external files path and two
 * device ids from CoreLicenseUtil. These go, with a shared CoreLicenseUtil instance, into a newly
 * created native user-data object, and the native license check then runs on a new thread. The
 * listener gets true and null when the error code is 0, otherwise false and the CoreException.
 */
package com.talreren.core;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;

/**
 * LicenseManager is responsible for managing/initializing license.
 */
public class LicenseManager {
    /**
     * One instance, shared by all calls and handed to native code.
     */
    public static CoreLicenseUtil coreLicenseUtil = new CoreLicenseUtil();

    /**
     * init license
     * @param license license key
     * @param context Context
     * @param verificationListener listener
     */
    public static void initLicense(final String  license,final Context context, LicenseVerificationListener verificationListener) {
        String packageName = context.getPackageName();
        File file = context.getExternalFilesDir("");
        String nativePath = file.getAbsolutePath();
        CoreUUID coreUUID1 = null;
        try {
            // A failure here leaves randomId null rather than stopping initialization.
            coreUUID1 = CoreLicenseUtil.getRandomUuid(context);
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
        String randomId = coreUUID1 !=null?coreUUID1.deviceId:null;
        CoreUUID coreUUID = CoreLicenseUtil.getHardUuid(context);
        String uuid = coreUUID.deviceId;
        CoreManager.nativeSetArg(CoreManager.nativeCreateUserData(),nativePath,randomId,uuid,packageName,coreLicenseUtil);
        // The listener is called on this background thread, not on the caller's thread.
        Thread thread = new Thread(() -> {
            CoreException coreException = (CoreException)CoreManager.nativeInitLicense(license);
            if(verificationListener != null) {
                if( coreException.getErrorCode() == 0) {
                    verificationListener.licenseVerificationCallback(true, null);
                } else {
                    verificationListener.licenseVerificationCallback(false, coreException);
                }
            }
        });
        thread.start();
    }

}
