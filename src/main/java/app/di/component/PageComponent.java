/*
 * Eight accessors: context, page image processing, cropping, directory cleanup, page storage
 * processing, a provider of navigation event handlers, and background and UI schedulers.
 */
package app.di.component;

import android.content.Context;

import app.navigation.event.EventHandler;
import app.scan.storage.PageImageProcessor;
import app.storage.PageDirectoryCleaner;
import f.a.a.pages.PageCropper;
import io.gallero.sdk.persistence.PageStorageProcessor;
import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * What the document camera screen takes from the graph.
 */
public interface PageComponent {
    Context context();

    PageImageProcessor pageStorage();

    PageCropper pageProcessor();

    PageDirectoryCleaner cleanupManager();

    PageStorageProcessor pageStorageProcessor();

    Provider<EventHandler> eventHandlerProvider();

    Scheduler backgroundScheduler();

    Scheduler uiScheduler();
}
