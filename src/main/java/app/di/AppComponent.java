/*
 * Builds the object graph with Dagger's Provider, DoubleCheck and Preconditions helpers. The
 * constructor creates one Provider per dependency and passes earlier providers into later ones,
 * and the accessor methods hand out instances. Providers wrapped in DoubleCheck compute their
 * value once and reuse it; the others run their factory again on every get(). Many accessors
 * bypass the providers and call static factory methods with the stored module, so they build new
 * objects on each call while reusing the scoped singletons those objects depend on. Recognizer
 * accessors choose a working or an empty implementation from SapManager features and
 * DependenciesCheckUtils module flags, and record asset requirements only for the working choice.
 */
package app.di;

import javax.inject.Provider;
import dagger.internal.Preconditions;
import dagger.internal.DoubleCheck;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import app.barcode.scan.BarcodeDetector;
import app.barcode.scan.GalleroBarcodeDetector;
import app.barcode.scan.UnlicensedBarcodeDetector;
import app.blob2.BlobManager;
import app.blob2.BlobResolver;
import app.codec.BitmapCodec;
import app.codec.ImageCodec;
import app.context.ApplicationHolder;
import app.context.ApplicationProvider;
import app.context2.ContextComponent;
import app.context2.ContextComponentFactory;
import f.a.a.ehic.HealthInsuranceCardScanner;
import app.genericdocument.recognition.EmptyGenericDocumentRecognizer;
import app.genericdocument.recognition.GenericDocumentRecognizer;
import app.genericdocument.recognition.NativeGenericDocumentRecognizer;
import app.genericdocument.storage.GenericDocumentResultStore;
import app.generictext.recognition.EmptyGenericTextRecognizer;
import app.generictext.recognition.GenericTextRecognizer;
import f.a.a.idcard.DefaultIdCardScanner;
import f.a.a.idcard.IdCardScanner;
import f.a.a.idcard.NullIdCardScanner;
import app.licenseplate.LicensePlateScanner;
import app.licenseplate.LicensePlateScannerImpl;
import app.licenseplate.NoOpLicensePlateScanner;
import app.mrz.MrzRecognizer;
import app.ocr.OcrEngine;
import app.ocr.pipeline.OcrSettings;
import app.ocr.pipeline.PdfRenderer2;
import app.ocr.pipeline.SapDocumentRecognition;
import app.ocr2.BlobsPath;
import app.orientation.OrientationDetector;
import f.a.a.pages.PageCropper;
import app.pages.compose.ComposerCache;
import app.pages.compose.PageComposer;
import app.pages.compose.SimpleComposer;
import app.passport.nfc.PassportNfcReader;
import app.payform.PayFormEngine;
import app.processor.factory.ImageProcessorHolderFactory;
import app.result.ResultMapper;
import app.result.ResultSink;
import app.scan.storage.BarcodeImageFolder;
import app.scan.storage.BlobFileStorage;
import app.scan.storage.DraftPageStorage;
import app.scan.storage.PageImageProcessor;
import app.scan.storage.PageStorageSettings;
import app.scan.storage.PreferencesStorage;
import app.storage.PageDirectoryCleaner;
import dc.recognition.DcRecognizer;
import detection.MultipleObjectsDetector;
import io.gallero.genericdocument.entity.GenericDocument;
import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.di.DependenciesCheckUtils;
import io.gallero.sdk.generictext.DefaultGenericTextRecognizer;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.persistence.PageStorage;
import io.gallero.sdk.persistence.PageStorageProcessor;
import io.gallero.sdk.process.ImageProcessor;

import java.util.Collections;
import java.util.Set;

