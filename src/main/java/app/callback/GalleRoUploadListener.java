/*
 * Follows an S3 transfer started from the gallery image upload screen and drives that screen from
 * the transfer's state changes. On completion it builds a storage URL from the object key, keeps
 * it in the static scanCache and in preferences under S3IMAGE_URL, then opens ShowImgActivity and
 * closes this screen. Waiting for network or an exception in the completion path closes the
 * progress dialog and shows a connection toast, as onError also does; other states are ignored.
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

import cydanex.mylab.coviself.activity.GalleRoImageUplaodOtherActivity;
import cydanex.mylab.coviself.activity.ShowImgActivity;

public class GalleRoUploadListener implements TransferListener{
    public final TransferObserver observer;
    public final ProgressDialog dialog;
    public final GalleRoImageUplaodOtherActivity activity;

    public GalleRoUploadListener(GalleRoImageUplaodOtherActivity activity, ProgressDialog dialog, TransferObserver observer){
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
                // resolve() with a leading slash replaces any path in the base URL, so a base of
                // .../api/ and the key abc.jpg give .../storage/abc.jpg.
                String imageUrl = URI.create(ApiClient.baseUrl()).resolve("/storage/" + this.observer.getKey()).toString();
                GalleRoImageUplaodOtherActivity.scanCache = imageUrl;
                activity.prefsEditor.putString("S3IMAGE_URL", GalleRoImageUplaodOtherActivity.scanCache);
                // commit() writes synchronously, so the URL is saved before the next activity is
                // started.
                activity.prefsEditor.commit();
                Intent i9 = new Intent(activity, ShowImgActivity.class);
                activity.startActivity(i9);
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
            // Detaching the listener stops further state callbacks for this transfer from reaching
            // this screen.
            observer.cleanTransferListener();
        }else{
            String v=  "TRTRR 122 = " +   (transferState);
            // other states show no message
            return;
        }
        // Reached only from the network-wait branch or when the completion steps threw; a
        // successful completion returns before this point.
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
        e.printStackTrace();
    }
}
