/*
 * Defines the MRZ scanner screen's view, the callbacks that view raises, and the reactive state
 * that a presenter shares with it. The view gets a MrzScannerState through render and a listener
 * through setListener, and user actions and scan results come back through that listener. The
 * state holds two signal streams for camera open and close and two value streams for permission
 * and flash. The two sides therefore talk by emitting into and subscribing to the same processors.
 */
package app.mrz.camera;

import app.camera2.Result2;
import app.presenter.PresenterView;
import app.presenter.holder.Holder;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;
import io.gallero.mrzscanner.model.MRZRecognitionResult;
import io.gallero.sdk.SdkLicenseError;

public interface MrzScannerContract extends PresenterView<MrzScannerContract.MrzScannerState> {
    /**
     * The presenter passes itself here on attach so that view events reach it.
     */
    void setListener(MrzScannerContract.MrzScannerListener listener);

    public interface MrzScannerListener {
        /**
         * Gives callers access to the shared defaults holder and its NO_OP_LISTENER.
         */
        MrzScannerContract.MrzScannerListener.MrzScannerListenerDefaults DEFAULTS = MrzScannerListenerDefaults.INSTANCE;

        void onPermissionSettingsRequested();

        void onCancelSnapping();

        void toggleFlash();

        void onCameraClosed();

        /**
         * Receives either a recognition result or a license error, wrapped as Result2.
         */
        void onScanResult(Result2<MRZRecognitionResult, SdkLicenseError> result);

        public static final class MrzScannerListenerDefaults {
            /**
             * A listener whose methods do nothing, except that onScanResult rejects a null result.
             */
            public static final MrzScannerListener NO_OP_LISTENER;

            static {
                MrzScannerListener listener;
                listener = new MrzScannerListener() {
                    public void onPermissionSettingsRequested() {
                    }

                    public void onCancelSnapping() {
                    }

                    public void toggleFlash() {
                    }

                    public void onCameraClosed() {
                    }

                    public void onScanResult(Result2<MRZRecognitionResult, SdkLicenseError> result) {
                        Intrinsics.checkNotNullParameter(result, "result");
                    }
                };

                NO_OP_LISTENER = listener;
            }

            public static final MrzScannerContract.MrzScannerListener.MrzScannerListenerDefaults INSTANCE = new MrzScannerListenerDefaults();
        }
    }

    public static final class MrzScannerState {
        /**
         * Publish processors deliver only to subscribers present at emission time, so open and
         * close signals sent before anyone subscribes are lost.
         */
        public final PublishProcessor<Holder> cameraOpened;
        public final PublishProcessor<Holder> cameraClosed;
        /**
         * Behavior processors keep their latest value and replay it to each new subscriber, and
         * getValue reads that value.
         */
        public final BehaviorProcessor<Boolean> cameraPermissionGranted;
        public final BehaviorProcessor<Boolean> flash;

        public MrzScannerState() {
            // Mask 15 sets all four bits, so every processor is created fresh and the null
            // arguments are discarded. Permission and flash both start at false.
            this((PublishProcessor)null, (PublishProcessor)null, (BehaviorProcessor)null, (BehaviorProcessor)null, 15);
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof MrzScannerContract.MrzScannerState) {
                    MrzScannerContract.MrzScannerState state = (MrzScannerContract.MrzScannerState)other;
                    // Two states are equal only when all four processor references compare equal
                    // through their own equals methods.
                    if (!Intrinsics.areEqual(this.cameraOpened, state.cameraOpened) || !Intrinsics.areEqual(this.cameraClosed, state.cameraClosed) || !Intrinsics.areEqual(this.cameraPermissionGranted, state.cameraPermissionGranted) || !Intrinsics.areEqual(this.flash, state.flash)) {
                        return false;
                    }

                    return true;
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            PublishProcessor processor = this.cameraOpened;
            int flashHash = 0;
            int openedHash;
            if (processor != null) {
                openedHash = processor.hashCode();
            } else {
                openedHash = 0;
            }

            processor = this.cameraClosed;
            int closedHash;
            if (processor != null) {
                closedHash = processor.hashCode();
            } else {
                closedHash = 0;
            }

            BehaviorProcessor behavior = this.cameraPermissionGranted;
            int permissionHash;
            if (behavior != null) {
                permissionHash = behavior.hashCode();
            } else {
                permissionHash = 0;
            }

            behavior = this.flash;
            if (behavior != null) {
                flashHash = behavior.hashCode();
            }

            // The null-guarded hashes are folded with 31 in field order, matching equals.
            return ((openedHash * 31 + closedHash) * 31 + permissionHash) * 31 + flashHash;
        }

        public String toString() {
            return "State(cameraOpened=" + this.cameraOpened + ", cameraClosed=" + this.cameraClosed + ", cameraPermissionGranted=" + this.cameraPermissionGranted + ", flash=" + this.flash + ")";
        }

        // Each processor is created only when its bit is set in mask; otherwise the passed value is used
        public MrzScannerState(PublishProcessor cameraOpened, PublishProcessor cameraClosed, BehaviorProcessor cameraPermissionGranted, BehaviorProcessor flash, int mask) {
            // Bit 1 is cameraOpened, 2 is cameraClosed, 4 is cameraPermissionGranted and 8 is
            // flash. Mask 5 creates only cameraOpened and cameraPermissionGranted and keeps the
            // other two as passed.
            if ((mask & 1) != 0) {
                cameraOpened = PublishProcessor.create();
                Intrinsics.checkNotNullExpressionValue(cameraOpened, "PublishProcessor.create<Signal>()");
            }

            if ((mask & 2) != 0) {
                cameraClosed = PublishProcessor.create();
                Intrinsics.checkNotNullExpressionValue(cameraClosed, "PublishProcessor.create<Signal>()");
            }

            if ((mask & 4) != 0) {
                cameraPermissionGranted = BehaviorProcessor.createDefault(false);
                Intrinsics.checkNotNullExpressionValue(cameraPermissionGranted, "BehaviorProcessor.createDefault(false)");
            }

            if ((mask & 8) != 0) {
                flash = BehaviorProcessor.createDefault(false);
                Intrinsics.checkNotNullExpressionValue(flash, "BehaviorProcessor.createDefault(false)");
            }

            // These checks run after the mask step, so a null argument whose bit is clear throws
            // here.
            Intrinsics.checkNotNullParameter(cameraOpened, "cameraOpened");
            Intrinsics.checkNotNullParameter(cameraClosed, "cameraClosed");
            Intrinsics.checkNotNullParameter(cameraPermissionGranted, "cameraPermissionGranted");
            Intrinsics.checkNotNullParameter(flash, "flash");
            this.cameraOpened = cameraOpened;
            this.cameraClosed = cameraClosed;
            this.cameraPermissionGranted = cameraPermissionGranted;
            this.flash = flash;
        }
    }
}
