package app.license;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.log.Logger;
import app.log.LoggerHolder;

import io.gallero.sap.SapManager;

import java.nio.charset.Charset;

public final class SapInitializer {
    public SapInitializer() {
    }

    public static SapManager sapManager;

    public static SapManager createSapManager(Context context) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        SapManager sapManager = new SapManager();
        String licenseKey = sp.contains("GALLERO_SDK_LICENSE_KEY") ?
                sp.getString("GALLERO_SDK_LICENSE_KEY", "") :
                getLicenseAsMetaData(context).getString("GALLERO_SDK_LICENSE_KEY");

        String appId = context.getPackageName();
        Logger logger = LoggerHolder.logger;
        logger.logError("Gallero licensing", "Application ID: " + appId);
        logger.logError("Gallero licensing", "License: " + (TextUtils.isEmpty(licenseKey) ? "not set" : "set"));
        if (!TextUtils.isEmpty(licenseKey)) {
            byte[] keyBytes = (licenseKey + '\u0000').getBytes(Charset.forName("ASCII"));
            sapManager.install(context, keyBytes);
        }
        sapManager.setLicenseFailureHandler(sapManager.licenseErrorHandler);
        return sapManager;
    }

    /**
     * Returns the application's meta-data if it holds the license key, else an empty bundle.
     */
    private static Bundle getLicenseAsMetaData(Context context) {
        Bundle metaData;
        try {
            PackageManager pm = context.getPackageManager();
            String packageName = context.getPackageName();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            metaData = applicationInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            metaData = null;
        }

        if (metaData == null || !metaData.containsKey("GALLERO_SDK_LICENSE_KEY")) return Bundle.EMPTY;
        return metaData;
    }

    public static synchronized SapManager getSapManager() {
        if (SapInitializer.sapManager == null) {
            throw new IllegalStateException(
                    "Gallero SDK is not initialized. Please use GalleroSDKInitializer.class for the first SDK initialization.");
        }
        return sapManager;
    }
}
