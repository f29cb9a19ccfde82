/*
 * Contract between the card camera screen and its presenter: the view renders a ViewState and
 * reports user actions through a listener. ViewState bundles four processors. cameraOpened and
 * cameraClosed are publish processors that carry signal objects, while cameraPermissionGranted and
 * flash are behavior processors that hold the latest Boolean. Equality and hashing rely on the
 * processors' own equals, which is identity, so two states are equal only when they share the same
 * processor objects. ListenerHolder also supplies a listener whose callbacks do nothing.
 */
package app.hic.camera;

import app.camera2.Result2;
import app.presenter.PresenterView;
import app.presenter.holder.Holder;

import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;
import io.gallero.hicscanner.model.HealthInsuranceCardRecognitionResult;
import io.gallero.sdk.SdkLicenseError;

import kotlin.jvm.internal.Intrinsics;

public interface HealthInsuranceCardView extends PresenterView<HealthInsuranceCardView.ViewState> {

    void setListener(HealthInsuranceCardView.HealthInsuranceCardViewListener listener);

    final class ViewState {
        /**
         * Fire-and-forget signal: a subscriber only sees emissions made after it subscribes.
         */
        public final PublishProcessor<Holder> cameraOpened;
        public final PublishProcessor<Holder> cameraClosed;
        /**
         * Holds the latest permission flag, so a late subscriber gets the current value at once.
         */
        public final BehaviorProcessor<Boolean> cameraPermissionGranted;
        public final BehaviorProcessor<Boolean> flash;

        // Each set bit of defaults creates the matching processor; the others keep the passed processors.
        public ViewState(PublishProcessor cameraOpened, PublishProcessor cameraClosed, BehaviorProcessor cameraPermissionGranted, BehaviorProcessor flash, int defaults) {
            // flash needs no else branch because it starts as the passed argument and is replaced
            // only when bit 8 is set.
            BehaviorProcessor<Boolean> flashProcessor = flash;
            PublishProcessor<Holder> openedProcessor;
            // Example: mask 5 (bits 1 and 4) creates cameraOpened and cameraPermissionGranted, and
            // uses the passed cameraClosed and flash.
            if ((defaults & 1) != 0) {
                openedProcessor = PublishProcessor.create();
                Intrinsics.checkNotNullExpressionValue(openedProcessor, "PublishProcessor.create<Signal>()");
            } else {
                openedProcessor = cameraOpened;
            }

            PublishProcessor<Holder> closedProcessor;
            if ((defaults & 2) != 0) {
                closedProcessor = PublishProcessor.create();
                Intrinsics.checkNotNullExpressionValue(closedProcessor, "PublishProcessor.create<Signal>()");
            } else {
                closedProcessor = cameraClosed;
            }

            BehaviorProcessor<Boolean> permissionProcessor;
            if ((defaults & 4) != 0) {
                // A created permission processor starts at false, so subscribers see not-granted
                // until a check reports.
                permissionProcessor = BehaviorProcessor.createDefault(Boolean.FALSE);
                Intrinsics.checkNotNullExpressionValue(permissionProcessor, "BehaviorProcessor.createDefault(false)");
            } else {
                permissionProcessor = cameraPermissionGranted;
            }

            if ((defaults & 8) != 0) {
                // Starting at false keeps getValue non-null, which the presenter's toggle unboxes.
                flashProcessor = BehaviorProcessor.createDefault(Boolean.FALSE);
                Intrinsics.checkNotNullExpressionValue(flashProcessor, "BehaviorProcessor.createDefault(false)");
            }

            // An unset bit with a null argument leaves its processor null and these checks throw.
            Intrinsics.checkNotNullParameter(openedProcessor, "cameraOpened");
            Intrinsics.checkNotNullParameter(closedProcessor, "cameraClosed");
            Intrinsics.checkNotNullParameter(permissionProcessor, "cameraPermissionGranted");
            Intrinsics.checkNotNullParameter(flashProcessor, "flash");

            this.cameraOpened = openedProcessor;
            this.cameraClosed = closedProcessor;
            this.cameraPermissionGranted = permissionProcessor;
            this.flash = flashProcessor;
        }

