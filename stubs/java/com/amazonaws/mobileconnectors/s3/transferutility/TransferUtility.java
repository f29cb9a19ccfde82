/*
 * Uploads a file by HTTP PUT to /storage/<key> on the host named by the mylab.api.url property, on
 * one daemon thread per call, and posts IN_PROGRESS, per-chunk progress and COMPLETED, or the
 * error and FAILED, to the observer on the main looper. The bucket and the S3 client never choose
 * the destination, unlike the AWS SDK's TransferUtility, which writes to that S3 bucket with the
 * client's credentials.
 */
package com.amazonaws.mobileconnectors.s3.transferutility;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the AWS transfer utility. upload() really sends the file, on a background thread,
 * to the backend stand-in's storage: an HTTP PUT to {@code /storage/<key>} on the backend's host,
 * whose base URL is the system property "mylab.api.url" (default http://127.0.0.1:8080/api/, the
 * setting app.api.ApiClient reads). The observer is told IN_PROGRESS, the progress, then
 * COMPLETED, or the error and FAILED, on the main thread.
 */
public class TransferUtility {
    public static final String BASE_URL_PROPERTY = "mylab.api.url";
    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final AmazonS3Client s3;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TransferUtility(AmazonS3Client s3, Context context) {
        this.s3 = s3;
        this.context = context;
    }

    /** Where the backend stand-in keeps an uploaded object of this key. */
    public static String storageUrl(String key) {
        String base = System.getProperty(BASE_URL_PROPERTY, "http://127.0.0.1:8080/api/");
        return URI.create(base).resolve("/storage/" + key).toString();
    }

    public TransferObserver upload(String bucket, String key, File file, CannedAccessControlList acl) {
        final TransferObserver observer = new TransferObserver(NEXT_ID.getAndIncrement(), bucket, key, file.length());
        Thread worker = new Thread(() -> send(observer, key, file, acl), "transfer-" + observer.getId());
        worker.setDaemon(true);
        worker.start();
        return observer;
    }

    private void send(TransferObserver observer, String key, File file, CannedAccessControlList acl) {
        mainHandler.post(() -> observer.updateState(TransferState.IN_PROGRESS));
        HttpURLConnection connection = null;
        try {
            long total = file.length();
            connection = (HttpURLConnection) new URL(storageUrl(key)).openConnection();
            connection.setRequestMethod("PUT");
            connection.setDoOutput(true);
            connection.setFixedLengthStreamingMode(total);
            String type = URLConnection.guessContentTypeFromName(file.getName());
            connection.setRequestProperty("Content-Type", type != null ? type : "application/octet-stream");
            connection.setRequestProperty("x-amz-acl", acl.toString());
            long sent = 0;
            try (InputStream in = new FileInputStream(file); OutputStream out = connection.getOutputStream()) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    sent += read;
                    final long current = sent;
                    mainHandler.post(() -> observer.updateProgress(current, total));
                }
            }
            int code = connection.getResponseCode();
            if (code / 100 != 2) {
                throw new IOException("Storage answered HTTP " + code + " for " + key);
            }
            mainHandler.post(() -> observer.updateState(TransferState.COMPLETED));
        } catch (Exception e) {
            mainHandler.post(() -> {
                observer.updateError(e);
                observer.updateState(TransferState.FAILED);
            });
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
