/*
 * Static helpers for license handling: identifying the device, keeping small state files under the
 * app's external files directory, and talking to a license server over HTTP(S). getApplication
 * reaches the running Application by reflection, and the file helpers depend on it to locate
 * storage. Device IDs come from getHardwareUuID (serial or ANDROID_ID); getRandomUuid mixes that
 * ID with a random UUID through generateUuid and stores the result under a "uuid" folder.
 * getLicenseEx sends JSON, encoded by base64(String), over a TLS setup built from dbrTrustManager
 * and HOSTNAME_VERIFIER. The two instance send methods return the response text with the status
 * code appended.
 */
package com.talreren.ddn;

import android.annotation.SuppressLint;
import android.app.Application;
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
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.UUID;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

public class DDNLicenseUtil {

    /**
     * Trust manager passed to SSLContext.init in getLicenseEx. Server chains must be non-empty and
     * use an RSA auth type, and must then also pass the platform default trust manager.
     */
    public static X509TrustManager dbrTrustManager = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Null and empty chains are rejected with the unchecked IllegalArgumentException
            // rather than CertificateException.
            if (chain == null) {
                throw new IllegalArgumentException("checkServerTrusted: X509Certificate array is null");
            }

            if (!(chain.length > 0)) {
                throw new IllegalArgumentException("checkServerTrusted: X509Certificate is empty");
            }

            // authType must be non-null and contain "RSA": for example "ECDHE_RSA" passes and
            // "ECDHE_ECDSA" fails.
            if (!(null != authType && authType.contains("RSA"))) {
                throw new CertificateException("checkServerTrusted: AuthType is not RSA");
            }

