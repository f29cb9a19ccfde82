/*
 * Listens to an S3 upload started by GalleRoUploadImageActivty and reacts to its lifecycle. A
 * completed transfer yields a storage URL from the observer's key, which is stored in the static
 * statusText and in preferences as S3IMAGE_URL before ShowImgActivity replaces this screen.
 * Waiting for network, or an exception while completing, closes the progress dialog and falls
 * through to a connection toast, as onError also does; other states return silently.
 */
package app.callback;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import java.net.URI;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState;

import app.api.ApiClient;

import cydanex.mylab.coviself.activity.GalleRoUploadImageActivty;
import cydanex.mylab.coviself.activity.ShowImgActivity;

public class ImageUploadListener implements TransferListener{
    public final GalleRoUploadImageActivty activity;
    public final ProgressDialog dialog;
    public final TransferObserver observer;

    public ImageUploadListener(GalleRoUploadImageActivty activity, ProgressDialog dialog, TransferObserver observer){
        this.activity = activity;
        this.dialog = dialog;
        this.observer = observer;
    }

    @Override
    public void onStateChanged(int i, TransferState transferState) {
        transferState.name();
        if(transferState == TransferState.COMPLETED){
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The URL depends only on the base URL's host and the key: the leading slash in
                // /storage/ discards any path in the base, so the key x.png gives
                // .../storage/x.png.
                GalleRoUploadImageActivty.statusText = URI.create(ApiClient.baseUrl()).resolve("/storage/" + this.observer.getKey()).toString();
                activity.prefsEditor.putString("S3IMAGE_URL", GalleRoUploadImageActivty.statusText);
                activity.prefsEditor.commit();
                String cache2 = GalleRoUploadImageActivty.statusText;
                Intent intent = new Intent(activity, ShowImgActivity.class);
                activity.startActivity(intent);
                activity.finish();
                return;
            } catch (Exception e) {
                e.getMessage();
            }
        }

        else if(transferState == TransferState.WAITING_FOR_NETWORK) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            // Removes this listener from the observer so no further state callbacks arrive here.
            observer.cleanTransferListener();
        }else{
             String v=  "TRTRR 122 = " +   (transferState);
             // other states show no message
             return;
        }
        // Shared by the network-wait branch and a failed completion; a successful completion
        // returns before it.
        Toast.makeText(activity, "Unable to Upload. Please Check Your Internet Connection ",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onProgressChanged(int i, long l, long l1) {

    }

    @Override
    public void onError(int i, Exception e) {
        if(dialog.isShowing()){
            dialog.dismiss();
        }
        Toast.makeText(activity, "Unable to Upload. Please Check Your Internet Connection ",Toast.LENGTH_SHORT).show();
        e.getMessage();
        e.printStackTrace();
    }
}