public final class AppComponent implements ServiceComponent {
    /**
     * Only the second module is kept, because the accessor methods below pass it to static factory
     * methods; the other modules are used only by the provider objects built in the constructor.
     */
    public final AppModule2 module;
    public Provider<Application> applicationProvider;
    public Provider<SapManager> sapManagerProvider;
    public Provider<Context> contextProvider;
    public Provider<SharedPreferences> sharedPreferencesProvider;
    public Provider<PreferencesStorage> documentStoreStrategy;
    public Provider<ContourDetector> contourDetectorProvider;
    public Provider<PageStorageSettings> pageRepoProvider;
    public Provider<PageStorage> pageStorageProvider;
    public Provider<DraftPageStorage> pageMetadataProvider;
    public Provider<BlobFileStorage> fileSystemProvider;
    public Provider<AssetManager> assetManagerProvider;
    public Provider<BlobManager> blobManagerProvider;
    public Provider<ImageProcessor> imageProcessorProvider;
    public Provider<BitmapCodec> pageEncoderProvider;
    public Provider<ImageCodec> pageDecoderProvider;
    public Provider<PageFileStorage> pageFileStorageProvider;
    public Provider<ComposerCache> fileCacheProvider;
    public Provider<SimpleComposer> zipProvider;
    public Provider<PageComposer> storageLocatorProvider;
    public Provider<ContextComponent> cameraProvider;
    public Provider<PdfRenderer2.BitmapBinarizer> textRecognitionProvider;
    public Provider<PdfRenderer2> documentExtractorProvider;
    public Provider<OcrSettings> sharedLibraryProvider;
    public Provider<SapDocumentRecognition> textRecognizerFactory;
    public Provider<PayFormEngine> payformDetectorProvider;
    public Provider<MrzRecognizer> idCardScannerProvider;
    public Provider<OrientationDetector> documentRecognizerProvider;
    public Provider<DcRecognizer> settingsProvider;
    public Provider<HealthInsuranceCardScanner> drivingLicenseProvider;
    public Provider<MultipleObjectsDetector> sdkLicenseProvider;
    public Provider<OcrEngine> textRecognizerProvider;
    public Provider<PassportNfcReader> genericTextProvider;
    public Provider<ResultSink<GenericDocument>> genericDocumentStorageProvider;

