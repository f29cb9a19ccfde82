/*
 * Defines the contract between the workflow camera screen and its presenter. It has a State of ten
 * processors and a Listener for seven camera and frame callbacks. The processors carry camera open
 * and close signals, permission, flash, shutter sound, the processing flags, the current step, its
 * result and step errors. PublishProcessor fields deliver only events emitted after a subscriber
 * joins. BehaviorProcessor fields replay their latest value, and those created with a default
 * replay it from the start. The main constructor uses a bitmask to replace chosen arguments with
 * defaults; the no-argument form replaces all ten.
 */
package app.workflow.camera;

import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;
import io.gallero.sdk.ui.entity.workflow.WorkflowStep;
import io.gallero.sdk.ui.entity.workflow.WorkflowStepError;

import app.presenter.PresenterView;
import app.presenter.holder.Holder;
import app.scan.workflow.StepResult;
import app.workflow.detection.WorkflowFrameHandler.DetectedFrameData;
import kotlin.jvm.internal.Intrinsics;

public interface WorkflowCameraPresenter extends PresenterView<WorkflowCameraPresenter.State> {
    void setListener(WorkflowCameraPresenter.Listener listener);

    final class State {
        /**
         * Holder signals carry no data. As PublishProcessors, cameraOpened and cameraClosed do not
         * replay past events to late subscribers.
         */
        public final PublishProcessor<Holder> cameraOpened;
        public final PublishProcessor<Holder> cameraClosed;
        /**
         * Starts false, so permission counts as not granted until a true value is pushed.
         */
        public final BehaviorProcessor<Boolean> cameraPermissionGranted;
        public final BehaviorProcessor<Boolean> flash;
        /**
         * The only flag whose default is true.
         */
        public final BehaviorProcessor<Boolean> shutterSoundEnabled;
        /**
         * Starts false; PageConsumer pushes false again after it stores a captured page.
         */
        public final BehaviorProcessor<Boolean> pictureProcessing;
        /**
         * Created without a default, so subscribers receive nothing until the first step is
         * pushed; workflowResult below behaves the same way.
         */
        public final BehaviorProcessor<WorkflowStep> currentStep;
        public final BehaviorProcessor<StepResult> workflowResult;
        /**
         * DetectionErrorConsumer publishes here; as a PublishProcessor it drops errors for
         * subscribers that join later.
         */
        public final PublishProcessor<WorkflowStepError> workflowStepError;
        /**
         * DetectionErrorConsumer sets this to true on an invalid detection result, and
         * TimerTickConsumer sets it back to false.
         */
        public final BehaviorProcessor<Boolean> errorProcessing;

