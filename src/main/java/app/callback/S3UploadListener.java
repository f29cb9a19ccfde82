/*
 * Tracks an S3 TransferUtility upload started from the new-account screen. Its progress dialog
 * closes when the transfer reaches COMPLETED, FAILED or CANCELED, or when onError fires. On
 * completion it builds the uploaded object's URL and saves it through
 * ActivityNewAccount.saveAadharImage. Errors show a toast with the exception message.
 */
package app.callback;

import android.app.ProgressDialog;
import android.widget.Toast;

import java.net.URI;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

import app.api.ApiClient;

import cydanex.mylab.coviself.activity.ActivityNewAccount;

public class S3UploadListener implements TransferListener {
    public final ProgressDialog progressDialog;
    public final TransferObserver observer;
    public final String key;
    public final ActivityNewAccount account;

    public S3UploadListener(ActivityNewAccount account, ProgressDialog progressDialog, TransferObserver observer, String key) {
        this.account = account;
        this.progressDialog = progressDialog;
        this.observer = observer;
        this.key = key;
    }

    @Override
    public void onStateChanged(int i, TransferState transferState) {
        if (transferState == TransferState.COMPLETED
                || transferState == TransferState.FAILED
                || transferState == TransferState.CANCELED) {
            progressDialog.dismiss();
        }
        if (transferState == TransferState.COMPLETED) {
            // The path starts with "/", so resolve replaces any path in the base URL: a base URL
            // with path /api/ and the key a.jpg give the same host with path /storage/a.jpg; the
            // constructor's key, not the observer's, goes to saveAadharImage.
            String url = URI.create(ApiClient.baseUrl()).resolve("/storage/" + observer.getKey()).toString();
            ActivityNewAccount.saveAadharImage(account, key, url);
        }

    }

    @Override
    public void onProgressChanged(int i, long l, long l1) {
        // The dialog stays open until the transfer reaches a final state.
    }

    @Override
    public void onError(int i, Exception e) {
        progressDialog.dismiss();
        Toast.makeText(
                account,
                "Unable to Upload " + e.getMessage(),
                Toast.LENGTH_SHORT
        ).show();
        e.getMessage();
        e.printStackTrace();
    }
}