    /**
     * Assignments run in dependency order. Each provider object captures the field values it is
     * given when it is constructed, so a provider built before a field it needs is assigned would
     * hold null. The AppModule and StorageModule are handed to factories and are not stored.
     */
    public AppComponent(AppModule appModule, AppModule2 appModule2, StorageModule storageModule, AppComponentBuilder builder) {
        this.module = appModule2;
        // DoubleCheck makes the Application, SapManager, Context and SharedPreferences single
        // instances for this component. Each one is created on its first get() and returned
        // unchanged afterwards.
        this.applicationProvider = DoubleCheck.provider(new app.di.ApplicationProvider(appModule));
        this.sapManagerProvider = DoubleCheck.provider(new SapManagerProvider(appModule2, this.applicationProvider));
        this.contextProvider = DoubleCheck.provider(new ApplicationContextProvider(appModule));
        this.sharedPreferencesProvider = DoubleCheck.provider(new SharedPreferencesProvider(appModule));
        // This provider is not wrapped in DoubleCheck, so every get() on documentStoreStrategy
        // runs the factory again. The same holds for the contour detector, blob store, blob
        // manager and composer providers below.
        this.documentStoreStrategy = new DocumentStoreStrategyFactory(appModule2, this.contextProvider, this.sharedPreferencesProvider);
        this.contourDetectorProvider = new ContourDetectorProvider(appModule2);
        // Both page storage backends receive the same scoped settings provider, so they read one
        // PageStorageSettings instance.
        this.pageRepoProvider = DoubleCheck.provider(new StorageSettingsFactory(storageModule));
        this.pageStorageProvider = DoubleCheck.provider(new PageStorageBackendFactory(storageModule, this.pageRepoProvider));
        this.pageMetadataProvider = DoubleCheck.provider(new StorageBackendFactory(storageModule, this.pageRepoProvider));
        this.fileSystemProvider = new BlobStoreStrategyFactory(appModule2, this.applicationProvider, this.sharedPreferencesProvider);
        this.assetManagerProvider = DoubleCheck.provider(new AssetManagerProvider(appModule));
        // The BlobsPath source and the blob factory stay local and are reachable only through the
        // providers that receive them.
        PreferencesStoreFactory blobsPathFactory = new PreferencesStoreFactory(appModule2, this.sharedPreferencesProvider);
        BlobFactoryProvider blobFactory = new BlobFactoryProvider(appModule2, this.fileSystemProvider, blobsPathFactory, this.assetManagerProvider);
        // This one provider object is stored in blobManagerProvider and also handed to
        // ImageProcessorProvider, so both see the same source.
        BlobManagerFactory blobManagerFactory = new BlobManagerFactory(appModule2, this.fileSystemProvider, this.assetManagerProvider, blobFactory);
        this.blobManagerProvider = blobManagerFactory;
        // The ImageProcessor is scoped, so one instance is built on first use and shared by every
        // later consumer, including page storage and the binarizer.
        this.imageProcessorProvider = DoubleCheck.provider(new ImageProcessorProvider(appModule2, blobManagerFactory));
        this.pageEncoderProvider = DoubleCheck.provider(new FileIOProcessorFactory(storageModule));
        // The decoder receives the encoder provider. Both are scoped, so any encoder the decoder
        // obtains is the same instance that pageEncoderProvider returns.
        this.pageDecoderProvider = DoubleCheck.provider(new FileIOProcessorCheckFactory(storageModule, this.pageEncoderProvider));
        // Kept local and passed only to PageStorageFactory. getPageStorageProcessor resolves
        // the processor through the static create method instead.
        PageStorageProcessorProvider pageStorageProcessorProvider = new PageStorageProcessorProvider(appModule2, this.contourDetectorProvider, this.pageStorageProvider, this.pageMetadataProvider, this.pageRepoProvider, this.imageProcessorProvider, this.pageDecoderProvider);
        // The single PageFileStorage combines the local processor provider with the scoped page
        // storage and encoder. It is passed to the composer, document processor, OCR and page
        // cropper factories.
        this.pageFileStorageProvider = DoubleCheck.provider(new PageStorageFactory(storageModule, pageStorageProcessorProvider, this.pageStorageProvider, this.pageEncoderProvider));
        LocalStorageProvider localStorageProvider = new LocalStorageProvider(appModule2, this.contextProvider);
        this.fileCacheProvider = localStorageProvider;
        // localStorageProvider is the same object as fileCacheProvider. It is unscoped, so each
        // get() made by the composer factory creates a new FileComposerCache.
        this.zipProvider = new SimpleComposerFactory(appModule2, this.documentStoreStrategy, this.pageFileStorageProvider, localStorageProvider, this.pageEncoderProvider);
        this.storageLocatorProvider = new PageComposerFactory(appModule2, this.documentStoreStrategy, this.pageFileStorageProvider);
        this.cameraProvider = new ContextComponentFactory(this.contextProvider);
        // The binarizer provider is shared by textRecognitionProvider and
        // DocumentProcessorFactory.
        BitmapBinarizerFactory bitmapBinarizerFactory = new BitmapBinarizerFactory(appModule2, new ImageProcessorHolderFactory(this.imageProcessorProvider));
        this.textRecognitionProvider = bitmapBinarizerFactory;
        this.documentExtractorProvider = new DocumentProcessorFactory(appModule2, this.documentStoreStrategy, this.fileSystemProvider, this.pageFileStorageProvider, bitmapBinarizerFactory, this.pageEncoderProvider, this.fileCacheProvider);
        // OcrSettings is scoped and is read only by the OCR document processor factory.
        this.sharedLibraryProvider = DoubleCheck.provider(new OcrSettingsFactory(appModule2));
        // This provider is unscoped and is passed to TextRecognitionProvider, which wraps it in a
        // lazy. A SapDocumentRecognition is therefore only built when that provider takes its
        // licensed path.
        this.textRecognizerFactory = new OcrDocumentProcessorFactory(appModule2, this.sapManagerProvider, this.documentExtractorProvider, this.documentStoreStrategy, this.zipProvider, this.fileSystemProvider, this.pageFileStorageProvider, this.pageEncoderProvider, this.sharedLibraryProvider, this.textRecognitionProvider);
        // These recognizers are scoped, so whatever each factory builds on its first get() is
        // reused for the lifetime of the component.
        this.payformDetectorProvider = DoubleCheck.provider(new PayformDetectorProvider(appModule2, this.sapManagerProvider, this.blobManagerProvider));
        this.idCardScannerProvider = DoubleCheck.provider(new MrzRecognizerProvider(appModule2, this.sapManagerProvider, this.blobManagerProvider));
        this.documentRecognizerProvider = DoubleCheck.provider(new TextOrientationScannerFactory(appModule2, this.sapManagerProvider, this.blobManagerProvider));
        this.settingsProvider = DoubleCheck.provider(new DisabilityCertRecognizerProvider(appModule2, this.sapManagerProvider, this.blobManagerProvider));
        DoubleCheck.provider(new ChequeRecognizerProvider(appModule2, this.sapManagerProvider, this.blobManagerProvider));
        this.drivingLicenseProvider = DoubleCheck.provider(new EhicRecognizerProvider(appModule2, this.sapManagerProvider, this.blobManagerProvider));
        this.sdkLicenseProvider = DoubleCheck.provider(new MultipleObjectsDetectorProvider(appModule2, this.sapManagerProvider));
        // TextRecognitionProvider and OcrEngineProvider are both unscoped. Every
        // textRecognizerProvider.get() therefore builds a new DefaultOcrEngine and checks the OCR
        // license again.
        TextRecognitionProvider textRecognition = new TextRecognitionProvider(appModule2, this.sapManagerProvider, this.textRecognizerFactory);
        this.textRecognizerProvider = new OcrEngineProvider(appModule2, this.contextProvider, this.sapManagerProvider, textRecognition, this.blobManagerProvider);
        PageProcessorProvider pageProcessorProvider = new PageProcessorProvider(appModule2, this.pageFileStorageProvider, this.contourDetectorProvider, this.imageProcessorProvider);
        DoubleCheck.provider(new OcrPipelineFactory(appModule2, this.textRecognizerProvider, this.pageFileStorageProvider, pageProcessorProvider, this.documentRecognizerProvider));
        // Both of these are scoped. getImageSettings and getPostProcessors read them.
        this.genericTextProvider = DoubleCheck.provider(new FilterProvider(appModule2));
        this.genericDocumentStorageProvider = DoubleCheck.provider(new ContourProcessorFactory(appModule2));
    }