        /**
         * Each set bit of i discards the matching argument and creates its default: 1
         * cameraOpened, 2 cameraClosed, 4 cameraPermissionGranted, 8 flash, 16
         * shutterSoundEnabled, 32 pictureProcessing, 64 currentStep, 128 workflowResult, 256
         * workflowStepError, 512 errorProcessing. For example, i = 96 (32 + 64) replaces
         * pictureProcessing and currentStep and keeps the other eight arguments, which must then
         * be non-null.
         */
        public State(PublishProcessor cameraOpened, PublishProcessor cameraClosed, BehaviorProcessor cameraPermissionGranted, BehaviorProcessor flash, BehaviorProcessor shutterSoundEnabled, BehaviorProcessor pictureProcessing, BehaviorProcessor currentStep, BehaviorProcessor workflowResult, PublishProcessor workflowStepError, BehaviorProcessor errorProcessing, int i) {
            if ((i & 1) != 0) {
                cameraOpened = PublishProcessor.<Holder>create();
                Intrinsics.checkNotNullExpressionValue(cameraOpened, "PublishProcessor.create<Signal>()");
            }
            if ((i & 2) != 0) {
                cameraClosed = PublishProcessor.<Holder>create();
                Intrinsics.checkNotNullExpressionValue(cameraClosed, "PublishProcessor.create<Signal>()");
            }
            if ((i & 4) != 0) {
                cameraPermissionGranted = BehaviorProcessor.createDefault(Boolean.valueOf(false));
                Intrinsics.checkNotNullExpressionValue(cameraPermissionGranted, "BehaviorProcessor.createDefault(false)");
            }
            if ((i & 8) != 0) {
                flash = BehaviorProcessor.createDefault(Boolean.valueOf(false));
                Intrinsics.checkNotNullExpressionValue(flash, "BehaviorProcessor.createDefault(false)");
            }
            if ((i & 16) != 0) {
                shutterSoundEnabled = BehaviorProcessor.createDefault(Boolean.valueOf(true));
                Intrinsics.checkNotNullExpressionValue(shutterSoundEnabled, "BehaviorProcessor.createDefault(true)");
            }
            if ((i & 32) != 0) {
                pictureProcessing = BehaviorProcessor.createDefault(Boolean.valueOf(false));
                Intrinsics.checkNotNullExpressionValue(pictureProcessing, "BehaviorProcessor.createDefault(false)");
            }
            if ((i & 64) != 0) {
                currentStep = BehaviorProcessor.<WorkflowStep>create();
                Intrinsics.checkNotNullExpressionValue(currentStep, "BehaviorProcessor.create()");
            }
            if ((i & 128) != 0) {
                workflowResult = BehaviorProcessor.<StepResult>create();
                Intrinsics.checkNotNullExpressionValue(workflowResult, "BehaviorProcessor.create()");
            }
            if ((i & 256) != 0) {
                workflowStepError = PublishProcessor.<WorkflowStepError>create();
                Intrinsics.checkNotNullExpressionValue(workflowStepError, "PublishProcessor.create<WorkflowStepError>()");
            }
            if ((i & 512) != 0) {
                errorProcessing = BehaviorProcessor.createDefault(Boolean.valueOf(false));
                Intrinsics.checkNotNullExpressionValue(errorProcessing, "BehaviorProcessor.createDefault(false)");
            }
            // These checks run after the defaults, so any argument whose bit is clear must already
            // be non-null.
            Intrinsics.checkNotNullParameter(cameraOpened, "cameraOpened");
            Intrinsics.checkNotNullParameter(cameraClosed, "cameraClosed");
            Intrinsics.checkNotNullParameter(cameraPermissionGranted, "cameraPermissionGranted");
            Intrinsics.checkNotNullParameter(flash, "flash");
            Intrinsics.checkNotNullParameter(shutterSoundEnabled, "shutterSoundEnabled");
            Intrinsics.checkNotNullParameter(pictureProcessing, "pictureProcessing");
            Intrinsics.checkNotNullParameter(currentStep, "currentStep");
            Intrinsics.checkNotNullParameter(workflowResult, "workflowResult");
            Intrinsics.checkNotNullParameter(workflowStepError, "workflowStepError");
            Intrinsics.checkNotNullParameter(errorProcessing, "errorProcessing");
            // The State holds these same processor references for its whole life; values change
            // only through what is pushed into them.
            this.cameraOpened = cameraOpened;
            this.cameraClosed = cameraClosed;
            this.cameraPermissionGranted = cameraPermissionGranted;
            this.flash = flash;
            this.shutterSoundEnabled = shutterSoundEnabled;
            this.pictureProcessing = pictureProcessing;
            this.currentStep = currentStep;
            this.workflowResult = workflowResult;
            this.workflowStepError = workflowStepError;
            this.errorProcessing = errorProcessing;
        }

        public State() {
            // 1023 is 2^10 - 1, which sets all ten bits, so every null argument is replaced by a
            // fresh processor.
            this(null, null, null, null, null, null, null, null, null, null, 1023);
        }

