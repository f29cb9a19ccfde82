/*
 * Implements AppComponent by forwarding each accessor to a matching getter on the dependencies
 * component and rejecting a null result. The two scheduler accessors instead return RxJava's
 * main-thread and io schedulers. Nothing is cached here: every call asks the dependencies
 * component again, so that component decides how long the returned objects live. Instances are
 * made through Builder, which requires dependencies and fills in a default WorkflowModule, so a
 * built instance has both fields non-null.
 */
package app.di.component;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Scheduler;

import dagger.internal.Preconditions;
import android.app.Application;
import android.content.Context;

import app.codec.ImageCodec;
import app.context.ApplicationHolder;
import app.context.ApplicationProvider;
import app.di.ServiceComponent;
import app.di.module.WorkflowModule;
import f.a.a.ehic.HealthInsuranceCardScanner;
import app.generictext.recognition.GenericTextRecognizer;
import app.genericdocument.recognition.GenericDocumentRecognizer;
import f.a.a.idcard.IdCardScanner;
import app.licenseplate.LicensePlateScanner;
import app.mrz.MrzRecognizer;
import f.a.a.pages.PageCropper;
import app.passport.nfc.PassportNfcReader;
import app.result.ResultMapper;
import app.scan.storage.BarcodeImageFolder;
import app.scan.storage.PageImageProcessor;
import app.storage.PageDirectoryCleaner;
import detection.MultipleObjectsDetector;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.persistence.PageStorageProcessor;
import io.gallero.sdk.process.ImageProcessor;

import java.util.Set;

public final class AppComponentImpl implements AppComponent {
    /**
     * Within this class it is only null-checked, in the scheduler accessors; Builder always
     * supplies one.
     */
    public final WorkflowModule module;
    /**
     * Source of every object except the schedulers; unlike Builder, the public constructor does
     * not null-check it.
     */
    public final ServiceComponent dependencies;

