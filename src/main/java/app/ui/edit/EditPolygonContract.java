/*
 * Contract between the polygon edit view and its presenter: a Listener for user actions with a
 * do-nothing default, and a view state holding the Rx processors through which polygon, image,
 * detected lines, readiness and user signals flow. Behavior processors replay their latest value
 * to new subscribers, while publish processors pass on only values emitted after subscription. So
 * reset, image and polygon keep state, and retake, done and undo are one-shot events.
 */
package app.ui.edit;

import android.graphics.Bitmap;
import android.graphics.PointF;

import app.presenter.PresenterView;
import app.presenter.holder.Holder;

import io.reactivex.processors.BehaviorProcessor;
import io.reactivex.processors.PublishProcessor;
import io.gallero.sdk.core.contourdetector.Line2D;
import io.gallero.sdk.entity.RotationType;

import java.util.List;

public interface EditPolygonContract extends PresenterView<EditPolygonContract.EditPolygonViewState> {

    public interface Listener {
        /**
         * DEFAULTS gives access to the shared holder of the no-op listener below.
         */
        public static final ListenerDefaults DEFAULTS = ListenerDefaults.INSTANCE;

        void onAutoDetectChanged(boolean z);

        void onBackClicked();

        void onDoneClicked();

        void onResetClicked();

        void onRetakeClicked();

        void onUndoClicked();

        void cancel();

        public static final class ListenerDefaults {
            public static final ListenerDefaults INSTANCE = new ListenerDefaults();
            /**
             * Every method body is empty, so calls made through this listener do nothing, and
             * callers can use it in place of a null check.
             */
            public static final Listener NO_OP_LISTENER = new Listener() {
                @Override
                public void cancel() {
                }

                @Override
                public void onAutoDetectChanged(boolean z) {
                }

                @Override
                public void onBackClicked() {
                }

                @Override
                public void onDoneClicked() {
                }

                @Override
                public void onResetClicked() {
                }

                @Override
                public void onRetakeClicked() {
                }

                @Override
                public void onUndoClicked() {
                }
            };
        }
    }

    public static final class EditPolygonViewState {
        /**
         * INSTANCE is one shared state created at class load, and all its processors start without
         * values.
         */
        public static EditPolygonViewState INSTANCE = new EditPolygonViewState();
        public static EditPolygonViewState EMPTY = null;
        /**
         * Auto-detect starts enabled and rotation starts at ROTATION_0.
         */
        public boolean autoDetectEnabled = true;
        public final PublishProcessor<Holder> retakeSignals = PublishProcessor.create();
        public final PublishProcessor<Holder> doneSignals = PublishProcessor.create();
        public final BehaviorProcessor<Holder> resetSignals = BehaviorProcessor.create();
        public RotationType rotation = RotationType.ROTATION_0;
        public final PublishProcessor<Holder> undoSignals = PublishProcessor.create();
        public final BehaviorProcessor<List<PointF>> polygon = BehaviorProcessor.create();
        public final BehaviorProcessor<Bitmap> image = BehaviorProcessor.create();
        public final BehaviorProcessor<List<Line2D>> horizontalLines = BehaviorProcessor.create();
        public final BehaviorProcessor<List<Line2D>> verticalLines = BehaviorProcessor.create();
        public final BehaviorProcessor<Boolean> isReady = BehaviorProcessor.create();
    }

    void setListener(Listener listener);

    List<PointF> getPolygon();
}
