package cydanex.mylab.coviself;

import android.os.Looper;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import app.api.ApiClient;
import backend.BackendServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The backend stand-in for tests (one per sandbox, on a free port) and a wait for its answers. */
public final class TestBackend {
    private static BackendServer server;

    public static synchronized BackendServer server() {
        if (server == null) {
            try {
                server = BackendServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(ApiClient.BASE_URL_PROPERTY, server.url());
        }
        return server;
    }

    /** Runs the main looper until the condition holds: answers and timers arrive from other threads. */
    public static void waitFor(String what, long millis, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