        /**
         * Prints each processor's own string form, not its current value.
         */
        @Override public String toString() {
            StringBuilder builder = new StringBuilder("State(cameraOpened=");
            builder.append(this.cameraOpened).append(", cameraClosed=").append(this.cameraClosed).append(", cameraPermissionGranted=").append(this.cameraPermissionGranted).append(", flash=").append(this.flash);
            StringBuilder result = builder.append(")");
            return result.toString();
        }

        @Override public int hashCode() {
            PublishProcessor<Holder> cameraOpenedLocal = this.cameraOpened;
            // A 31-multiplier fold over the four processors in field order, where null fields
            // contribute 0.
            int cameraOpenedHash = (cameraOpenedLocal != null ? cameraOpenedLocal.hashCode() : 0) * 31;

            int cameraClosedHash;

            BehaviorProcessor<Boolean> cameraPermissionGrantedLocal, flashLocal;

            PublishProcessor<Holder> cameraClosedLocal = this.cameraClosed;
            cameraClosedHash = (cameraOpenedHash + (cameraClosedLocal != null ? cameraClosedLocal.hashCode() : 0)) * 31;

            cameraPermissionGrantedLocal = this.cameraPermissionGranted;
            cameraClosedHash = (cameraClosedHash +
                    (cameraPermissionGrantedLocal != null ? cameraPermissionGrantedLocal.hashCode() : 0)) * 31;

            flashLocal = this.flash;
            // The last field is added without a final multiply by 31.
            cameraClosedHash += flashLocal != null ? flashLocal.hashCode() : 0;

            return cameraClosedHash;
        }

        @Override public boolean equals(final Object o) {
            if (this != o) {
                if (o instanceof HealthInsuranceCardView.ViewState) {
                    HealthInsuranceCardView.ViewState other = (HealthInsuranceCardView.ViewState)o;
                    if (Intrinsics.areEqual(this.cameraOpened, other.cameraOpened) && Intrinsics.areEqual(this.cameraClosed, other.cameraClosed) && Intrinsics.areEqual(this.cameraPermissionGranted, other.cameraPermissionGranted) && Intrinsics.areEqual(this.flash, other.flash)) {
                        return true;
                    }
                }
                return false;
            } else {
                return true;
            }
        }

        /**
         * The no-argument form is the same as passing mask 15, so every processor is newly
         * created.
         */
        public ViewState() {
            this(null, null, null, null, 15);
        }
    }

    /**
     * Callbacks the view invokes; the presenter implements them to navigate, toggle flash or
     * handle results.
     */
    interface HealthInsuranceCardViewListener {
        /**
         * Exposes the holder instance, not a listener; the no-op listener itself is the holder's
         * noOpListener field.
         */
        ListenerHolder noOp = ListenerHolder.INSTANCE;

        void onSettingsRequested();
        void onCancelRequested();
        void onFlashToggled();
        void onCameraClosed();
        /**
         * Receives either a recognition result or an SDK license error.
         */
        void onResult(Result2<HealthInsuranceCardRecognitionResult, SdkLicenseError> result);

        final class ListenerHolder {

            public static final ListenerHolder INSTANCE = new ListenerHolder();
            /**
             * Each callback ignores its input, though onResult still rejects a null result.
             */
            public static final HealthInsuranceCardViewListener noOpListener = (HealthInsuranceCardViewListener)(new HealthInsuranceCardViewListener() {
                @Override public void onSettingsRequested() {
                }

                @Override public void onCancelRequested() {
                }

                @Override public void onFlashToggled() {

                }

                @Override public void onCameraClosed() {
                }

                @Override public void onResult(Result2<HealthInsuranceCardRecognitionResult, SdkLicenseError> result) {
                    Intrinsics.checkNotNullParameter(result, "result");
                }
            });
        }

    }
}
