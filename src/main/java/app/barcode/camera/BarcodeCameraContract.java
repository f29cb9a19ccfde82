/*
 * Defines what the barcode camera presenter and its view exchange: a State holding the reactive
 * streams they share, a setListener hook, and a Listener for user and camera events with a
 * do-nothing default. The presenter builds one State, hands it to the view through render, and
 * then pushes signals on its processors, while the view reports events by calling the Listener
 * methods, which the presenter implements. Publish processors carry one-off signals that late
 * subscribers never see. Behavior processors keep their latest Boolean, so a new subscriber gets
 * the current flag; each starts at false unless the caller supplies its own processor.
 */
package app.barcode.camera;

import app.barcode.result.BarcodeItemBatch;
import app.camera2.Result2;
import app.presenter.PresenterView;
import app.presenter.holder.Holder;

import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;
import io.gallero.sdk.SdkLicenseError;

import kotlin.jvm.internal.Intrinsics;

public interface BarcodeCameraContract extends PresenterView<BarcodeCameraContract.State> {

    /**
     * Value holder whose identity is the five processor instances, so two States are equal only
     * when they share the same processor objects, not when the flags they hold happen to match.
     */
    final class State {
        /**
         * The field order here differs from the constructor's parameter order, so map arguments by
         * the constructor body, not by position in this list.
         */
        public final PublishProcessor<Holder> cameraClosed;
        public final BehaviorProcessor<Boolean> cameraPermissionGranted;
        public final PublishProcessor<Holder> cameraOpened;
        public final BehaviorProcessor<Boolean> flash;
        public final BehaviorProcessor<Boolean> stopNewFrames;

        /**
         * Each bit of i swaps the matching argument for a fresh default: bit 1 cameraOpened, 2
         * cameraClosed, 4 stopNewFrames, 8 cameraPermissionGranted, 16 flash. With i = 31 every
         * argument is ignored and all five are new, so nulls are allowed there. With i = 4, only
         * stopNewFrames is replaced, by a processor holding false, and the other four arguments
         * are used as given.
         */
        public State(PublishProcessor publishProcessor, PublishProcessor publishProcessor2, BehaviorProcessor behaviorProcessor, BehaviorProcessor behaviorProcessor2, BehaviorProcessor behaviorProcessor3, int i) {
            PublishProcessor create = (i & 1) != 0 ? PublishProcessor.create() : publishProcessor;
            PublishProcessor create2 = (i & 2) != 0 ? PublishProcessor.create() : publishProcessor2;
            BehaviorProcessor createDefault = (i & 4) != 0 ? BehaviorProcessor.createDefault(false) : behaviorProcessor;
            BehaviorProcessor createDefault2 = (i & 8) != 0 ? BehaviorProcessor.createDefault(false) : behaviorProcessor2;
            BehaviorProcessor createDefault3 = (i & 16) != 0 ? BehaviorProcessor.createDefault(false) : behaviorProcessor3;
            // A processor that is still null after the defaults are applied (a null argument whose
            // bit is clear) fails here, before any field is assigned.
            Intrinsics.checkNotNullParameter(create, "cameraOpened");
            Intrinsics.checkNotNullParameter(create2, "cameraClosed");
            Intrinsics.checkNotNullParameter(createDefault, "stopNewFrames");
            Intrinsics.checkNotNullParameter(createDefault2, "cameraPermissionGranted");
            Intrinsics.checkNotNullParameter(createDefault3, "flash");
            this.cameraOpened = create;
            this.cameraClosed = create2;
            this.stopNewFrames = createDefault;
            this.cameraPermissionGranted = createDefault2;
            this.flash = createDefault3;
        }

