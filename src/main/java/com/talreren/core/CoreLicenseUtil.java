/*
 * Builds and stores the device identifiers used for licensing, encodes strings as single-line
 * Base64, and sends simple HTTP GET and POST requests whose result is the reply body with the
 * status code appended. getHardwareUuID derives a stable id from the serial number or android_id.
 * getRandomUuid mixes that id with a random UUID and stores the result in a uuid folder under the
 * app's external files dir. getHardUuid falls back to a random id kept in the same hard-id file,
 * and both file names are the Base64 form of short constants. LicenseManager calls getRandomUuid,
 * then getHardUuid, and hands an instance of this class to native code.
 */
package com.talreren.core;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class CoreLicenseUtil {

    /**
     * Get the unique id for cache files.
     * @param mainServerUrl main server url
     * @param standbyServerUrl standby server url
     * @return base64 encoded unique id
     */
    public static String getCacheFilePath(String mainServerUrl, String standbyServerUrl) {
        // Main URL wins whenever it is not the empty string; standby is used only when main is
        // empty, and "trial" only when both are. The returned value is the Base64 id itself, not a
        // path.
        String accessString;
        if (!"".equals(mainServerUrl)) {
            accessString = mainServerUrl;
        } else {
            if(!"".equals(standbyServerUrl)) {
                accessString = standbyServerUrl;
            } else {
                accessString = "trial";
            }
        }
        String cacheFileBaseName = base64(accessString);
        return cacheFileBaseName;
    }

    /**
     * Get the unique id for cache files
     * @param mainServerUrl main server url
     * @param standbyServerUrl standby server url
     * @param partnerId partner id
     * @return base64 encoded unique id
     */
    public static String getCacheFilePath(String mainServerUrl, String standbyServerUrl, String partnerId) {
        // Same choice as the two-argument form, with partnerId appended before encoding; for
        // example main "", standby "" and partnerId "p1" encode "trialp1", so each partner gets a
        // distinct id.
        String accessString;
        if (!"".equals(mainServerUrl)) {
            accessString = mainServerUrl + partnerId;
        } else {
            if(!"".equals(standbyServerUrl)) {
                accessString = standbyServerUrl + partnerId;
            } else {
                accessString = "trial" + partnerId;
            }
        }
        String cacheFileBaseName = base64(accessString);
        return cacheFileBaseName;
    }

    /**
     * Encoded with base64
     * @param str to be encoded string
     * @return encoded string
     */
    public static String base64(String str) {
        // String.getBytes uses the platform default charset, so non-ASCII input is encoded
        // according to that charset.
        byte[] bytes = str.getBytes();
        return base64(bytes);
    }

    /**
     * Encoded with base64
     * @param bytes to be encoded array
     * @return encoded string
     */
    public static String base64(byte[] bytes) {
        String encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
        // Base64.DEFAULT wraps its output into lines and ends it with a newline; removing CR and
        // LF yields one unbroken line that can be joined into file names and keys.
        return encoded.replace("\r", "").replace("\n", "");
    }

    /**
     * Its Base64 form names the file that holds the JSON pair of session id and derived id.
     */
    private static final String UUID_SOFT_FILE = "gd";

    /**
     * Its Base64 form names the file that holds a plain id string; getRandomUuid and getHardUuid
     * both use this name.
     */
    private static final String UUID_HARD_FILE = "sd";

    /**
     * Sizes the buffer from available(), reads once and decodes with the default charset; any
     * IOException is printed and yields null.
     */
    public static String readStringFromFile(File file) {
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            byte[] buffer = new byte[fileInputStream.available()];
            fileInputStream.read(buffer);
            fileInputStream.close();
            return new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Overwrites the file with str; IO errors are printed and swallowed, so callers cannot tell
     * whether the write succeeded.
     */
    public static void saveStringToFile(File file, String str) {
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(file);
            fileWriter.flush();
            fileWriter.write(str);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileWriter != null) {
                try {
                    fileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns hardwareUuid unchanged when there is no session id; otherwise copies session bytes
     * 9-12 and 24-35 over the same positions of the hardware id. For two 36-character UUID strings
     * these are the second dash-separated group and the final 12-character group, so the result
     * keeps the hardware id's other groups. Both strings need at least 36 bytes.
     */
    public static String generateUuid(String hardwareUuid, String sessionUuid) {
        if (sessionUuid == null) return hardwareUuid;
        byte[] hardware = hardwareUuid.getBytes();
        byte[] sessionBytes = sessionUuid.getBytes();
        System.arraycopy(sessionBytes, 9, hardware, 9, 4);
        System.arraycopy(sessionBytes, 24, hardware, 24, 12);
        return new String(hardware);
    }

    public static CoreUUID getRandomUuid(Context context) throws IOException, JSONException {
        // The path string and dir both point at the same uuid folder, which is created before any
        // file in it is touched.
        String path = context.getExternalFilesDir("").getPath() + "/uuid/";
        File dir = new File(context.getExternalFilesDir("").getPath(), "uuid");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File hardFile = new File(path + base64(UUID_HARD_FILE));
        File softFile = new File(path + base64(UUID_SOFT_FILE));

        // ifSoft stays false for every result of this method; only deviceId is filled in below.
        CoreUUID uuid = new CoreUUID(null, false);
        uuid.deviceId = null;

        // A hard-id file takes precedence and is returned as stored, with no consistency check.
        if (hardFile.exists()) {
            String deviceId = readStringFromFile(hardFile);
            uuid.deviceId = deviceId;
        } else if (softFile.exists()) {
            String content = readStringFromFile(softFile);
            JSONObject json = new JSONObject(content);
            String hardwareUuid = getHardwareUuID(context);
            String sessionUuid = json.getString("sId");
            String deviceUuid = json.getString("dId");
            uuid.deviceId = deviceUuid;
            // Rebuilds the id from the current hardware id and the stored session id; if the
            // stored dId no longer matches, for example after the hardware id changed, the soft
            // file is deleted and a new id is made below.
            String expectedUuid = generateUuid(hardwareUuid, sessionUuid);
            if (!deviceUuid.equals(expectedUuid)) {
                softFile.delete();
                uuid.deviceId = null;
            }
        }
        // Reached when neither file exists or validation failed; combines the hardware id with a
        // fresh random UUID.
        if (uuid.deviceId == null) {
            String hardwareUuid = getHardwareUuID(context);
            String sessionUuid = UUID.randomUUID().toString();
            String deviceUuid = generateUuid(hardwareUuid, sessionUuid);
            uuid.deviceId = deviceUuid;
            // The id goes to the hard file only when the combined value equals the random session
            // id; otherwise both parts are saved as JSON in the soft file, so the check above can
            // rebuild and verify the id on the next call.
            if (deviceUuid.equals(sessionUuid)) {
                hardFile.createNewFile();
                saveStringToFile(hardFile, uuid.deviceId);
            } else {
                softFile.createNewFile();
                saveStringToFile(softFile, "{\"sId\":\"" + sessionUuid + "\",\"dId\":\"" + uuid.deviceId + "\"}");
            }
        }
        return uuid;
    }

    public static CoreUUID getHardUuid(Context context) {
        // A hardware-derived id is returned directly with ifSoft set to true, and nothing is
        // written.
        String hardwareUuid = getHardwareUuID(context);
        if (hardwareUuid != null) {
            CoreUUID coreUUID = new CoreUUID(hardwareUuid, true);
            return coreUUID;
        }
        File dir = context.getExternalFilesDir("");
        // Same location as getRandomUuid's hard file, so a value stored by either method is read
        // by the other.
        String uuidPath = "uuid/" + CoreLicenseUtil.base64("sd");
        File file = new File(dir.getPath(), uuidPath);
        String uuid;
        if (file.exists()) {
            uuid = readStringFromFile(file);
            CoreUUID coreUUID = new CoreUUID(uuid, false);
            return coreUUID;
        }
        // No id is stored yet, so a new random UUID is written, and the folder is created if
        // needed.
        uuid = UUID.randomUUID().toString();

        try {
            File parentDir = file.getParentFile();
            parentDir.mkdirs();
            file.createNewFile();

            saveStringToFile(file, uuid);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reads the value back from disk instead of using uuid, so the result reflects what was
        // actually saved and is null if the read fails.
        uuid = readStringFromFile(file);
        CoreUUID coreUUID1 = new CoreUUID(uuid, false);
        return coreUUID1;
    }

    public static String getHardwareUuID(Context context) {
        UUID uuid = null;
        final String serialNumber = Build.SERIAL;
        // The serial number comes first; a usable value gives a name-based (MD5, version 3) UUID,
        // so the same serial always yields the same id.
        if (!(serialNumber == null || serialNumber.equalsIgnoreCase("UNKNOWN"))) {
            try {
                uuid = UUID.nameUUIDFromBytes(serialNumber.getBytes("utf8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Falls back to android_id when no serial-based UUID was made; one fixed android_id value
        // is skipped, and the result is then null.
        if (uuid == null) {
            final String id = Settings.Secure.getString(context.getContentResolver(),
                    "android_id");
            if (!"9774d56d682e549c".equals(id)) {
                uuid = UUID.nameUUIDFromBytes(id.getBytes());
            }
        }
        // The result is a 36-character UUID string or null.
        String device_id = uuid != null ? uuid.toString() : null;
        return device_id;
    }

    /**
     * Sends a GET with a 15-second connect timeout and returns the reply body, or the error body
     * for codes other than 200, with the numeric status code appended; for example body "ok" with
     * status 200 gives "ok200".
     */
    public String getDLSAuthSend(String url) {
        String message ="";
        JSONObject obj = new JSONObject();
        try {
            URL obtainUrl = new URL(url);
            HttpURLConnection obtainConnection = (HttpURLConnection) obtainUrl.openConnection();

            obtainConnection.setRequestMethod("GET");
            int timeoutMs = 15000;
            obtainConnection.setConnectTimeout(timeoutMs);
            obtainConnection.connect();
            int responseCode = obtainConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream stream = obtainConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                String line;
                while ((line = reader.readLine()) != null) {
                    message += line;
                }
            } else {
                InputStream err = obtainConnection.getErrorStream();
                if (err != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(err));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        message += line;
                    }
                }
            }
            message += responseCode;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                obj.put("errorCode", 200);
                obj.put("message", e.getMessage());
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        }
        // message is empty only when an exception struck before any body line or the status code
        // was added; in that case the JSON with errorCode 200 and the exception message is
        // returned, followed by "404".
        return message.isEmpty() ? obj.toString() + "404" : message;
    }
    /**
     * Posts body as JSON with an explicit Content-Length and an action header, then appends the
     * reply body and the status code to message's initial text. A 200 reply is read from the input
     * stream; other codes are read from the error stream, which may be null.
     */
    public String DLSUploadSend(String url, String body) {

        int responseCode = -1;
        String message ="jasdja200";
        try {
            byte[] postData = body.getBytes();
            URL obtainUrl = new URL(url);
            HttpURLConnection obtainConnection = (HttpURLConnection) obtainUrl.openConnection();
            int timeoutMs = 15000;
            obtainConnection.setConnectTimeout(timeoutMs);
            //set request type
            obtainConnection.setRequestMethod("POST");
            //device side data, to the server side
            obtainConnection.setDoOutput(true);

            //set request headers
            obtainConnection.setRequestProperty("Content-Type", "application/json");
            obtainConnection.setRequestProperty("Content-Length", String.valueOf(postData.length));
            obtainConnection.setRequestProperty("action", "NETWORK_POST_JSON");
            //提交参数
            OutputStream obtainOutStrem = obtainConnection.getOutputStream();
            obtainOutStrem.write(postData);
            obtainOutStrem.flush();
            obtainOutStrem.close();
            responseCode = obtainConnection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream stream = obtainConnection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
                String line;
                while ((line = reader.readLine()) != null) {
                    message += line;
                }
            } else {
                InputStream err = obtainConnection.getErrorStream();
                if (err != null) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(err));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        message += line;
                    }
                }
            }
            message += responseCode;

        } catch(Exception e) {
            e.printStackTrace();
            // responseCode is still -1 when the failure came before a reply arrived, and the
            // result is then just "404"; a later failure keeps whatever text had been gathered,
            // without the status code.
            if (responseCode == -1) {
                message = "404";
            }
            e.printStackTrace();
        }
        return message;
    }

}
