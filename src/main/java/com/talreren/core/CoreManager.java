package com.talreren.core;

import android.graphics.Point;

/**
 * Every native method here needs the "TalrerenCore" library, which is loaded when this class
 * initializes. nativeInitLicense returns an Exception that LicenseManager casts to CoreException.
 */
public class CoreManager {
    static { System.loadLibrary("TalrerenCore"); }

    /**
     * Initialize license.
     * @param licenseKey license key
     * @return a CoreException whose error code is 0 on success
     */
    public static native Exception nativeInitLicense(String licenseKey);

    /**
     * Create user data
     * @return return a pointer to "UserData"
     */
    public static native long nativeCreateUserData();

    /**
     * Set arguments
     * @param nativePointer pointer to "UserData"
     * @param sdkPath sdk path
     * @param randomId random id
     * @param hardUid hard id
     * @param packageName package name
     * @param coreLicenseUtil the object of CoreLicenseUtil
     */
    public static native void nativeSetArg(long nativePointer, String sdkPath, String randomId, String hardUid, String packageName, CoreLicenseUtil coreLicenseUtil);

    /**
     * Destroy user data
     * @param nativePointer pointer to "UserData"
     */
    public static native void nativeDestroyUserData(long nativePointer);

    public static native boolean nativeIsPointInQuadrilateral(Point point, Quadrilateral quad);
}
