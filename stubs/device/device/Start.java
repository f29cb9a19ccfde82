package device;

// The start: stands in for a phone. Starts the stub backend, points the app at it (system property
// "mylab.api.url") and runs Walk under Robolectric, which opens the launcher screen and follows it.

import backend.BackendServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

import java.io.IOException;

public class Start {

    public static void main(String[] args) throws IOException {
        // As in surefire's argLine: Robolectric instruments the Android jar itself (on x86 and Arm alike).
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        BackendServer server;
        try {
            server = BackendServer.start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        } catch (IOException busy) {
            server = BackendServer.start(0);
        }
        System.setProperty("mylab.api.url", server.url());
        System.out.println("Backend at " + server.url());
        Result result = JUnitCore.runClasses(Walk.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.toString());
            System.out.println(f.getTrace());
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