    @Override
    public PageDirectoryCleaner getDocumentFormatter() {
        // Each call builds a new cleaner from a freshly resolved store strategy and a fresh
        // PageStorageProcessor. The static call takes the scoped Context and SharedPreferences
        // directly rather than going through documentStoreStrategy.
        PreferencesStorage storeStrategy = DocumentStoreStrategyFactory.provideDocumentStoreStrategy(this.module, this.contextProvider.get(), this.sharedPreferencesProvider.get());
        PageStorageProcessor pageStorageProcessor = getPageStorageProcessor();
        PageDirectoryCleaner pageDirectoryCleaner = new PageDirectoryCleaner(storeStrategy, pageStorageProcessor);
        // Dagger's checkNotNullFromProvides throws a NullPointerException if the value provided is
        // null. The same guard follows the direct constructions below.
        Preconditions.checkNotNullFromProvides(pageDirectoryCleaner);
        return pageDirectoryCleaner;
    }

    @Override
    public GenericTextRecognizer getTextRecognizerSettings() {
        SapManager sapManager = this.sapManagerProvider.get();
        BlobManager blobManager = getBlobManager();
        DependenciesCheckUtils.Companion dependencies = DependenciesCheckUtils.Companion;
        GenericTextRecognizer provideGenericTextRecognizer;
        // The real recognizer is built only when DependenciesCheckUtils.hasP2Module holds and
        // TextLineRecognition is licensed. Common OCR and text-line asset requirements are
        // registered before construction. Otherwise an empty recognizer is returned and no
        // requirement is recorded.
        if (DependenciesCheckUtils.hasP2Module && sapManager.hasFeature(SdkFeature.TextLineRecognition)) {
            dependencies.require(DependenciesCheckUtils.RequiredDependency.CommonOcrAssets.INSTANCE);
            dependencies.require(DependenciesCheckUtils.RequiredDependency.GenericTextRecognizerAssets.INSTANCE);
            // Each call builds a new recognizer and resolves the BlobManager again through
            // getBlobManager.
            provideGenericTextRecognizer = new DefaultGenericTextRecognizer(blobManager);
        } else {
            provideGenericTextRecognizer = new EmptyGenericTextRecognizer();
        }
        Preconditions.checkNotNullFromProvides(provideGenericTextRecognizer);
        return provideGenericTextRecognizer;
    }

    @Override
    public LicensePlateScanner getDocumentSettings() {
        SapManager sapManager = this.sapManagerProvider.get();
        BlobManager blobManager = getBlobManager();
        DependenciesCheckUtils.Companion dependencies = DependenciesCheckUtils.Companion;
        LicensePlateScanner provideLicensePlateScanner;
        // Same pattern as text recognition, but gated on DependenciesCheckUtils.hasP3Module rather than h.
        if (DependenciesCheckUtils.hasP3Module && sapManager.hasFeature(SdkFeature.FeatureLicensePlateScanning)) {
            dependencies.require(DependenciesCheckUtils.RequiredDependency.CommonOcrAssets.INSTANCE);
            dependencies.require(DependenciesCheckUtils.RequiredDependency.LicensePlateScannerAssets.INSTANCE);
            provideLicensePlateScanner = new LicensePlateScannerImpl(blobManager);
        } else {
            // Example: with hasP3Module true but FeatureLicensePlateScanning not licensed, this
            // branch runs and neither CommonOcrAssets nor LicensePlateScannerAssets is recorded.
            provideLicensePlateScanner = new NoOpLicensePlateScanner();
        }
        Preconditions.checkNotNullFromProvides(provideLicensePlateScanner);
        return provideLicensePlateScanner;
    }

