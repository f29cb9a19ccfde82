package app.di.component;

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
import c0.f.a.c.h0.i;
import detection.MultipleObjectsDetector;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.persistence.PageStorageProcessor;
import io.gallero.sdk.process.ImageProcessor;

import java.util.Set;

/**
 * Every accessor except the two scheduler ones forwards to the ServiceComponent given at
 * construction. The scheduler accessors produce their value here and read nothing from
 * dependencies.
 */
public final class AppComponentImpl implements AppComponent {
    public final WorkflowModule module;
    public final ServiceComponent dependencies;

    /**
     * Both arguments are stored as given, nulls included. Only Builder.build fills in a default
     * WorkflowModule.
     */
    public AppComponentImpl(
        WorkflowModule module, ServiceComponent dependencies) {
        this.module = module;
        this.dependencies = dependencies;
    }

    /**
     * Call setDependencies before build, because dependencies has no default. build supplies a
     * WorkflowModule when none is set.
     */
    public static Builder builder() {
        return new Builder();
    }

    @Override
    public GenericTextRecognizer provideSettings() {
        GenericTextRecognizer recognizer = dependencies.getTextRecognizerSettings();
        i.n(recognizer);
        return recognizer;
    }

    @Override
    public MrzRecognizer provideStorage() {
        MrzRecognizer recognizer = dependencies.getImageFilterProcessor();
        i.n(recognizer);
        return recognizer;
    }

    @Override
    public ContourDetector provideContourDetector() {
        ContourDetector detector = dependencies.getContourDetector();
        i.n(detector);
        return detector;
    }

    @Override
    public MultipleObjectsDetector provideEngine() {
        MultipleObjectsDetector detector = dependencies.getEventBus();
        i.n(detector);
        return detector;
    }

    @Override
    public Context provideContext() {
        Context context = dependencies.getContext();
        i.n(context);
        return context;
    }

    @Override
    public LicensePlateScanner provideTracker() {
        LicensePlateScanner scanner = dependencies.getDocumentSettings();
        i.n(scanner);
        return scanner;
    }

    @Override
    public Application provideApplication() {
        Application application = dependencies.getApplication();
        i.n(application);
        return application;
    }

    @Override
    public IdCardScanner provideStore() {
        IdCardScanner scanner = dependencies.getFeatureSettings();
        i.n(scanner);
        return scanner;
    }

    @Override
    public PassportNfcReader provideNetwork() {
        PassportNfcReader reader = dependencies.getImageSettings();
        i.n(reader);
        return reader;
    }

    @Override
    public GenericDocumentRecognizer provideDocumentRecognizer() {
        GenericDocumentRecognizer recognizer = dependencies.getPdfSettings();
        i.n(recognizer);
        return recognizer;
    }

    @Override
    public PageCropper provideAuth() {
        PageCropper cropper = dependencies.getPageProcessorSettings();
        i.n(cropper);
        return cropper;
    }

    @Override
    public ApplicationHolder provideLocalization() {
        ApplicationHolder holder = dependencies.getDocumentProvider();
        i.n(holder);
        return holder;
    }

    @Override
    public ImageProcessor provideImageProcessor() {
        ImageProcessor processor = dependencies.getImageProcessor();
        i.n(processor);
        return processor;
    }

    @Override
    public PageImageProcessor provideNavigator() {
        PageImageProcessor processor = dependencies.getDocumentStoreStrategy();
        i.n(processor);
        return processor;
    }

    @Override
    public ApplicationProvider provideResources() {
        ApplicationProvider provider = dependencies.getPageStorageSettings();
        i.n(provider);
        return provider;
    }

    @Override
    public ImageCodec provideRepository() {
        ImageCodec codec = dependencies.getFileIOSettings();
        i.n(codec);
        return codec;
    }

    @Override
    public HealthInsuranceCardScanner provideEventBus() {
        HealthInsuranceCardScanner scanner = dependencies.getFileSettings();
        i.n(scanner);
        return scanner;
    }

    @Override
    public PageStorageProcessor provideStorageProcessor() {
        PageStorageProcessor processor = dependencies.getPageStorageProcessor();
        i.n(processor);
        return processor;
    }

    @Override
    public f.b.j provideMainThreadScheduler() {
        // Here module is only null-tested. throw null raises a NullPointerException, so a
        // component built with a null module fails on the first scheduler request.
        if (module == null) {
            throw null;
        }
        // This component keeps no copy of the scheduler, so every call asks again.
        f.b.j scheduler = f.b.p.a.a.a();
        i.o(scheduler);
        return scheduler;
    }

    @Override
    public f.b.j provideIoScheduler() {
        if (module == null) {
            throw null;
        }
        // This is read from a static field rather than created, so each call returns whatever that
        // field holds at that moment.
        f.b.j scheduler = f.b.u.a.b_3;
        i.o(scheduler);
        return scheduler;
    }

    @Override
    public Set<ResultMapper<Object>> provideRepositories() {
        // The whole set is returned. GenericDocumentRepositoryProvider later picks one member from
        // it by entity class.
        Set<ResultMapper<Object>> repositories = dependencies.getPostProcessors();
        i.n(repositories);
        return repositories;
    }

    @Override
    public BarcodeImageFolder provideDatabase() {
        BarcodeImageFolder folder = dependencies.getImageStorageSettings();
        i.n(folder);
        return folder;
    }

    @Override
    public PageFileStorage providePageFileStorage() {
        PageFileStorage storage = dependencies.getPageFileStorage();
        i.n(storage);
        return storage;
    }

    @Override
    public PageDirectoryCleaner provideAnalyzer() {
        PageDirectoryCleaner cleaner = dependencies.getDocumentFormatter();
        i.n(cleaner);
        return cleaner;
    }

    /**
     * Only dependencies has a setter. module stays null until build replaces it with a fresh
     * WorkflowModule.
     */
    public static final class Builder {
        public WorkflowModule module;
        public ServiceComponent dependencies;

        public Builder() {
        }

        public Builder module(WorkflowModule module) {
            this.module = module;
            return this;
        }

        public Builder setDependencies(ServiceComponent dependencies) {
            // A null argument fails here with NullPointerException rather than later inside a
            // provider.
            if (dependencies == null) {
                throw null;
            }
            this.dependencies = dependencies;
            return this;
        }

        public AppComponent build() {
            // WorkflowModule holds no state, so a new default instance serves the same as a
            // supplied one.
            if (module == null) {
                this.module = new WorkflowModule();
            }

            // This runs after the default module is set. Unlike module, dependencies gets no
            // default, so it must already be assigned.
            i.k(dependencies, ServiceComponent.class);
            return new AppComponentImpl(module, dependencies);
        }
    }
}