            // The final verdict comes from the system trust store, and a fresh default manager is
            // built on every check.
            defaultTrustManager().checkServerTrusted(chain, authType);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // If no default manager can be built, an empty issuer array is returned instead of
            // propagating the exception.
            try {
                return defaultTrustManager().getAcceptedIssuers();
            } catch (CertificateException e) {
                return new X509Certificate[0];
            }
        }
    };

    /**
     * Initialising the factory with a null KeyStore makes it use the platform's system trust
     * store, and the first X509TrustManager it yields is returned. Lookup failures are wrapped as
     * CertificateException, so callers only deal with that type.
     */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager available");
    }

    /**
     * Array form of dbrTrustManager, as SSLContext.init expects an array of trust managers.
     */
    public static X509TrustManager[] dbrTrustMangers = new X509TrustManager[]{dbrTrustManager};

    /**
     * Delegates each check to the HttpsURLConnection default verifier. The default is fetched at
     * call time, so a later change to it is picked up.
     */
    public static final HostnameVerifier HOSTNAME_VERIFIER = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
            return hv.verify(hostname, session);
        }
    };

    /**
     * Keeps one timestamp file named "lu" inside a folder named by the three-argument
     * getCacheFilePath. Returns the previous content decoded from Base64, or null when the file
     * does not exist yet. Because base64(String) appends "ddn" before encoding, the returned text
     * is the stored time followed by "ddn".
     */
    public static String checkLastTime(String licenses, String reqURL, String curTime) {
        String fileName = getCacheFilePath(licenses, reqURL, curTime);
        String fullName = getApplication().getExternalFilesDir("").getPath();
        File file = new File(fullName, fileName + "/lu");
        String state = null;
        if (file.exists()) {
            String content = readStringFromFile(file);
            state = new String(Base64.decode(content, Base64.DEFAULT));
        }
        // The current UTC time is written on every call, whether or not a previous value existed,
        // so each call moves the stored time forward.
        saveStringToFile(file, base64(getCurrentDataString()));
        return state;
    }

    /**
     * For canonical 36-character UUID text, indices 9-12 are the second hyphen-separated group and
     * 24-35 the last group. The result keeps hardwareID's first, third and fourth groups and takes
     * those two groups from softwareID. Strings shorter than 36 bytes make arraycopy throw. A null
     * softwareID returns hardwareID unchanged.
     */
    public static String generateUuid(String hardwareID, String softwareID) {
        if (softwareID == null) {
            return hardwareID;
        }
        byte[] aBytes = hardwareID.getBytes();
        byte[] bBytes = softwareID.getBytes();
        System.arraycopy(bBytes, 9, aBytes, 9, 4);
        System.arraycopy(bBytes, 24, aBytes, 24, 12);
        return new String(aBytes);
    }

    /**
     * Calls ActivityThread.currentActivityThread() and reads its private mInitialApplication field
     * by reflection, which reaches the process Application without a Context argument. Every
     * reflection failure is printed and leaves the result null.
     */
    public static Application getApplication() {
        Application application = null;
        try {
            @SuppressLint("PrivateApi")
            Class localObject = Class.forName("android.app.ActivityThread");
            Field filed = localObject.getDeclaredField("mInitialApplication");
            Object currentActivityThread = localObject.getMethod("currentActivityThread", new Class[0]).invoke(null, new Object[0]);
            filed.setAccessible(true);
            application = (Application) filed.get(currentActivityThread);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return application;
    }

    /**
     * Uses the first non-empty value of licenses and reqURL, falling back to "trial", prefixes it
     * with "DLR" and encodes it with base64(String). Only exactly "" counts as empty: a null
     * argument is not equal to "", so it is used and concatenates as "DLRnull".
     */
    public static String getCacheFilePath(String licenses, String reqURL) {
        String fileName;
        if (!"".equals(licenses)) {
            fileName = base64("DLR" + licenses);
        } else if (!"".equals(reqURL)) {
            fileName = base64("DLR" + reqURL);
        } else {
            fileName = base64("DLR" + "trial");
        }
        return fileName;
    }

    /**
     * Picks the key the same way as the two-argument form, with curTime appended before encoding.
     * For example, licenses "", reqURL "u" and curTime "t" encode "DLRutddn".
     */
    public static String getCacheFilePath(String licenses, String reqURL, String curTime) {
        String fileName;
        if (!"".equals(licenses)) {
            fileName = base64("DLR" + licenses + curTime);
        } else if (!"".equals(reqURL)) {
            fileName = base64("DLR" + reqURL + curTime);
        } else {
            fileName = base64("DLR" + "trial" + curTime);
        }
        return fileName;
    }

    /**
     * The Z is a quoted literal rather than a zone pattern, so the formatter's zone must be set to
     * UTC for that suffix to be accurate.
     */
    public static String getCurrentDataString() {
        @SuppressLint("SimpleDateFormat")
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(new Date());
    }

    /**
     * Returns the hardware-derived ID with flag true when one exists. Otherwise it uses a random
     * UUID stored at uuid/<base64("sd")> under external files, creating it on first use and
     * reusing it afterwards, with flag false. That path is the same file getRandomUuid reads as
     * fileSD, so both methods share the stored ID.
     */
    public static DDNUUID getHardUuid() {
        String id = getHardwareUuID();
        if (id != null) {
            return new DDNUUID(id, true);
        }
        String sfe = "uuid";
        String fileName = "sd";
        String fullName = getApplication().getExternalFilesDir("").getPath();
        File file = new File(fullName, sfe + "/" + base64(fileName));
        if (file.exists()) {
            id = readStringFromFile(file);
            return new DDNUUID(id, false);
        } else {
            id = UUID.randomUUID().toString();
            try {
                // The parent folder is made first because createNewFile fails when the directory
                // is missing.
                File par = file.getParentFile();
                if (par != null) {
                    par.mkdirs();
                }
                file.createNewFile();
                saveStringToFile(file, id);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The ID is read back from disk so the caller gets what was stored. If the write failed
        // and no file exists, readStringFromFile yields null.
        id = readStringFromFile(file);
        return new DDNUUID(id, false);
    }

    /**
     * Builds a name-based (MD5, version 3) UUID string from Build.SERIAL when it is set and not
     * "UNKNOWN", otherwise from ANDROID_ID. If neither yields a UUID, it returns null.
     */
    public static String getHardwareUuID() {
        UUID uuid = null;
        String deviceUniqueIdentifier = null;
        String androidID;
        String str;
        // The comparison ignores case, so "unknown" also falls through to ANDROID_ID.
        if (Build.SERIAL != null && !Build.SERIAL.equalsIgnoreCase("UNKNOWN")) {
            str = Build.SERIAL;
            try {
                uuid = UUID.nameUUIDFromBytes(str.getBytes("utf8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        if (uuid == null) {
            androidID = Settings.Secure.getString(getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
            // This one specific ANDROID_ID value is skipped, which leaves uuid null and makes the
            // method return null.
            if (!"9774d56d682e549c".equals(androidID)) {
                uuid = UUID.nameUUIDFromBytes(androidID.getBytes());
            }
        }
        if (uuid != null) {
            deviceUniqueIdentifier = uuid.toString();
        }
        return deviceUniqueIdentifier;
    }

    /**
     * Sends a GET to link + "/auth/?ext=" with the JSON encoded by base64(String) and then
     * URL-encoded. A null jsonObject skips the request and returns "". On status 200 the body is
     * returned. Otherwise the error body is parsed as JSON and thrown as
     * DocumentNormalizerException when it has "message", else as IOException carrying the status
     * and body.
     */
    public static String getLicenseEx(String link, JSONObject jsonObject) throws DocumentNormalizerException, IOException, KeyManagementException, NoSuchAlgorithmException, JSONException {
        String result = "";
        String query = "";
        int responseCode;
        if (jsonObject != null) {
            String s = jsonObject.toString();
            query = base64(s);
            query = URLEncoder.encode(query);

            String path = "/auth";
            String reqURL = link + path + "/?ext=" + query;
            URL url = new URL(reqURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            // Only HTTPS connections get the custom SSLContext: no client key managers,
            // dbrTrustMangers for server checks, and HOSTNAME_VERIFIER. Plain http links are sent
            // without it.
            if (conn instanceof HttpsURLConnection) {
                SSLContext sslContext;
                try {
                    sslContext = SSLContext.getInstance("TLS");
                    sslContext.init(new KeyManager[0], dbrTrustMangers, new SecureRandom());
                } catch (NoSuchAlgorithmException e) {
                    throw e;
                } catch (KeyManagementException e) {
                    throw e;
                }

                SSLSocketFactory socketFactory;
                socketFactory = sslContext.getSocketFactory();
                ((HttpsURLConnection) conn).setSSLSocketFactory(socketFactory);
                ((HttpsURLConnection) conn).setHostnameVerifier(HOSTNAME_VERIFIER);
            }

            conn.setRequestMethod("GET");
            conn.connect();
            conn.setConnectTimeout(15000);
            responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));
                String line;
                // readLine strips line terminators, so a multi-line body is joined into one string
                // with no separators.
                while ((line = bufferedReader.readLine()) != null) {
                    result += line;
                }
            } else {
                InputStream errorStream = conn.getErrorStream();
                // Without an error stream there is no body to inspect, so only the status code is
                // reported.
                if (errorStream == null) {
                    throw new IOException("Server returned HTTP response code: " + responseCode);
                }
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(errorStream));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    result += line;
                }
                // An error body that is not valid JSON surfaces here as JSONException.
                JSONObject jsonObject1 = new JSONObject(result);
                if (jsonObject1.has("message")) {
                    // A body that has "message" but lacks "errorCode" makes getInt throw
                    // JSONException instead.
                    int errorCode = jsonObject1.getInt("errorCode");
                    String errorMsg = jsonObject1.getString("message");
                    throw new DocumentNormalizerException(errorCode, errorMsg);
                } else {
                    String message = "Server returned HTTP response code: " + responseCode + ". " + result;
                    throw new IOException(message);
                }
            }
        }
        return result;
    }

    /**
     * Returns a stored device ID, always with flag false, kept under uuid/ either as a plain file
     * (base64("sd")) or as a JSON file (base64("gd")) holding sId and dId. The plain file wins
     * when present. The JSON file is kept only if generateUuid(current hardware ID, stored sId)
     * reproduces its dId. Otherwise it is deleted and a new ID is generated and saved.
     */
    public static DDNUUID getRandomUuid() throws IOException, JSONException {
        String folderRoot = "uuid";
        DDNUUID DDNUUID = new DDNUUID(null, false);
        String PATH = getApplication().getExternalFilesDir("").getPath() + "/" + folderRoot + "/";
        File file = new File(getApplication().getExternalFilesDir("").getPath(), folderRoot);
        if (!file.exists()) {
            file.mkdirs();
        }
        File fileSD = new File(PATH + base64("sd"));
        File fileGD = new File(PATH + base64("gd"));

        if (fileSD.exists()) {
            String dId = readStringFromFile(fileSD);
            DDNUUID.deviceId = dId;
        } else if (fileGD.exists()) {
            String vId = readStringFromFile(fileGD);
            JSONObject jsonObject = new JSONObject(vId);
            String dId = null;
            String hardId = getHardwareUuID();
            String sId = jsonObject.getString("sId");
            DDNUUID.deviceId = jsonObject.getString("dId");
            dId = generateUuid(hardId, sId);
            // A mismatch means the current hardware ID no longer agrees with the hardware-derived
            // groups of the stored dId, so the pair is dropped and regenerated below.
            if (!DDNUUID.deviceId.equals(dId)) {
                fileGD.delete();
                DDNUUID.deviceId = null;
            }
        }
        if (DDNUUID.deviceId == null) {
            String hardId = getHardwareUuID();
            String sId = UUID.randomUUID().toString();
            DDNUUID.deviceId = generateUuid(hardId, sId);
            // The mixed ID equals sId only when hardId already matches sId outside the copied
            // groups. In that case the plain file is enough. Otherwise both values go to the JSON
            // file so later calls can repeat the check above.
            if (sId.equals(DDNUUID.deviceId)) {
                fileSD.createNewFile();
                saveStringToFile(fileSD, DDNUUID.deviceId);
            } else {
                fileGD.createNewFile();
                // Built by string concatenation. UUID text holds only hex digits and hyphens, so
                // no JSON escaping is needed.
                String ss = "{\"" + "sId" + "\":\"" + sId + "\",\"" + "dId" + "\":\"" + DDNUUID.deviceId + "\"}";
                saveStringToFile(fileGD, ss);
            }
        }
        return DDNUUID;
    }

    /**
     * Sizes the buffer with available(), which for a local FileInputStream is the remaining file
     * length, and decodes the bytes with the platform default charset. Any IOException, including
     * a missing file, returns null.
     */
    public static String readStringFromFile(File file) {
        try {
            FileInputStream fileInputStream = new FileInputStream(file);
            int length = fileInputStream.available();
            byte[] bytes = new byte[length];
            fileInputStream.read(bytes);
            fileInputStream.close();
            String str = new String(bytes);
            return str;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * FileWriter without append replaces the file's content. Errors are printed and swallowed, so
     * callers cannot tell whether the write happened. close in finally flushes the written text.
     */
    public static void saveStringToFile(File file, String string) {
        FileWriter fileWriter = null;
        try {
            fileWriter = new FileWriter(file);
            fileWriter.flush();
            fileWriter.write(string);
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
     * Android's Base64.DEFAULT inserts line breaks, so CR and LF are stripped to keep the result
     * usable in file names and query strings.
     */
    public static String base64(byte[] bytes) {
        String encodeToString = Base64.encodeToString(bytes,
                Base64.DEFAULT).replace("\r", "")
                .replace("\n", "");
        return encodeToString;
    }

    /**
     * Appends "ddn" before encoding, so every value passed through here decodes with that suffix;
     * for example, "x" encodes the bytes of "xddn".
     */
    public static String base64(String str) {
        return base64((str + "ddn").getBytes());
    }

    /**
     * POSTs upload as JSON and returns the body or error body with the numeric status code
     * appended, starting from the fixed initial string in result. If an exception occurs before a
     * status code is read, the result becomes "404". An exception after that keeps whatever text
     * was already collected.
     */
    public String DLSUploadSend(String reqURL, String upload) {
        int responseCode = -1;
        byte[] bytes = null;
        String result = "jasdja200";
        try {
            bytes = upload.getBytes();
            URL url = new URL(reqURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json");
            conn.setRequestProperty("Content-Length", String.valueOf(bytes.length));
            conn.setRequestProperty("action", "NETWORK_POST_JSON");
            OutputStream outStream = conn.getOutputStream();
            outStream.write(bytes);
            outStream.flush();
            outStream.close();
            responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    result += line;
                }
            } else {
                BufferedReader bufferedReader = null;
                InputStream errorStream = conn.getErrorStream();
                if (errorStream != null) {
                    bufferedReader = new BufferedReader(
                            new InputStreamReader(errorStream));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        result += line;
                    }
                }
            }
            result += responseCode;
        } catch (Exception e) {
            if (responseCode == -1) {
                result = "404";
            }
            e.printStackTrace();
        }

        return result;
    }

    /**
     * GETs reqURL and returns the body or error body with the status code appended; for example,
     * body "ok" with status 200 gives "ok200". If an exception occurs before any text is
     * collected, it returns a JSON object with errorCode 200 and the exception message, followed
     * by "404".
     */
    public String getDLSAuthSend(String reqURL) {
        int responseCode = 404;
        String result = "";
        responseCode = -1;
        result = "";
        JSONObject errorJson = new JSONObject();
        try {
            URL url = new URL(reqURL);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(15000);
            conn.connect();
            responseCode = conn.getResponseCode();
            if (responseCode == 200) {
                BufferedReader bufferedReader = new BufferedReader(
                        new InputStreamReader(conn.getInputStream()));
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    result += line;
                }
            } else {
                BufferedReader bufferedReader = null;
                InputStream errorStream = conn.getErrorStream();
                if (errorStream != null) {
                    bufferedReader = new BufferedReader(
                            new InputStreamReader(errorStream));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        result += line;
                    }
                }
            }
            result += responseCode;
        } catch (Exception e) {
            try {
                errorJson.put("errorCode", 200);
                errorJson.put("message", e.getMessage());
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
        // result is empty only when an exception occurred before anything was appended, since a
        // completed request always appends the status code.
        if (result.isEmpty()) {
            result = errorJson.toString() + "404";
        }
        return result;
    }
}