    @Override
    public IdCardScanner getFeatureSettings() {
        SapManager sapManager = this.sapManagerProvider.get();
        BlobManager blobManager = getBlobManager();
        DependenciesCheckUtils.Companion dependencies = DependenciesCheckUtils.Companion;
        IdCardScanner provideIdCardScanner;
        // This is gated on hasP3Module like license plates, but it registers only
        // IdCardScannerAssets and not the common OCR assets.
        if (DependenciesCheckUtils.hasP3Module && sapManager.hasFeature(SdkFeature.IdCardScanning)) {
            dependencies.require(DependenciesCheckUtils.RequiredDependency.IdCardScannerAssets.INSTANCE);
            provideIdCardScanner = new DefaultIdCardScanner(blobManager);
        } else {
            provideIdCardScanner = new NullIdCardScanner();
        }
        Preconditions.checkNotNullFromProvides(provideIdCardScanner);
        return provideIdCardScanner;
    }

    @Override
    public GenericDocumentRecognizer getPdfSettings() {
        SapManager sapManager = this.sapManagerProvider.get();
        BlobManager blobManager = getBlobManager();
        // either the id card or the driver license feature enables the recognizer
        boolean licensed = sapManager.hasFeature(SdkFeature.IdCardScanning) || sapManager.hasFeature(SdkFeature.FeatureDriverLicenseRecognition);
        DependenciesCheckUtils.Companion dependencies = DependenciesCheckUtils.Companion;
        GenericDocumentRecognizer provideGenericDocumentRecognizer;
        // Example: IdCardScanning false and FeatureDriverLicenseRecognition true give licensed
        // true. With hasP3Module set, the native recognizer is then built and
        // GenericDocumentAssets is required.
        if (DependenciesCheckUtils.hasP3Module && licensed) {
            dependencies.require(DependenciesCheckUtils.RequiredDependency.GenericDocumentAssets.INSTANCE);
            provideGenericDocumentRecognizer = new NativeGenericDocumentRecognizer(blobManager);
        } else {
            provideGenericDocumentRecognizer = new EmptyGenericDocumentRecognizer();
        }
        Preconditions.checkNotNullFromProvides(provideGenericDocumentRecognizer);
        return provideGenericDocumentRecognizer;
    }

    @Override
    public ApplicationHolder getDocumentProvider() {
        // Each call creates a new holder that wraps the single scoped Application.
        ApplicationHolder applicationHolder = new ApplicationHolder(this.applicationProvider.get());
        Preconditions.checkNotNullFromProvides(applicationHolder);
        return applicationHolder;
    }

    @Override
    public PageImageProcessor getDocumentStoreStrategy() {
        // Wraps a new PageStorageProcessor from getPageStorageProcessor on each call.
        PageImageProcessor pageImageProcessor = new PageImageProcessor(getPageStorageProcessor());
        Preconditions.checkNotNullFromProvides(pageImageProcessor);
        return pageImageProcessor;
    }

    @Override
    public ApplicationProvider getPageStorageSettings() {
        ApplicationProvider provideContextSettings = new ApplicationProvider(this.applicationProvider.get());
        Preconditions.checkNotNullFromProvides(provideContextSettings);
        return provideContextSettings;
    }

    @Override
    public BlobResolver getBlobFactory() {
        // Both the blob store and the BlobsPath are built anew here from the scoped Application
        // and SharedPreferences. They are not taken from fileSystemProvider or from the
        // PreferencesStoreFactory used in the constructor.
        BlobFileStorage fileStorage = createFileStorage();
        BlobsPath blobsPath = new BlobsPath(this.sharedPreferencesProvider.get());
        Preconditions.checkNotNullFromProvides(blobsPath);
        return BlobFactoryProvider.provideBlobFactory(this.module, fileStorage, blobsPath, this.assetManagerProvider.get());
    }

    @Override
    public Set<ResultMapper<Object>> getPostProcessors() {
        // The only post-processor wraps the scoped ResultSink, so every store built here shares
        // one sink. Collections.singleton returns an immutable set with one element.
        GenericDocumentResultStore resultStore = new GenericDocumentResultStore(this.genericDocumentStorageProvider.get());
        Preconditions.checkNotNullFromProvides(resultStore);
        return Collections.singleton(resultStore);
    }