        /**
         * 31 sets all five bits, so every stream is freshly created and each Boolean flag starts
         * at false.
         */
        public State() {
            this(null, null, null, null, null, 31);
        }

        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof State) {
                    State state = (State) other;
                    return Intrinsics.areEqual(this.cameraOpened, state.cameraOpened) && Intrinsics.areEqual(this.cameraClosed, state.cameraClosed) && Intrinsics.areEqual(this.stopNewFrames, state.stopNewFrames) && Intrinsics.areEqual(this.cameraPermissionGranted, state.cameraPermissionGranted) && Intrinsics.areEqual(this.flash, state.flash);
                }
                return false;
            }
            return true;
        }

        /**
         * Folds the five field hashes in equals' order, multiplying the running total by 31 before
         * adding each next hash, with 0 standing in for a null field, so equal States always hash
         * alike.
         */
        public int hashCode() {
            PublishProcessor<Holder> publishProcessor = this.cameraOpened;
            int i = 0;
            int hashCode = (publishProcessor != null ? publishProcessor.hashCode() : 0) * 31;
            PublishProcessor<Holder> publishProcessor2 = this.cameraClosed;
            int hashCode2 = (hashCode + (publishProcessor2 != null ? publishProcessor2.hashCode() : 0)) * 31;
            BehaviorProcessor<Boolean> behaviorProcessor = this.stopNewFrames;
            int hashCode3 = (hashCode2 + (behaviorProcessor != null ? behaviorProcessor.hashCode() : 0)) * 31;
            BehaviorProcessor<Boolean> behaviorProcessor2 = this.cameraPermissionGranted;
            int hashCode4 = (hashCode3 + (behaviorProcessor2 != null ? behaviorProcessor2.hashCode() : 0)) * 31;
            BehaviorProcessor<Boolean> behaviorProcessor3 = this.flash;
            if (behaviorProcessor3 != null) {
                i = behaviorProcessor3.hashCode();
            }
            return hashCode4 + i;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("State(cameraOpened=");
            sb.append(this.cameraOpened);
            sb.append(", cameraClosed=");
            sb.append(this.cameraClosed);
            sb.append(", stopNewFrames=");
            sb.append(this.stopNewFrames);
            sb.append(", cameraPermissionGranted=");
            sb.append(this.cameraPermissionGranted);
            sb.append(", flash=");
            sb.append(this.flash);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * The presenter registers itself here from attachView, so this is how view events reach the
     * presenter.
     */
    void setListener(Listener listener);

    public interface Listener {
        /**
         * Points at the holder whose NO_OP_LISTENER can be installed where no real listener exists
         * yet, so callers need not null-check before calling back.
         */
        public static final NoOpListenerHolder DEFAULT_HOLDER = NoOpListenerHolder.INSTANCE;

        void onBarcodeScanResult(Result2<BarcodeItemBatch, SdkLicenseError> result);

        void onCancelSnapping();

        void onFlashToggled();

        void onOpenPermissionSettings();

        void onPictureTaken(byte[] bArr, int i);

        void onSnappingStarted();

        /**
         * Singleton holder; INSTANCE is what DEFAULT_HOLDER refers to.
         */
        public final class NoOpListenerHolder {
            public static final NoOpListenerHolder INSTANCE = new NoOpListenerHolder();
            public static final Listener NO_OP_LISTENER = new Listener() {
                @Override // app.barcode.camera.BarcodeCameraContract.Listener
                public void onOpenPermissionSettings() {
                }

                @Override // app.barcode.camera.BarcodeCameraContract.Listener
                public void onCancelSnapping() {
                }

                @Override // app.barcode.camera.BarcodeCameraContract.Listener
                public void onFlashToggled() {
                }

                @Override // app.barcode.camera.BarcodeCameraContract.Listener
                public void onSnappingStarted() {
                }

                @Override // app.barcode.camera.BarcodeCameraContract.Listener
                public void onPictureTaken(byte[] bArr, int i) {
                    // Even the do-nothing listener rejects a null image, so callers must pass a
                    // real array whatever listener is installed.
                    Intrinsics.checkNotNullParameter(bArr, "image");
                }

                @Override // app.barcode.camera.BarcodeCameraContract.Listener
                public void onBarcodeScanResult(Result2<BarcodeItemBatch, SdkLicenseError> result) {
                    Intrinsics.checkNotNullParameter(result, "result");
                }
            };
        }
    }
}
