// Stand-in for the camera enhancer's native algorithm (licence check, frame analysis, settings),
// which is not available. No licence can be validated here: both licence checks always refuse
// with -20000 (no licence found), so CameraEnhancer never treats frames as decodable.
package com.talreren.dce;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class CameraEnhancerAlgorithm {
    /** No licence is found. */
    public static final int NO_LICENSE = -20000;

    public static String sWorkPath;
    public static String sPackageName;

    public static void setArg(String workPath, String randomId, String hardUid, String packageName, CameraLicenseUtil licenseUtil) {
        sWorkPath = workPath;
        sPackageName = packageName;
    }

    public int NativeIsValidLicense() {
        return NO_LICENSE;
    }

    public int NativeIsValidLocalLicense() {
        return NO_LICENSE;
    }

    public void setCurFrameData(byte[] data, int width, int height, int stride, int frameId) {
    }

    public boolean isNeedZoom(int width, int height) {
        return false;
    }

    /** @return 0, -10004 when the file cannot be read, -10005 when it is not JSON */
    public int loadParamJson(String filePath) {
        File file = new File(filePath);
        if (!file.isFile()) return -10004;
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[(int) file.length()];
            int read = in.read(buffer);
            return LoadParamJsonString(new String(buffer, 0, Math.max(read, 0)));
        } catch (IOException e) {
            return -10004;
        }
    }

    /** @return 0, or -10005 when the string is not a JSON object */
    public int LoadParamJsonString(String json) {
        try {
            new JSONObject(json);
            return 0;
        } catch (JSONException e) {
            return -10005;
        }
    }
}