    @Override
    public BarcodeImageFolder getImageStorageSettings() {
        BarcodeImageFolder barcodeImageFolder = new BarcodeImageFolder(this.applicationProvider.get());
        Preconditions.checkNotNullFromProvides(barcodeImageFolder);
        return barcodeImageFolder;
    }

    @Override
    public BarcodeDetector getLoggerSettings() {
        SapManager sapManager = this.sapManagerProvider.get();
        BarcodeDetector provideBarcodeScannerAdapter;
        // Barcode scanning is gated on the license alone, with no DependenciesCheckUtils module
        // flag. The unlicensed detector receives the SapManager.
        if (sapManager.hasFeature(SdkFeature.Barcode)) {
            DependenciesCheckUtils.Companion.require(DependenciesCheckUtils.RequiredDependency.BarcodeScannerAssets.INSTANCE);
            provideBarcodeScannerAdapter = new GalleroBarcodeDetector();
        } else {
            provideBarcodeScannerAdapter = new UnlicensedBarcodeDetector(sapManager);
        }
        Preconditions.checkNotNullFromProvides(provideBarcodeScannerAdapter);
        return provideBarcodeScannerAdapter;
    }

    @Override
    public PageFileStorage getPageFileStorage() {
        // Returns the scoped instance, the same one that every storage-related provider received.
        return this.pageFileStorageProvider.get();
    }

    /**
     * Builds a blob store through the static factory on each call. getBlobFactory and
     * getBlobManager both call this, so a single getBlobManager call constructs it twice.
     */
    public final BlobFileStorage createFileStorage() {
        return BlobStoreStrategyFactory.provideBlobStoreStrategy(this.module, this.applicationProvider.get(), this.sharedPreferencesProvider.get());
    }

    @Override
    public MrzRecognizer getImageFilterProcessor() {
        // This getter and the other plain getters that follow return the instance cached by their
        // scoped provider on its first get().
        return this.idCardScannerProvider.get();
    }

    @Override
    public ContourDetector getContourDetector() {
        // Creates a new ContourDetector from the module on each call, which matches the unscoped
        // contourDetectorProvider.
        return ContourDetectorProvider.createDetector(this.module);
    }

    @Override
    public MultipleObjectsDetector getEventBus() {
        return this.sdkLicenseProvider.get();
    }

    @Override
    public Context getContext() {
        return this.contextProvider.get();
    }

    @Override
    public Application getApplication() {
        return this.applicationProvider.get();
    }

    @Override
    public PassportNfcReader getImageSettings() {
        return this.genericTextProvider.get();
    }

    @Override
    public PageCropper getPageProcessorSettings() {
        // Builds a new cropper on each call. Only the contour detector is new; the page file
        // storage and the image processor are the scoped instances.
        return PageProcessorProvider.newPageProcessor(this.module,
                this.pageFileStorageProvider.get(),
                ContourDetectorProvider.createDetector(this.module),
                this.imageProcessorProvider.get());
    }

    @Override
    public ImageProcessor getImageProcessor() {
        return this.imageProcessorProvider.get();
    }

    @Override
    public SapManager getSapManager() {
        return this.sapManagerProvider.get();
    }

    @Override
    public PayFormEngine getBarcodeSettings() {
        return this.payformDetectorProvider.get();
    }

    @Override
    public PageStorageProcessor getPageStorageProcessor() {
        // Performs the same assembly as the constructor's PageStorageProcessorProvider, but
        // directly. Each call creates a new processor and a new contour detector over the scoped
        // storage backends, settings, image processor and decoder.
        return PageStorageProcessorProvider.newPageStorageProcessor(
                this.module,
                ContourDetectorProvider.createDetector(this.module),
                this.pageStorageProvider.get(), this.pageMetadataProvider.get(),
                this.pageRepoProvider.get(),
                this.imageProcessorProvider.get(),
                this.pageDecoderProvider.get());
    }

    @Override
    public HealthInsuranceCardScanner getFileSettings() {
        return this.drivingLicenseProvider.get();
    }

    @Override
    public BlobManager getBlobManager() {
        // Builds the manager directly on each call from a new blob store, the asset manager and a
        // new blob factory, rather than through blobManagerProvider. The recognizer accessors
        // above call this method.
        return BlobManagerFactory.provideBlobManager(this.module, createFileStorage(), this.assetManagerProvider.get(), getBlobFactory());
    }

    @Override
    public DcRecognizer getAssetSettings() {
        return this.settingsProvider.get();
    }

    @Override
    public ImageCodec getFileIOSettings() {
        return this.pageDecoderProvider.get();
    }

}
