/*
 * Defines the contract between a scanner camera view and the code that drives it. The view reports
 * user and camera events through a ScannerListener, and both sides share one ScannerState made of
 * RxJava processors. ScannerListeners provides a listener whose callbacks do nothing, usable
 * wherever a listener is required but no reaction is wanted. ScannerState's mask constructor
 * chooses, per field, between a supplied value and a default, then rejects nulls; the no-argument
 * constructor takes every default. equals, hashCode and toString cover the eleven fields in
 * declaration order.
 */
package app.camera;

import app.presenter.PresenterView;
import app.presenter.holder.Holder;

import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;
import io.gallero.sdk.persistence.Page;

import java.util.ArrayList;
import java.util.List;

/**
 * The state type argument ties every implementing view to ScannerState as its model.
 */
public interface ScannerView extends PresenterView<ScannerView.ScannerState> {

    void setListener(ScannerListener listener);

    /**
     * Events flow from the view to its driver through these callbacks; onPictureTaken carries the
     * raw image bytes together with their orientation.
     */
    interface ScannerListener {

        void onSaveClicked();
        void onOpenPermissionSettings();
        void onCancelSnapping();
        void onFlashChanged();
        void onCameraStarted();
        void onPictureTaken(byte[] img, int imageOrientation);
        void onLicenseInvalid();
        void onMultiPageChanged();
        void onToggleAutoSnapping();

        /**
         * DEFAULT holds the ScannerListeners holder object, not a listener; the do-nothing
         * listener itself is reached as DEFAULT.NO_OP_LISTENER.
         */
        ScannerListeners DEFAULT = ScannerListeners.INSTANCE;

        static final class ScannerListeners  {

            public static final ScannerListeners INSTANCE;

            public static final ScannerListener NO_OP_LISTENER;

            /**
             * Runs once, when the class is first loaded, and fills both constants before any code
             * can read them.
             */
            static
            {
                ScannerListeners instance = new ScannerListeners();
                INSTANCE = instance;

                // Every callback body is empty, so any event sent to this listener is dropped.
                NO_OP_LISTENER = (ScannerListener)(new ScannerListener() {
                    @Override
                    public void onSaveClicked() {
                    }

                    @Override
                    public void onOpenPermissionSettings() {
                    }

                    @Override
                    public void onCancelSnapping() {
                    }

                    @Override
                    public void onFlashChanged() {
                    }

                    @Override
                    public void onCameraStarted() {
                    }

                    @Override
                    public void onPictureTaken(byte[] img, int imageOrientation) {
                        // The only body with any logic: a null image still throws here, so this
                        // listener rejects null images even though it ignores them otherwise.
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(img, "image");
                    }

                    @Override
                    public void onLicenseInvalid() {
                    }

                    @Override
                    public void onMultiPageChanged() {
                    }

                    @Override
                    public void onToggleAutoSnapping() {
                    }
                });
            }
        }
    }

    /**
     * PublishProcessor fields deliver an event only to subscribers present when it is emitted,
     * while BehaviorProcessor fields replay their latest value to each new subscriber. A late
     * subscriber therefore sees current flags but misses past camera open and close events.
     */
    static final class ScannerState  {

        public final PublishProcessor<Holder> cameraOpened;

        public final PublishProcessor<Holder> cameraClosed;

        /**
         * A plain list, not a processor, so adding pages emits nothing; the count is published
         * separately through snappedPagesCount.
         */
        public final List<Page> snappedPages;

        public final BehaviorProcessor<Boolean> cameraPermissionGranted;

        public final BehaviorProcessor<Boolean> autoSnapping;

        public final BehaviorProcessor<Boolean> flash;

        public final BehaviorProcessor<Boolean> shutterSoundEnabled;

        public final BehaviorProcessor<Boolean> pictureProcessing;

        public final BehaviorProcessor<Boolean> multiPage;

        public final BehaviorProcessor<Integer> snappedPagesCount;

        public final BehaviorProcessor<Boolean> showStartupMessage;

