/*
 * Declares a camera screen view that carries a State of five Rx processors and reports camera
 * events to a Listener registered through setListener. State pairs two publish processors with
 * three behavior processors. The publish processors pass Holder signals for camera open and close
 * only to subscribers present at emission. The behavior processors hold the paused, permission and
 * flash flags and replay their latest value to new subscribers. Listener callbacks cover camera
 * open and close, permission, pausing and recognition results, and its companion supplies a
 * listener whose callbacks all do nothing.
 */
package app.tallavan.activity;

import app.camera2.Result2;
import app.presenter.PresenterView;
import app.presenter.holder.Holder;
import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;
import io.gallero.sdk.SdkLicenseError;
import io.gallero.sdk.genericdocument.GenericDocumentRecognitionResult;

import java.util.Objects;

public interface CameraContract extends PresenterView<CameraContract.State> {

    /**
     * Value holder whose equality, hash and text form are built only from its five processor
     * fields.
     */
    public static final class State {

        public final PublishProcessor<Holder> cameraOpened;
        public final PublishProcessor<Holder> cameraClosed;
        public final BehaviorProcessor<Boolean> scanningPaused;
        public final BehaviorProcessor<Boolean> cameraPermissionGranted;
        public final BehaviorProcessor<Boolean> flash;

        /**
         * Passes all nulls with mask 31, which is 1|2|4|8|16, so every field gets a new processor
         * and each flag processor starts at false.
         */
        public State() {
            this(null, null, null, null, null, 31);
        }

        /**
         * Each set bit of defaultMask replaces the matching argument with a newly created processor.
         */
        public State(PublishProcessor cameraOpened, PublishProcessor cameraClosed, BehaviorProcessor scanningPaused,
                     BehaviorProcessor cameraPermissionGranted, BehaviorProcessor flash, int defaultMask) {

            // Bit 16 is applied by overwriting this copy, which has the same effect as the
            // ternaries below. An unset bit keeps the passed processor, which may be null. For
            // example, mask 6 (2|4) creates new closed and paused processors and keeps the other
            // three arguments.
            BehaviorProcessor flashProcessor = flash;

            PublishProcessor openedProcessor = (defaultMask & 1) != 0 ? PublishProcessor.create() : cameraOpened;

            PublishProcessor closedProcessor = (defaultMask & 2) != 0 ? PublishProcessor.create() : cameraClosed;

            // A created flag processor is seeded with false, so a subscriber gets a value at once;
            // the same holds for the permission and flash processors.
            BehaviorProcessor pausedProcessor = (defaultMask & 4) != 0 ? BehaviorProcessor.createDefault(false) : scanningPaused;

            BehaviorProcessor permissionProcessor = (defaultMask & 8) != 0 ? BehaviorProcessor.createDefault(false) : cameraPermissionGranted;

            if ((defaultMask & 16) != 0) flashProcessor = BehaviorProcessor.createDefault(false);

            this.cameraOpened = openedProcessor;
            this.cameraClosed = closedProcessor;
            this.scanningPaused = pausedProcessor;
            this.cameraPermissionGranted = permissionProcessor;
            this.flash = flashProcessor;
        }

        @Override
        public boolean equals(Object obj) {
            // The same instance is equal at once. Otherwise the other object must be a State whose
            // five processors each match under Objects.equals, which also treats two nulls as
            // equal.
            if (this != obj) {
                if (obj instanceof State) {
                    State state = (State) obj;
                    if (Objects.equals(this.cameraOpened, state.cameraOpened) && Objects.equals(this.cameraClosed, state.cameraClosed) && Objects.equals(this.scanningPaused, state.scanningPaused) && Objects.equals(this.cameraPermissionGranted, state.cameraPermissionGranted) && Objects.equals(this.flash, state.flash)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {

            PublishProcessor<Holder> openedProcessor = this.cameraOpened;
            int i = 0;
            // Standard 31-multiplier hash over the fields in declaration order, with a null field
            // counting as 0: the result is (((h1*31+h2)*31+h3)*31+h4)*31+h5. It stays consistent
            // with equals because both use the same five fields.
            int openedHash = (openedProcessor != null ? openedProcessor.hashCode() : 0) * 31;
            PublishProcessor<Holder> closedProcessor = this.cameraClosed;
            int closedHash = (openedHash + (closedProcessor != null ? closedProcessor.hashCode() : 0)) * 31;
            BehaviorProcessor<Boolean> pausedProcessor = this.scanningPaused;
            int pausedHash = (closedHash + (pausedProcessor != null ? pausedProcessor.hashCode() : 0)) * 31;
            BehaviorProcessor<Boolean> permissionProcessor = this.cameraPermissionGranted;
            int permissionHash = (pausedHash + (permissionProcessor != null ? permissionProcessor.hashCode() : 0)) * 31;
            BehaviorProcessor<Boolean> flashProcessor = this.flash;
            if (flashProcessor != null) {
                i = flashProcessor.hashCode();
            }
            return permissionHash + i;
        }

        @Override
        public String toString() {
            // Builds State(cameraOpened=…, cameraClosed=…, scanningPaused=…,
            // cameraPermissionGranted=…, flash=…) from each processor's own toString, printing
            // null for a missing one.
            StringBuilder builder = new StringBuilder("State(cameraOpened=");
            builder.append(this.cameraOpened);
            builder.append(", cameraClosed=");
            builder.append(this.cameraClosed);
            builder.append(", scanningPaused=");
            builder.append(this.scanningPaused);
            builder.append(", cameraPermissionGranted=");
            builder.append(this.cameraPermissionGranted);
            builder.append(", flash=");
            builder.append(this.flash);
            builder.append(")");
            return builder.toString();
        }
    }

    void setListener(Listener listener);

    public interface Listener {
        /**
         * Shortcut to the single Companion instance, which gives access to noOpListener.
         */
        public static final Companion companion = Companion.INSTANCE;

        void onCameraClosed();

        void onCameraOpened();

        void onPermissionGranted();

        void onRecognitionResult(Result2<GenericDocumentRecognitionResult, SdkLicenseError> result2);

        void onScanningPaused();

        public static final class Companion {
            public static final Companion INSTANCE = new Companion();
            /**
             * Listener whose five callbacks are all empty, usable wherever a non-null listener is
             * needed but no reaction should happen.
             */
            public static final CameraContract.Listener noOpListener = new CameraContract.Listener() {

                @Override
                public void onCameraOpened() {
                }

                @Override
                public void onCameraClosed() {
                }

                @Override
                public void onScanningPaused() {
                }

                @Override
                public void onPermissionGranted() {
                }

                @Override
                public void onRecognitionResult(Result2<GenericDocumentRecognitionResult, SdkLicenseError> result2) {
                }
            };
        }
    }
}
