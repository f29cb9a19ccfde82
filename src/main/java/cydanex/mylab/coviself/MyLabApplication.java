package cydanex.mylab.coviself;

import android.app.Application;

import app.scanner.ScannerConfig;

/** The app's process: gives the embedded scanning SDK the first initialization its screens need. */
public class MyLabApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        new ScannerConfig().initialize(this);
    }
}
