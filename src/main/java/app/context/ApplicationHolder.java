/*
 * Holds the Android Application given at construction and rejects null through the Kotlin
 * parameter check.
 */
package app.context;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

public final class ApplicationHolder {
    public final Application application;

    public ApplicationHolder(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        this.application = application;
    }

}
