/*
 * Runs when a sound finishes playing. It hands the recognized MRZ data back to the calling
 * activity and then closes that activity.
 */
package app.mrz.camera;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;

import io.gallero.mrzscanner.model.MRZRecognitionResult;

public final class MrzCompletionListener implements MediaPlayer.OnCompletionListener {
    public final MRZRecognitionResult mrzResult;
    public final BaseMRZCameraFragment owner;

    public final void onCompletion(MediaPlayer mp) {
        Activity activity = this.owner.getActivity();
        if (activity != null) {
            BaseMRZCameraFragment fragment = this.owner;
            MRZRecognitionResult result = this.mrzResult;
            if (fragment == null) {
                throw null;
            }

            Intent intent = new Intent();
            intent.putExtra("extractedFields", result);
            // -1 is Activity.RESULT_OK. The result travels under the extra key extractedFields, so
            // the receiver must read that same key.
            activity.setResult(-1, intent);
        }

        // The activity is looked up again, so it is finished whenever one is attached, even if the
        // first lookup returned null.
        activity = this.owner.getActivity();
        if (activity != null) {
            activity.finish();
        }

    }

    public MrzCompletionListener(BaseMRZCameraFragment owner, MRZRecognitionResult mrzResult) {
        this.owner = owner;
        this.mrzResult = mrzResult;
    }
}