    /**
     * Stores both arguments as given; calling it directly skips Builder's module default and its
     * dependencies requirement.
     */
    public AppComponentImpl(
        WorkflowModule module, ServiceComponent dependencies) {
        this.module = module;
        this.dependencies = dependencies;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Every accessor except the schedulers follows this pattern: ask dependencies, then let
     * checkNotNullFromComponent throw NullPointerException if the getter returned null, so callers
     * never receive null.
     */
    @Override
    public GenericTextRecognizer provideSettings() {
        GenericTextRecognizer recognizer = dependencies.getTextRecognizerSettings();
        Preconditions.checkNotNullFromComponent(recognizer);
        return recognizer;
    }

    @Override
    public MrzRecognizer provideStorage() {
        MrzRecognizer recognizer = dependencies.getImageFilterProcessor();
        Preconditions.checkNotNullFromComponent(recognizer);
        return recognizer;
    }

    @Override
    public ContourDetector provideContourDetector() {
        ContourDetector detector = dependencies.getContourDetector();
        Preconditions.checkNotNullFromComponent(detector);
        return detector;
    }

    @Override
    public MultipleObjectsDetector provideEngine() {
        MultipleObjectsDetector detector = dependencies.getEventBus();
        Preconditions.checkNotNullFromComponent(detector);
        return detector;
    }

    @Override
    public Context provideContext() {
        Context context = dependencies.getContext();
        Preconditions.checkNotNullFromComponent(context);
        return context;
    }

    @Override
    public LicensePlateScanner provideTracker() {
        LicensePlateScanner scanner = dependencies.getDocumentSettings();
        Preconditions.checkNotNullFromComponent(scanner);
        return scanner;
    }

    @Override
    public Application provideApplication() {
        Application application = dependencies.getApplication();
        Preconditions.checkNotNullFromComponent(application);
        return application;
    }

    @Override
    public IdCardScanner provideStore() {
        IdCardScanner scanner = dependencies.getFeatureSettings();
        Preconditions.checkNotNullFromComponent(scanner);
        return scanner;
    }

    @Override
    public PassportNfcReader provideNetwork() {
        PassportNfcReader reader = dependencies.getImageSettings();
        Preconditions.checkNotNullFromComponent(reader);
        return reader;
    }

    @Override
    public GenericDocumentRecognizer provideDocumentRecognizer() {
        GenericDocumentRecognizer recognizer = dependencies.getPdfSettings();
        Preconditions.checkNotNullFromComponent(recognizer);
        return recognizer;
    }

    @Override
    public PageCropper provideAuth() {
        PageCropper cropper = dependencies.getPageProcessorSettings();
        Preconditions.checkNotNullFromComponent(cropper);
        return cropper;
    }

    @Override
    public ApplicationHolder provideLocalization() {
        ApplicationHolder holder = dependencies.getDocumentProvider();
        Preconditions.checkNotNullFromComponent(holder);
        return holder;
    }

    @Override
    public ImageProcessor provideImageProcessor() {
        ImageProcessor processor = dependencies.getImageProcessor();
        Preconditions.checkNotNullFromComponent(processor);
        return processor;
    }

    @Override
    public PageImageProcessor provideNavigator() {
        PageImageProcessor processor = dependencies.getDocumentStoreStrategy();
        Preconditions.checkNotNullFromComponent(processor);
        return processor;
    }

    @Override
    public ApplicationProvider provideResources() {
        ApplicationProvider provider = dependencies.getPageStorageSettings();
        Preconditions.checkNotNullFromComponent(provider);
        return provider;
    }

    @Override
    public ImageCodec provideRepository() {
        ImageCodec codec = dependencies.getFileIOSettings();
        Preconditions.checkNotNullFromComponent(codec);
        return codec;
    }

    @Override
    public HealthInsuranceCardScanner provideEventBus() {
        HealthInsuranceCardScanner scanner = dependencies.getFileSettings();
        Preconditions.checkNotNullFromComponent(scanner);
        return scanner;
    }

    @Override
    public PageStorageProcessor provideStorageProcessor() {
        PageStorageProcessor processor = dependencies.getPageStorageProcessor();
        Preconditions.checkNotNullFromComponent(processor);
        return processor;
    }

    @Override
    public Scheduler provideMainThreadScheduler() {
        // A null module makes throw null raise NullPointerException before any scheduler is looked
        // up.
        if (module == null) {
            throw null;
        }
        // RxAndroid's main-thread scheduler runs work on the Android main looper.
        Scheduler scheduler = AndroidSchedulers.mainThread();
        Preconditions.checkNotNullFromProvides(scheduler);
        return scheduler;
    }

    @Override
    public Scheduler provideIoScheduler() {
        if (module == null) {
            throw null;
        }
        // Schedulers.io() is RxJava's shared, growable thread pool meant for blocking I/O work.
        Scheduler scheduler = Schedulers.io();
        Preconditions.checkNotNullFromProvides(scheduler);
        return scheduler;
    }

    @Override
    public Set<ResultMapper<Object>> provideRepositories() {
        // An empty set passes this null check, and GenericDocumentRepositoryProvider would then
        // fail with NoSuchElementException.
        Set<ResultMapper<Object>> repositories = dependencies.getPostProcessors();
        Preconditions.checkNotNullFromComponent(repositories);
        return repositories;
    }

    @Override
    public BarcodeImageFolder provideDatabase() {
        BarcodeImageFolder folder = dependencies.getImageStorageSettings();
        Preconditions.checkNotNullFromComponent(folder);
        return folder;
    }

    @Override
    public PageFileStorage providePageFileStorage() {
        PageFileStorage storage = dependencies.getPageFileStorage();
        Preconditions.checkNotNullFromComponent(storage);
        return storage;
    }

    @Override
    public PageDirectoryCleaner provideAnalyzer() {
        PageDirectoryCleaner cleaner = dependencies.getDocumentFormatter();
        Preconditions.checkNotNullFromComponent(cleaner);
        return cleaner;
    }

    /**
     * Collects the two inputs: module is optional, dependencies is mandatory.
     */
    public static final class Builder {
        public WorkflowModule module;
        public ServiceComponent dependencies;

        public Builder() {
        }

        /**
         * Null is accepted here; build replaces it with a fresh WorkflowModule.
         */
        public Builder module(WorkflowModule module) {
            this.module = module;
            return this;
        }

        public Builder setDependencies(ServiceComponent dependencies) {
            // throw null raises NullPointerException at once, so a null component is reported at
            // this setter rather than at build.
            if (dependencies == null) {
                throw null;
            }
            this.dependencies = dependencies;
            return this;
        }

        public AppComponent build() {
            // Supplying a default here keeps the scheduler accessors from failing on a null
            // module.
            if (module == null) {
                this.module = new WorkflowModule();
            }

            // Throws IllegalStateException when setDependencies was never called.
            Preconditions.checkBuilderRequirement(dependencies, ServiceComponent.class);
            return new AppComponentImpl(module, dependencies);
        }
    }
}
