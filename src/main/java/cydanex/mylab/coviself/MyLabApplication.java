package cydanex.mylab.coviself;

import android.app.Application;

import app.scanner.ScannerConfig;
import io.gallero.sdk.core.contourdetector.ContourDetector;

/** The app's process: gives the embedded scanning SDK the first initialization its screens need. */
public class MyLabApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        ScannerConfig config = new ScannerConfig();
        // The app ships no ML contour detector assets: the edge-based detector finds its pages.
        config.contourType = ContourDetector.Type.EDGE_BASED;
        config.initialize(this);
    }
}