        // Each set bit of the mask creates the default value; a cleared bit keeps the value passed in.
        public ScannerState(  PublishProcessor cameraOpened,  PublishProcessor cameraClosed,  List snappedPages,  BehaviorProcessor cameraPermissionGranted,  BehaviorProcessor autoSnapping,  BehaviorProcessor flash,  BehaviorProcessor shutterSoundEnabled,  BehaviorProcessor pictureProcessing,  BehaviorProcessor multiPage,  BehaviorProcessor snappedPagesCount,  BehaviorProcessor showStartupMessage, int mask) {

            // Holds the result for both PublishProcessor fields; behaviorProcessor below plays the
            // same role for the eight BehaviorProcessor fields.
            PublishProcessor processor;

            // A parameter is replaced below only when its bit is set; with the bit cleared the
            // value passed in reaches the field. For example, mask 5 sets bits 1 and 4, giving a
            // fresh cameraOpened processor and an empty snappedPages list while the other nine
            // parameters keep the values passed in.
            if ((mask & 1) != 0) {
                processor = PublishProcessor.create();

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(processor, "PublishProcessor.create<Signal>()");
            } else {
                processor = cameraOpened;
            }

            cameraOpened = processor;
            if ((mask & 2) != 0) {
                processor = PublishProcessor.create();

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(processor, "PublishProcessor.create<Signal>()");
            } else {
                processor = cameraClosed;
            }

            cameraClosed = processor;
            BehaviorProcessor behaviorProcessor;

            // Bit 4 creates a new ArrayList for each state, so states built with that bit set
            // never share a page list.
            if ((mask & 4) != 0) {
                snappedPages = (List)(new ArrayList());
            } else {
                snappedPages = snappedPages;
            }

            // Defaults when a bit is set: 8 gives false, 16 true, 32 false, 64 true, 128 false,
            // 256 false, 512 the integer 0, and 1024 false.
            if ((mask & 8) != 0) {
                behaviorProcessor = BehaviorProcessor.createDefault(false);

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(behaviorProcessor, "BehaviorProcessor.createDefault(false)");
            } else {
                behaviorProcessor = cameraPermissionGranted;
            }

            cameraPermissionGranted = behaviorProcessor;
            if ((mask & 16) != 0) {
                behaviorProcessor = BehaviorProcessor.createDefault(true);

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(behaviorProcessor, "BehaviorProcessor.createDefault(true)");
            } else {
                behaviorProcessor = autoSnapping;
            }

            autoSnapping = behaviorProcessor;
            if ((mask & 32) != 0) {
                behaviorProcessor = BehaviorProcessor.createDefault(false);

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(behaviorProcessor, "BehaviorProcessor.createDefault(false)");
            } else {
                behaviorProcessor = flash;
            }

            flash = behaviorProcessor;
            if ((mask & 64) != 0) {
                behaviorProcessor = BehaviorProcessor.createDefault(true);

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(behaviorProcessor, "BehaviorProcessor.createDefault(true)");
            } else {
                behaviorProcessor = shutterSoundEnabled;
            }

            shutterSoundEnabled = behaviorProcessor;
            if ((mask & 128) != 0) {
                behaviorProcessor = BehaviorProcessor.createDefault(false);

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(behaviorProcessor, "BehaviorProcessor.createDefault(false)");
            } else {
                behaviorProcessor = pictureProcessing;
            }

            pictureProcessing = behaviorProcessor;
            if ((mask & 256) != 0) {
                behaviorProcessor = BehaviorProcessor.createDefault(false);

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(behaviorProcessor, "BehaviorProcessor.createDefault(false)");
            } else {
                behaviorProcessor = multiPage;
            }

            multiPage = behaviorProcessor;
            if ((mask & 512) != 0) {
                behaviorProcessor = BehaviorProcessor.createDefault(0);

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(behaviorProcessor, "BehaviorProcessor.createDefault(0)");
            } else {
                behaviorProcessor = snappedPagesCount;
            }

            snappedPagesCount = behaviorProcessor;
            if ((mask & 1024) != 0) {
                behaviorProcessor = BehaviorProcessor.createDefault(false);

                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(behaviorProcessor, "BehaviorProcessor.createDefault(false)");
            } else {
                behaviorProcessor = showStartupMessage;
            }

            showStartupMessage = behaviorProcessor;
            // The checks run after substitution, so a null argument passes only when its bit is
            // set. For example, mask 0 with a null flash argument throws here.
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cameraOpened, "cameraOpened");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cameraClosed, "cameraClosed");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(snappedPages, "snappedPages");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(cameraPermissionGranted, "cameraPermissionGranted");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(autoSnapping, "autoSnapping");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(flash, "flash");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(shutterSoundEnabled, "shutterSoundEnabled");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pictureProcessing, "pictureProcessing");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(multiPage, "multiPage");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(snappedPagesCount, "snappedPagesCount");
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(showStartupMessage, "showStartupMessage");
            // Fields are assigned only after every check has passed, so a failing call never
            // produces a partly filled state.
            this.cameraOpened = cameraOpened;
            this.cameraClosed = cameraClosed;
            this.snappedPages = snappedPages;
            this.cameraPermissionGranted = cameraPermissionGranted;
            this.autoSnapping = autoSnapping;
            this.flash = flash;
            this.shutterSoundEnabled = shutterSoundEnabled;
            this.pictureProcessing = pictureProcessing;
            this.multiPage = multiPage;
            this.snappedPagesCount = snappedPagesCount;
            this.showStartupMessage = showStartupMessage;
        }

        /**
         * 2047 is the sum 1+2+4+…+1024, so all eleven bits are set, every null argument is
         * replaced, and each field gets its default.
         */
        public ScannerState() {
            this((PublishProcessor)null, (PublishProcessor)null, (List)null, (BehaviorProcessor)null, (BehaviorProcessor)null, (BehaviorProcessor)null, (BehaviorProcessor)null, (BehaviorProcessor)null, (BehaviorProcessor)null, (BehaviorProcessor)null, (BehaviorProcessor)null, 2047);
        }

        @Override
        public String toString() {
            // Each processor appears through its own toString, not through its current value.
            return "State(cameraOpened=" + this.cameraOpened + ", cameraClosed=" + this.cameraClosed + ", snappedPages=" + this.snappedPages + ", cameraPermissionGranted=" + this.cameraPermissionGranted + ", autoSnapping=" + this.autoSnapping + ", flash=" + this.flash + ", shutterSoundEnabled=" + this.shutterSoundEnabled + ", pictureProcessing=" + this.pictureProcessing + ", multiPage=" + this.multiPage + ", snappedPagesCount=" + this.snappedPagesCount + ", showStartupMessage=" + this.showStartupMessage + ")";
        }

        @Override
        public int hashCode() {
            // Combines the fields in declaration order, each step adding the next hash to 31 times
            // the running value, with null counting as 0. Because List.hashCode depends on its
            // elements, adding a page to snappedPages changes this state's hash.
            PublishProcessor publishProcessor = this.cameraOpened;
            int hash = (publishProcessor != null) ? publishProcessor.hashCode() : 0;
            publishProcessor = this.cameraClosed;
            hash = ((publishProcessor != null) ? publishProcessor.hashCode() : 0) + hash * 31;
            List pages = this.snappedPages;
            hash = ((pages != null) ? pages.hashCode() : 0) + hash * 31;
            BehaviorProcessor behaviorProcessor = this.cameraPermissionGranted;
            hash = ((behaviorProcessor != null) ? behaviorProcessor.hashCode() : 0) + hash * 31;
            behaviorProcessor = this.autoSnapping;
            hash = ((behaviorProcessor != null) ? behaviorProcessor.hashCode() : 0) + hash * 31;
            behaviorProcessor = this.flash;
            hash = ((behaviorProcessor != null) ? behaviorProcessor.hashCode() : 0) + hash * 31;
            behaviorProcessor = this.shutterSoundEnabled;
            hash = ((behaviorProcessor != null) ? behaviorProcessor.hashCode() : 0) + hash * 31;
            behaviorProcessor = this.pictureProcessing;
            hash = ((behaviorProcessor != null) ? behaviorProcessor.hashCode() : 0) + hash * 31;
            behaviorProcessor = this.multiPage;
            hash = ((behaviorProcessor != null) ? behaviorProcessor.hashCode() : 0) + hash * 31;
            behaviorProcessor = this.snappedPagesCount;
            hash = ((behaviorProcessor != null) ? behaviorProcessor.hashCode() : 0) + hash * 31;
            behaviorProcessor = this.showStartupMessage;
            return ((behaviorProcessor != null) ? behaviorProcessor.hashCode() : 0) + hash * 31;
        }

        @Override
        public boolean equals( Object other) {
            // A state equals itself at once. Otherwise other must be a ScannerState and all eleven
            // fields must match under Intrinsics.areEqual, which treats two nulls as equal and
            // otherwise calls equals on this state's value.
            if (this != other) {
                if (other instanceof ScannerState) {
                    ScannerState state = (ScannerState)other;
                    if (kotlin.jvm.internal.Intrinsics.areEqual(this.cameraOpened, state.cameraOpened) && kotlin.jvm.internal.Intrinsics.areEqual(this.cameraClosed, state.cameraClosed) && kotlin.jvm.internal.Intrinsics.areEqual(this.snappedPages, state.snappedPages) && kotlin.jvm.internal.Intrinsics.areEqual(this.cameraPermissionGranted, state.cameraPermissionGranted) && kotlin.jvm.internal.Intrinsics.areEqual(this.autoSnapping, state.autoSnapping) && kotlin.jvm.internal.Intrinsics.areEqual(this.flash, state.flash) && kotlin.jvm.internal.Intrinsics.areEqual(this.shutterSoundEnabled, state.shutterSoundEnabled) && kotlin.jvm.internal.Intrinsics.areEqual(this.pictureProcessing, state.pictureProcessing) && kotlin.jvm.internal.Intrinsics.areEqual(this.multiPage, state.multiPage) && kotlin.jvm.internal.Intrinsics.areEqual(this.snappedPagesCount, state.snappedPagesCount) && kotlin.jvm.internal.Intrinsics.areEqual(this.showStartupMessage, state.showStartupMessage)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }
}