        @Override
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof State) {
                    State state = (State) obj;
                    if (Intrinsics.areEqual(this.cameraOpened, state.cameraOpened) && Intrinsics.areEqual(this.cameraClosed, state.cameraClosed) && Intrinsics.areEqual(this.cameraPermissionGranted, state.cameraPermissionGranted) && Intrinsics.areEqual(this.flash, state.flash) && Intrinsics.areEqual(this.shutterSoundEnabled, state.shutterSoundEnabled) && Intrinsics.areEqual(this.pictureProcessing, state.pictureProcessing) && Intrinsics.areEqual(this.currentStep, state.currentStep) && Intrinsics.areEqual(this.workflowResult, state.workflowResult) && Intrinsics.areEqual(this.workflowStepError, state.workflowStepError) && Intrinsics.areEqual(this.errorProcessing, state.errorProcessing)) {
                        return true;
                    }
                    return false;
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            PublishProcessor<Holder> publishProcessor = this.cameraOpened;
            int i = 0;
            int hashCode = (publishProcessor != null ? publishProcessor.hashCode() : 0) * 31;
            PublishProcessor<Holder> publishProcessor2 = this.cameraClosed;
            int hashCode2 = (hashCode + (publishProcessor2 != null ? publishProcessor2.hashCode() : 0)) * 31;
            BehaviorProcessor<Boolean> behaviorProcessor = this.cameraPermissionGranted;
            int hashCode3 = (hashCode2 + (behaviorProcessor != null ? behaviorProcessor.hashCode() : 0)) * 31;
            BehaviorProcessor<Boolean> behaviorProcessor2 = this.flash;
            int hashCode4 = (hashCode3 + (behaviorProcessor2 != null ? behaviorProcessor2.hashCode() : 0)) * 31;
            BehaviorProcessor<Boolean> behaviorProcessor3 = this.shutterSoundEnabled;
            int hashCode5 = (hashCode4 + (behaviorProcessor3 != null ? behaviorProcessor3.hashCode() : 0)) * 31;
            BehaviorProcessor<Boolean> behaviorProcessor4 = this.pictureProcessing;
            int hashCode6 = (hashCode5 + (behaviorProcessor4 != null ? behaviorProcessor4.hashCode() : 0)) * 31;
            BehaviorProcessor<WorkflowStep> behaviorProcessor5 = this.currentStep;
            int hashCode7 = (hashCode6 + (behaviorProcessor5 != null ? behaviorProcessor5.hashCode() : 0)) * 31;
            BehaviorProcessor<StepResult> behaviorProcessor6 = this.workflowResult;
            int hashCode8 = (hashCode7 + (behaviorProcessor6 != null ? behaviorProcessor6.hashCode() : 0)) * 31;
            PublishProcessor<WorkflowStepError> publishProcessor3 = this.workflowStepError;
            int hashCode9 = (hashCode8 + (publishProcessor3 != null ? publishProcessor3.hashCode() : 0)) * 31;
            BehaviorProcessor<Boolean> behaviorProcessor7 = this.errorProcessing;
            if (behaviorProcessor7 != null) {
                i = behaviorProcessor7.hashCode();
            }
            return hashCode9 + i;
        }

        @Override
        public String toString() {
            StringBuilder q = new StringBuilder("State(cameraOpened=");
            q.append(this.cameraOpened);
            q.append(", cameraClosed=");
            q.append(this.cameraClosed);
            q.append(", cameraPermissionGranted=");
            q.append(this.cameraPermissionGranted);
            q.append(", flash=");
            q.append(this.flash);
            q.append(", shutterSoundEnabled=");
            q.append(this.shutterSoundEnabled);
            q.append(", pictureProcessing=");
            q.append(this.pictureProcessing);
            q.append(", currentStep=");
            q.append(this.currentStep);
            q.append(", workflowResult=");
            q.append(this.workflowResult);
            q.append(", workflowStepError=");
            q.append(this.workflowStepError);
            q.append(", errorProcessing=");
            q.append(this.errorProcessing);
            q.append(")");
            return q.toString();
        }
    }

    /**
     * The seven callbacks cover camera lifecycle, errors, the flash toggle, raw frames with their
     * rotation, detected frames and a granted permission.
     */
    interface Listener {
        /**
         * Refers to the Listeners holder singleton; the do-nothing callbacks themselves are in
         * Listeners.NO_OP_LISTENER.
         */
        WorkflowCameraPresenter.Listener.Listeners defaultListener = Listeners.INSTANCE;
        void onCameraClosed();
        void onCameraOpened();
        void onError();
        void onFlashToggled();
        void onFrame(byte[] bArr, int i);
        void onFrameDetected(DetectedFrameData detectedFrameData);
        void onPermissionGranted();

        final class Listeners {
            /**
             * Every callback is empty. onFrame and onFrameDetected still reject null arguments, so
             * a null image or null frame data throws even here.
             */
            public static final Listener NO_OP_LISTENER = new Listener() {
                @Override
                public void onCameraClosed() {
                }

                @Override
                public void onCameraOpened() {
                }

                @Override
                public void onError() {
                }

                @Override
                public void onFlashToggled() {
                }

                @Override
                public void onFrame(byte[] bArr, int i) {
                    Intrinsics.checkNotNullParameter(bArr, "image");
                }

                @Override
                public void onFrameDetected(DetectedFrameData detectedFrameData) {
                    Intrinsics.checkNotNullParameter(detectedFrameData, "detectedFrameData");
                }

                @Override
                public void onPermissionGranted() {
                }
            };
            public static final app.workflow.camera.WorkflowCameraPresenter.Listener.Listeners INSTANCE = new app.workflow.camera.WorkflowCameraPresenter.Listener.Listeners();

            /**
             * A private constructor, so INSTANCE is the only Listeners object.
             */
            private Listeners() {
            }
        }
    }
}
