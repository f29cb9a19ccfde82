/*
 * Defines the scanner screen's contract. The view takes a Listener for user and result callbacks
 * and renders a State of Rx processors that view and presenter share. State holds two
 * PublishProcessors for camera open and close events, which replay nothing. It also holds three
 * BehaviorProcessors for permission, flash and the current step, which hand their latest value to
 * each new subscriber. Listener also carries a companion whose NO_OP_LISTENER implements every
 * callback with an empty body.
 */
package app.textdata;

import app.camera2.Result2;
import app.generictext.recognition.GenericTextRecognitionResult;
import app.presenter.PresenterView;
import app.presenter.holder.Holder;
import text.scanner.step.TextDataScannerStep;

import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;
import io.gallero.sdk.SdkLicenseError;

import kotlin.jvm.internal.Intrinsics;

public interface TextDataScannerContract extends PresenterView<TextDataScannerContract.State> {
    void setListener(Listener listener);

    /**
     * Equality, hashing and toString work on the five processor objects themselves, not on the
     * values those processors currently hold.
     */
    final class State {
        /**
         * Late subscribers to either PublishProcessor miss events emitted before they subscribed.
         */
        public final PublishProcessor<Holder> cameraOpened;
        public final PublishProcessor<Holder> cameraClosed;
        /**
         * When created by default it starts at FALSE, so readers see false until a permission
         * check publishes.
         */
        public final BehaviorProcessor<Boolean> cameraPermissionGranted;
        /**
         * Defaults to FALSE. The presenter's onFlashToggled reads and inverts this value, so it
         * relies on a value being present.
         */
        public final BehaviorProcessor<Boolean> flash;
        /**
         * Created without a value by default, so getValue returns null until a step is published.
         */
        public final BehaviorProcessor<TextDataScannerStep> currentStep;

        public State() {
            // 31 is binary 11111, so all five processors are created fresh and the null arguments
            // are never used.
            this(null, null, null, null, null, 31);
        }

        // Each set bit of defaultsMask creates the matching processor; the others keep the passed-in processors.
        public State(PublishProcessor cameraOpened, PublishProcessor cameraClosed, BehaviorProcessor cameraPermissionGranted, BehaviorProcessor flash, BehaviorProcessor currentStep, int defaultsMask) {
            PublishProcessor publishProcessor;
            PublishProcessor publishProcessor2;
            BehaviorProcessor behaviorProcessor;
            BehaviorProcessor behaviorProcessor2;
            BehaviorProcessor behaviorProcessor3;
            // Example: a mask of 5 (binary 00101) creates cameraOpened and cameraPermissionGranted
            // and takes the other three from the arguments.
            if ((defaultsMask & 1) != 0) {
                publishProcessor = PublishProcessor.create();
            } else {
                publishProcessor = cameraOpened;
            }
            if ((defaultsMask & 2) != 0) {
                publishProcessor2 = PublishProcessor.create();
            } else {
                publishProcessor2 = cameraClosed;
            }
            if ((defaultsMask & 4) != 0) {
                behaviorProcessor = BehaviorProcessor.createDefault(Boolean.FALSE);
            } else {
                behaviorProcessor = cameraPermissionGranted;
            }
            if ((defaultsMask & 8) != 0) {
                behaviorProcessor2 = BehaviorProcessor.createDefault(Boolean.FALSE);
            } else {
                behaviorProcessor2 = flash;
            }
            if ((defaultsMask & 16) != 0) {
                // Unlike the two Boolean processors, this one starts empty rather than with a
                // default.
                behaviorProcessor3 = BehaviorProcessor.create();
            } else {
                behaviorProcessor3 = currentStep;
            }
            this.cameraOpened = publishProcessor;
            this.cameraClosed = publishProcessor2;
            this.cameraPermissionGranted = behaviorProcessor;
            this.flash = behaviorProcessor2;
            this.currentStep = behaviorProcessor3;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof TextDataScannerContract.State) {
                    TextDataScannerContract.State state = (TextDataScannerContract.State) other;
                    if (Intrinsics.areEqual(this.cameraOpened, state.cameraOpened) && Intrinsics.areEqual(this.cameraClosed, state.cameraClosed) && Intrinsics.areEqual(this.cameraPermissionGranted, state.cameraPermissionGranted) && Intrinsics.areEqual(this.flash, state.flash) && Intrinsics.areEqual(this.currentStep, state.currentStep)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PublishProcessor<Holder> publishProcessor = this.cameraOpened;
            int i3 = 0;
            // Folds the field hashes with the factor 31, counting null as 0. The result is (((a*31
            // + b)*31 + c)*31 + d)*31 + e, in field order.
            int hashCode = (publishProcessor != null ? publishProcessor.hashCode() : 0) * 31;
            PublishProcessor<Holder> publishProcessor2 = this.cameraClosed;
            int hashCode2 = (hashCode + (publishProcessor2 != null ? publishProcessor2.hashCode() : 0)) * 31;
            BehaviorProcessor<Boolean> behaviorProcessor = this.cameraPermissionGranted;
            int hashCode3 = (hashCode2 + (behaviorProcessor != null ? behaviorProcessor.hashCode() : 0)) * 31;
            BehaviorProcessor<Boolean> behaviorProcessor2 = this.flash;
            int hashCode4 = (hashCode3 + (behaviorProcessor2 != null ? behaviorProcessor2.hashCode() : 0)) * 31;
            BehaviorProcessor<TextDataScannerStep> behaviorProcessor3 = this.currentStep;
            if (behaviorProcessor3 != null) {
                i3 = behaviorProcessor3.hashCode();
            }
            return hashCode4 + i3;
        }

        @Override
        public String toString() {
            StringBuilder builder = new StringBuilder("State(cameraOpened=");
            builder.append(this.cameraOpened);
            builder.append(", cameraClosed=");
            builder.append(this.cameraClosed);
            builder.append(", cameraPermissionGranted=");
            builder.append(this.cameraPermissionGranted);
            builder.append(", flash=");
            builder.append(this.flash);
            builder.append(", currentStep=");
            builder.append(this.currentStep);
            builder.append(")");
            return builder.toString();
        }
    }

    /**
     * The presenter implements all four of these callbacks.
     */
    interface Listener {
        public static final Companion COMPANION = Companion.instance;

        void onCancelSnapping();

        void onFlashToggled();

        void onOpenPermissionSettings();

        void onResult(Result2<GenericTextRecognitionResult, SdkLicenseError> result);

        public static final class Companion {
            public static final Companion instance = new Companion();
            /**
             * Each callback ignores its call, so this listener can be set without any effect.
             */
            public static final TextDataScannerContract.Listener NO_OP_LISTENER = new Listener() {
                @Override 
                public void onResult(Result2<GenericTextRecognitionResult, SdkLicenseError> result) {
                }

                @Override 
                public void onOpenPermissionSettings() {
                }

                @Override 
                public void onCancelSnapping() {
                }

                @Override 
                public void onFlashToggled() {
                }
            };
        }
    }
}
