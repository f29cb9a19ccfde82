/*
 * Exposes the Android Application passed in as a public field, and a null argument fails the
 * Kotlin parameter check.
 */
package app.context;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

public final class ApplicationProvider {

    public final Application application;

    public ApplicationProvider(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
    }
}
