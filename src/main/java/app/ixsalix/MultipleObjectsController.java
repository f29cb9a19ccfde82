package app.ixsalix;

import app.camera2.FrameProcessor;
import app.camera2.Result2;
import app.camera2.ResultListener;
import app.license.SapInitializer;
import app.log.Logger;
import app.log.LoggerHolder;

import detection.MultipleObjectsDetector;

import io.gallero.multipleobjectsscanner.model.Polygon;
import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.SdkLicenseError;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * Detects polygons on provided frames using the MultipleObjectsDetection SDK feature
 * and notifies the registered "Listener" instances about the detected results.
 */
public class MultipleObjectsController implements FrameProcessor {

    /**
     * Binds the generic listener to this controller's result types, so every callback gets either
     * DetectedPolygons or an SdkLicenseError.
     */
    public interface Listener extends ResultListener<DetectedPolygons, SdkLicenseError> {
    }

    /**
     * Iteration order is registration order, and registering the same listener twice has no
     * effect. Code that adds or removes listeners must lock this set, because notifyListeners()
     * iterates it under that lock.
     */
    public final LinkedHashSet<Listener> listeners;
    public final MultipleObjectsDetector detector;
    public final Logger tracer;
    public final SapManager sapManager;

    // Flag which indicates whether processFrame() processes preview frames or not
    public boolean enabled;

    /**
     * The SAP manager and the logger are read once here, so SapInitializer and LoggerHolder must
     * be set up before the controller is built. Detection starts enabled.
     */
    public MultipleObjectsController(MultipleObjectsDetector detector) {
        this.detector = detector;
        this.listeners = new LinkedHashSet<>();
        sapManager = SapInitializer.getSapManager();
        tracer = LoggerHolder.logger;
        enabled = true;
    }

    /**
     * Processes provided preview frame using MultipleObjectsDetection SDK feature.
     *
     * @param previewFrame PreviewFrame to process.
     * @return <code>true</code> if at least one listener handled the detection result, otherwise <code>false</code>.
     */
    @Override
    public synchronized boolean processFrame(final Frame previewFrame) {
        // Runs on every call, before the enabled check, so the logger is flushed even while
        // processing is switched off.
        tracer.flush();
        if (!enabled) {
            return false;
        }
        // The feature is checked on every frame, not once. A failed check still reaches the
        // listeners as a Failure, but the method returns false whatever they answer.
        if (!sapManager.checkFeature(SdkFeature.MultipleObjectsDetection)) {
            notifyListeners(new Result2.Failure<>(new SdkLicenseError()));
            return false;
        }
        // The frame's orientation goes to the detector. The same orientation and size are passed
        // on below, but DetectedPolygons keeps only the list.
        final List<Polygon> polygons = detector.detect(previewFrame.data, previewFrame.width, previewFrame.height, previewFrame.orientation);
        final DetectedPolygons detectedPolygons = new DetectedPolygons(previewFrame.orientation, previewFrame.width, previewFrame.height, polygons);
        return notifyListeners(new Result2.Success<>(detectedPolygons));
    }

    /**
     * Notifies all registered listeners (in the same order they have been registered) with a Result.
     *
     * @param result The result of processing, holding either the MultipleObjectsController.DetectedPolygons or a license error.
     * @return <code>true</code> if at least one listener handled this result, otherwise <code>false</code>.
     */
    public final boolean notifyListeners(final Result2<DetectedPolygons, SdkLicenseError> result) {
        // Uses |= rather than ||, so every listener is called even after one has already returned
        // true.
        boolean delivered = false;
        // This locks the listener set, not the controller. processFrame() also holds the
        // controller lock, but direct callers of this public method hold only this one.
        synchronized (listeners) {
            for (final Listener listener : listeners) {
                delivered |= listener.onResult(result);
            }
        }
        return delivered;
    }

    /**
     * Object which represents list of detected polygons on each input frame from the camera with preview.
     */
    public static final class DetectedPolygons {
        public final List<Polygon> polygons;

        /**
         * rotation, width and height are accepted but not stored. The list is kept by reference,
         * not copied.
         */
        public DetectedPolygons(int rotation, int width, int height, List<Polygon> detectedPolygons) {
            this.polygons = detectedPolygons;
        }
    }
}
