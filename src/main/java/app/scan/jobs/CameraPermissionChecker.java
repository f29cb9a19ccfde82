/*
 * Wraps a one-shot camera permission check in a Flowable that emits a single Boolean and then
 * completes.
 */
package app.scan.jobs;

import android.content.Context;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;

public final class CameraPermissionChecker {
    public final Context context;

    public CameraPermissionChecker(Context context) {
        this.context = context;
    }

    /**
     * Emits whether the camera permission is currently granted, then completes.
     */
    public final Flowable<Boolean> observeCameraPermission() {
        Flowable<Boolean> flowable = Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public final void subscribe(FlowableEmitter<Boolean> source) {
                // A result of 0 is PackageManager.PERMISSION_GRANTED; the check runs again on each
                // subscription, so resubscribing reads the current state.
                source.onNext(androidx.core.content.ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0);
                source.onComplete();
            }
        }, BackpressureStrategy.DROP);

        return flowable;
    }
}
