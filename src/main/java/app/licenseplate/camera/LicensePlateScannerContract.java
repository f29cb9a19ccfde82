/*
 * Contract between the scanner screen and its presenter. The view receives a State of four RxJava
 * processors: camera-opened and camera-closed signals, the permission flag and the flash flag. It
 * reports user actions back through a Listener. The permission and flash processors are
 * BehaviorProcessors, so a late subscriber still gets the latest value. The open and close
 * processors are PublishProcessors, which deliver only emissions made after subscribing. The
 * Listener companion offers a no-op implementation for callers that need a listener but ignore its
 * events.
 */
package app.licenseplate.camera;

import app.camera2.Result2;
import app.licenseplate.LicensePlateScanResult;
import app.presenter.PresenterView;
import app.presenter.holder.Holder;

import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;
import io.gallero.sdk.SdkLicenseError;

public interface LicensePlateScannerContract extends PresenterView<LicensePlateScannerContract.State> {

    /**
     * State shared by the view and the presenter; the presenter creates it once and then pushes
     * values into its processors.
     */
    final class State {
        public final PublishProcessor<Holder> cameraOpened;
        public final PublishProcessor<Holder> cameraClosed;
        public final BehaviorProcessor<Boolean> cameraPermissionGranted;
        public final BehaviorProcessor<Boolean> flash;

        // Each set bit of the mask creates the matching default processor; the others keep the passed processors.
        public State(
                PublishProcessor cameraOpened,
                PublishProcessor cameraClosed,
                BehaviorProcessor cameraPermissionGranted,
                BehaviorProcessor flash,
                int mask
        ) {
            // With mask 15 (1|2|4|8) all four processors are created. A cleared bit keeps the
            // passed processor.
            BehaviorProcessor flashProcessor = flash;
            PublishProcessor<Holder> openedProcessor;
            if ((mask & 1) != 0) {
                openedProcessor = PublishProcessor.create();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(openedProcessor, "PublishProcessor.create()");
            } else {
                openedProcessor = cameraOpened;
            }
            PublishProcessor<Holder> closedProcessor;
            if ((mask & 2) != 0) {
                closedProcessor = PublishProcessor.create();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(closedProcessor, "PublishProcessor.create()");
            } else {
                closedProcessor = cameraClosed;
            }
            BehaviorProcessor permissionProcessor;
            if ((mask & 4) != 0) {
                permissionProcessor = BehaviorProcessor.createDefault(Boolean.FALSE);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(permissionProcessor, "BehaviorProcessor.createDefault(false)");
            } else {
                permissionProcessor = cameraPermissionGranted;
            }
            // Flash needs no else branch, unlike the other three, because flashProcessor already
            // starts out as the passed value.
            if ((mask & 8) != 0) {
                flashProcessor = BehaviorProcessor.createDefault(Boolean.FALSE);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(flashProcessor, "BehaviorProcessor.createDefault(false)");
            }
            // A cleared mask bit combined with a null passed processor fails these checks, so null
            // is accepted only where the bit is set.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(openedProcessor, "cameraOpened");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(closedProcessor, "cameraClosed");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(permissionProcessor, "cameraPermissionGranted");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(flashProcessor, "flash");
            this.cameraOpened = openedProcessor;
            this.cameraClosed = closedProcessor;
            this.cameraPermissionGranted = permissionProcessor;
            this.flash = flashProcessor;
        }

        /**
         * Same as mask 15: four fresh processors, with the permission and flash flags starting at
         * false.
         */
        public State() {
            this(null, null, null, null, 15);
        }

        @Override
        public String toString() {
            return "State(cameraOpened=" + cameraOpened + ", cameraClosed=" + cameraClosed + ", cameraPermissionGranted=" + cameraPermissionGranted + ", flash=" + flash + ")";
        }

        /**
         * Hashes the four processors in the same order equals compares them, so equal states hash
         * alike; no null checks are needed because the constructor rejects null fields.
         */
        @Override
        public int hashCode() {
            int result;
            result = this.cameraOpened.hashCode();
            result = ((result * 31) + this.cameraClosed.hashCode());
            result = ((result * 31) + this.cameraPermissionGranted.hashCode());
            result = ((result * 31) + this.flash.hashCode());
            return result;
        }

        /**
         * True for the same instance, or when all four processors are equal by areEqual; false for
         * any other type.
         */
        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof State) {
                    State state = (State) other;
                    if (!kotlin.jvm.internal.Intrinsics.areEqual(this.cameraOpened, state.cameraOpened) || !kotlin.jvm.internal.Intrinsics.areEqual(this.cameraClosed, state.cameraClosed) || !kotlin.jvm.internal.Intrinsics.areEqual(this.cameraPermissionGranted, state.cameraPermissionGranted) || !kotlin.jvm.internal.Intrinsics.areEqual(this.flash, state.flash)) {
                        return false;
                    }
                } else {
                    return false;
                }
            }
            return true;
        }
    }

    void setListener(Listener listener);

    /**
     * Callbacks the view raises for results and user actions; the presenter implements all four.
     */
    interface Listener {
        void onLicensePlateResult(Result2<LicensePlateScanResult, SdkLicenseError> result);

        void onCancelSnapping();

        void onOpenPermissionSettings();

        void onToggleFlash();

        /**
         * defaults points at the companion singleton, whose noOpListener ignores every callback.
         */
        ListenerCompanion defaults = ListenerCompanion.instance;

        final class ListenerCompanion {
            public static final ListenerCompanion instance = new ListenerCompanion();
            public static final Listener noOpListener = new Listener() {
                @Override
                public void onLicensePlateResult(Result2<LicensePlateScanResult, SdkLicenseError> result) {
                    // Even the no-op version rejects a null result by throwing.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "result");
                }

                @Override
                public void onOpenPermissionSettings() {
                }

                @Override
                public void onCancelSnapping() {
                }

                @Override
                public void onToggleFlash() {
                }
            };
        }
    }
}
