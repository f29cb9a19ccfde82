package app.di;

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
import detector.MultipleObjectsDetector;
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

/**
 * Wires the SDK services from AppModule, AppModule2 and StorageModule. Fields hold providers, and
 * getters either read a field or call a factory's static create method directly. A getter of the
 * second kind does not go through the matching field, so two calls are not tied to one instance by
 * this class.
 */
public final class AppComponent implements ServiceComponent {
    public final AppModule2 module;
    public e0.a.a<Application> applicationProvider;
    public e0.a.a<SapManager> sapManagerProvider;
    public e0.a.a<Context> contextProvider;
    public e0.a.a<SharedPreferences> sharedPreferencesProvider;
    public e0.a.a<PreferencesStorage> documentStoreStrategy;
    public e0.a.a<ContourDetector> contourDetectorProvider;
    public e0.a.a<PageStorageSettings> pageRepoProvider;
    public e0.a.a<PageStorage> pageStorageProvider;
    public e0.a.a<DraftPageStorage> pageMetadataProvider;
    public e0.a.a<BlobFileStorage> fileSystemProvider;
    public e0.a.a<AssetManager> assetManagerProvider;
    public e0.a.a<BlobManager> blobManagerProvider;
    public e0.a.a<ImageProcessor> imageProcessorProvider;
    public e0.a.a<BitmapCodec> pageEncoderProvider;
    public e0.a.a<ImageCodec> pageDecoderProvider;
    public e0.a.a<PageFileStorage> pageFileStorageProvider;
    public e0.a.a<ComposerCache> fileCacheProvider;
    public e0.a.a<SimpleComposer> zipProvider;
    public e0.a.a<PageComposer> storageLocatorProvider;
    public e0.a.a<ContextComponent> cameraProvider;
    public e0.a.a<PdfRenderer2.BitmapBinarizer> textRecognitionProvider;
    public e0.a.a<PdfRenderer2> documentExtractorProvider;
    public e0.a.a<OcrSettings> sharedLibraryProvider;
    public e0.a.a<SapDocumentRecognition> textRecognizerFactory;
    public e0.a.a<PayFormEngine> payformDetectorProvider;
    public e0.a.a<MrzRecognizer> idCardScannerProvider;
    public e0.a.a<OrientationDetector> documentRecognizerProvider;
    public e0.a.a<DcRecognizer> settingsProvider;
    public e0.a.a<HealthInsuranceCardScanner> drivingLicenseProvider;
    public e0.a.a<MultipleObjectsDetector> sdkLicenseProvider;
    public e0.a.a<OcrEngine> textRecognizerProvider;
    public e0.a.a<PassportNfcReader> genericTextProvider;
    public e0.a.a<ResultSink<GenericDocument>> genericDocumentStorageProvider;

    /**
     * Fields are assigned in dependency order. A field read before its assignment is still null,
     * and that null would be stored in the dependent factory. Moving a line above one whose field
     * it passes breaks the wiring.
     */
    public AppComponent(AppModule appModule, AppModule2 appModule2, StorageModule storageModule, AppComponentBuilder builder) {
        this.module = appModule2;
        this.applicationProvider = d0.b.a.b(new ApplicationInstanceFactory(appModule));
        // Needs applicationProvider, which is assigned on the line above.
        this.sapManagerProvider = d0.b.a.b(new SapManagerProvider(appModule2, this.applicationProvider));
        this.contextProvider = d0.b.a.b(new ContextFactory(appModule));
        this.sharedPreferencesProvider = d0.b.a.b(new SharedPreferencesFactory(appModule));
        // Reads contextProvider and sharedPreferencesProvider, so both must already be set.
        this.documentStoreStrategy = new DocumentStoreStrategyFactory(appModule2, this.contextProvider, this.sharedPreferencesProvider);
        this.contourDetectorProvider = new ContourDetectorProvider(appModule2);
        this.pageRepoProvider = d0.b.a.b(new PageStorageSettingsFactory(storageModule));
        // pageStorageProvider and pageMetadataProvider both take pageRepoProvider, which is
        // assigned first.
        this.pageStorageProvider = d0.b.a.b(new StorageBackendFactory(storageModule, this.pageRepoProvider));
        this.pageMetadataProvider = d0.b.a.b(new DraftPageStorageFactory(storageModule, this.pageRepoProvider));
        this.fileSystemProvider = new BlobStoreStrategyFactory(appModule2, this.applicationProvider, this.sharedPreferencesProvider);
        this.assetManagerProvider = d0.b.a.b(new AssetManagerFactory(appModule));
        // Local only. It reaches the graph solely through blobFactory.
        BlobsPathFactory blobsPathFactory = new BlobsPathFactory(appModule2, this.sharedPreferencesProvider);
        AppModule2_ProvideBlobFactoryFactory blobFactory = new AppModule2_ProvideBlobFactoryFactory(appModule2, this.fileSystemProvider, blobsPathFactory, this.assetManagerProvider);
        // This one provider object is stored in blobManagerProvider and also handed to
        // ImageProcessorFactory, so both see the same source.
        AppModule2_ProvideBlobManagerFactory blobManagerFactory = new AppModule2_ProvideBlobManagerFactory(appModule2, this.fileSystemProvider, this.assetManagerProvider, blobFactory);
        this.blobManagerProvider = blobManagerFactory;
        this.imageProcessorProvider = d0.b.a.b(new ImageProcessorFactory(appModule2, blobManagerFactory));
        this.pageEncoderProvider = d0.b.a.b(new BitmapCodecFactory(storageModule));
        this.pageDecoderProvider = d0.b.a.b(new ImageCodecFactory(storageModule, this.pageEncoderProvider));
        // Kept local and passed only to PageFileStorageFactory. getPageStorageProcessor resolves
        // the processor through the static create method instead.
        PageStorageProcessorProvider pageStorageProcessorProvider = new PageStorageProcessorProvider(appModule2, this.contourDetectorProvider, this.pageStorageProvider, this.pageMetadataProvider, this.pageRepoProvider, this.imageProcessorProvider, this.pageDecoderProvider);
        this.pageFileStorageProvider = d0.b.a.b(new PageFileStorageFactory(storageModule, pageStorageProcessorProvider, this.pageStorageProvider, this.pageEncoderProvider));
        // The same object serves as fileCacheProvider and as the cache argument to
        // SimpleComposerFactory.
        LocalStorageProvider localStorageProvider = new LocalStorageProvider(appModule2, this.contextProvider);
        this.fileCacheProvider = localStorageProvider;
        this.zipProvider = new SimpleComposerFactory(appModule2, this.documentStoreStrategy, this.pageFileStorageProvider, localStorageProvider, this.pageEncoderProvider);
        this.storageLocatorProvider = new PageComposerFactory(appModule2, this.documentStoreStrategy, this.pageFileStorageProvider);
        this.cameraProvider = new ContextComponentFactory(this.contextProvider);
        // The binarizer provider is shared by textRecognitionProvider and
        // DocumentExtractorFactory.
        BitmapBinarizerFactory bitmapBinarizerFactory = new BitmapBinarizerFactory(appModule2, new ImageProcessorHolderFactory(this.imageProcessorProvider));
        this.textRecognitionProvider = bitmapBinarizerFactory;
        this.documentExtractorProvider = new DocumentExtractorFactory(appModule2, this.documentStoreStrategy, this.fileSystemProvider, this.pageFileStorageProvider, bitmapBinarizerFactory, this.pageEncoderProvider, this.fileCacheProvider);
        this.sharedLibraryProvider = d0.b.a.b(new OcrSettingsFactory(appModule2));
        // Takes documentExtractorProvider, zipProvider, sharedLibraryProvider and
        // textRecognitionProvider, so all of them must be assigned above.
        this.textRecognizerFactory = new SapDocumentRecognitionFactory(appModule2, this.sapManagerProvider, this.documentExtractorProvider, this.documentStoreStrategy, this.zipProvider, this.fileSystemProvider, this.pageFileStorageProvider, this.pageEncoderProvider, this.sharedLibraryProvider, this.textRecognitionProvider);
        this.payformDetectorProvider = d0.b.a.b(new PayformDetectorProvider(appModule2, this.sapManagerProvider, this.blobManagerProvider));
        this.idCardScannerProvider = d0.b.a.b(new MrzRecognizerFactory(appModule2, this.sapManagerProvider, this.blobManagerProvider));
        this.documentRecognizerProvider = d0.b.a.b(new TextOrientationScannerFactory(appModule2, this.sapManagerProvider, this.blobManagerProvider));
        this.settingsProvider = d0.b.a.b(new DisabilityCertRecognizerFactory(appModule2, this.sapManagerProvider, this.blobManagerProvider));
        d0.b.a.b(new AppModule2_ProvideChequeRecognizerFactory(appModule2, this.sapManagerProvider, this.blobManagerProvider));
        this.drivingLicenseProvider = d0.b.a.b(new EhicRecognizerFactory(appModule2, this.sapManagerProvider, this.blobManagerProvider));
        this.sdkLicenseProvider = d0.b.a.b(new MultipleObjectsDetectorFactory(appModule2, this.sapManagerProvider));
        // Must follow textRecognizerFactory, and must precede OcrEngineProvider, which receives
        // it.
        TextRecognitionProvider textRecognition = new TextRecognitionProvider(appModule2, this.sapManagerProvider, this.textRecognizerFactory);
        this.textRecognizerProvider = new OcrEngineProvider(appModule2, this.contextProvider, this.sapManagerProvider, textRecognition, this.blobManagerProvider);
        PageProcessorProvider pageProcessorProvider = new PageProcessorProvider(appModule2, this.pageFileStorageProvider, this.contourDetectorProvider, this.imageProcessorProvider);
        d0.b.a.b(new DocumentProcessorFactory(appModule2, this.textRecognizerProvider, this.pageFileStorageProvider, pageProcessorProvider, this.documentRecognizerProvider));
        this.genericTextProvider = d0.b.a.b(new PassportNfcReaderFactory(appModule2));
        this.genericDocumentStorageProvider = d0.b.a.b(new ResultSinkFactory(appModule2));
    }

    @Override
    public PageDirectoryCleaner getDocumentFormatter() {
        // The store strategy comes from the static factory on every call, not from
        // documentStoreStrategy.
        PreferencesStorage storeStrategy = DocumentStoreStrategyFactory.create(this.module, this.contextProvider.get(), this.sharedPreferencesProvider.get());
        PageStorageProcessor pageStorageProcessor = getPageStorageProcessor();
        PageDirectoryCleaner pageDirectoryCleaner = new PageDirectoryCleaner(storeStrategy, pageStorageProcessor);
        c0.f.a.c.h0.i.o(pageDirectoryCleaner);
        return pageDirectoryCleaner;
    }

    @Override
    public GenericTextRecognizer getTextRecognizerSettings() {
        SapManager sapManager = this.sapManagerProvider.get();
        BlobManager blobManager = getBlobManager();
        DependenciesCheckUtils.a dependencies = DependenciesCheckUtils.k;
        GenericTextRecognizer provideGenericTextRecognizer;
        // The real recognizer is built only when DependenciesCheckUtils.h holds and
        // TextLineRecognition is licensed. Common OCR and text-line asset requirements are
        // registered before construction. Otherwise an empty recognizer is returned and no
        // requirement is recorded.
        if (DependenciesCheckUtils.h && sapManager.b(SdkFeature.TextLineRecognition)) {
            dependencies.a(DependenciesCheckUtils.RequiredDependency.CommonOcrAssets.c);
            dependencies.a(DependenciesCheckUtils.RequiredDependency.GenericTextRecognizerAssets.c);
            provideGenericTextRecognizer = new DefaultGenericTextRecognizer(blobManager);
        } else {
            provideGenericTextRecognizer = new EmptyGenericTextRecognizer();
        }
        c0.f.a.c.h0.i.o(provideGenericTextRecognizer);
        return provideGenericTextRecognizer;
    }

    @Override
    public LicensePlateScanner getDocumentSettings() {
        SapManager sapManager = this.sapManagerProvider.get();
        BlobManager blobManager = getBlobManager();
        DependenciesCheckUtils.a dependencies = DependenciesCheckUtils.k;
        LicensePlateScanner provideLicensePlateScanner;
        // Same pattern as text recognition, but gated on DependenciesCheckUtils.i rather than h.
        if (DependenciesCheckUtils.i && sapManager.b(SdkFeature.FeatureLicensePlateScanning)) {
            dependencies.a(DependenciesCheckUtils.RequiredDependency.CommonOcrAssets.c);
            dependencies.a(DependenciesCheckUtils.RequiredDependency.LicensePlateScannerAssets.c);
            provideLicensePlateScanner = new LicensePlateScannerImpl(blobManager);
        } else {
            provideLicensePlateScanner = new NoOpLicensePlateScanner();
        }
        c0.f.a.c.h0.i.o(provideLicensePlateScanner);
        return provideLicensePlateScanner;
    }

    @Override
    public IdCardScanner getFeatureSettings() {
        SapManager sapManager = this.sapManagerProvider.get();
        BlobManager blobManager = getBlobManager();
        DependenciesCheckUtils.a dependencies = DependenciesCheckUtils.k;
        IdCardScanner provideIdCardScanner;
        // Registers only the ID card assets, not the common OCR assets.
        if (DependenciesCheckUtils.i && sapManager.b(SdkFeature.IdCardScanning)) {
            dependencies.a(DependenciesCheckUtils.RequiredDependency.IdCardScannerAssets.c);
            provideIdCardScanner = new DefaultIdCardScanner(blobManager);
        } else {
            provideIdCardScanner = new NullIdCardScanner();
        }
        c0.f.a.c.h0.i.o(provideIdCardScanner);
        return provideIdCardScanner;
    }

    @Override
    public GenericDocumentRecognizer getPdfSettings() {
        SapManager sapManager = this.sapManagerProvider.get();
        BlobManager blobManager = getBlobManager();
        // either the id card or the driver license feature enables the recognizer
        boolean licensed = sapManager.b(SdkFeature.IdCardScanning) || sapManager.b(SdkFeature.FeatureDriverLicenseRecognition);
        DependenciesCheckUtils.a dependencies = DependenciesCheckUtils.k;
        GenericDocumentRecognizer provideGenericDocumentRecognizer;
        // Asset requirements are registered only on the enabled path.
        if (DependenciesCheckUtils.i && licensed) {
            dependencies.a(DependenciesCheckUtils.RequiredDependency.GenericDocumentAssets.c);
            provideGenericDocumentRecognizer = new NativeGenericDocumentRecognizer(blobManager);
        } else {
            provideGenericDocumentRecognizer = new EmptyGenericDocumentRecognizer();
        }
        c0.f.a.c.h0.i.o(provideGenericDocumentRecognizer);
        return provideGenericDocumentRecognizer;
    }

    @Override
    public ApplicationHolder getDocumentProvider() {
        ApplicationHolder applicationHolder = new ApplicationHolder(this.applicationProvider.get());
        c0.f.a.c.h0.i.o(applicationHolder);
        return applicationHolder;
    }

    @Override
    public PageImageProcessor getDocumentStoreStrategy() {
        PageImageProcessor pageImageProcessor = new PageImageProcessor(getPageStorageProcessor());
        c0.f.a.c.h0.i.o(pageImageProcessor);
        return pageImageProcessor;
    }

    @Override
    public ApplicationProvider getPageStorageSettings() {
        ApplicationProvider provideContextSettings = new ApplicationProvider(this.applicationProvider.get());
        c0.f.a.c.h0.i.o(provideContextSettings);
        return provideContextSettings;
    }

    @Override
    public BlobResolver getBlobFactory() {
        // Rebuilt on every call from a file storage and a BlobsPath read from shared preferences.
        // The blobFactory wired in the constructor is not used here.
        BlobFileStorage fileStorage = createFileStorage();
        BlobsPath blobsPath = new BlobsPath(this.sharedPreferencesProvider.get());
        c0.f.a.c.h0.i.o(blobsPath);
        return AppModule2_ProvideBlobFactoryFactory.provideBlobFactory(this.module, fileStorage, blobsPath, this.assetManagerProvider.get());
    }

    @Override
    public Set<ResultMapper<Object>> getPostProcessors() {
        // The returned set is immutable and holds exactly one mapper. Adding another mapper means
        // returning a different set.
        GenericDocumentResultStore resultStore = new GenericDocumentResultStore(this.genericDocumentStorageProvider.get());
        c0.f.a.c.h0.i.o(resultStore);
        return Collections.singleton(resultStore);
    }

    @Override
    public BarcodeImageFolder getImageStorageSettings() {
        BarcodeImageFolder barcodeImageFolder = new BarcodeImageFolder(this.applicationProvider.get());
        c0.f.a.c.h0.i.o(barcodeImageFolder);
        return barcodeImageFolder;
    }

    @Override
    public BarcodeDetector getLoggerSettings() {
        SapManager sapManager = this.sapManagerProvider.get();
        BarcodeDetector provideBarcodeScannerAdapter;
        // Only the license is checked here, with no DependenciesCheckUtils flag. The unlicensed
        // detector receives the SapManager.
        if (sapManager.b(SdkFeature.Barcode)) {
            DependenciesCheckUtils.k.a(DependenciesCheckUtils.RequiredDependency.BarcodeScannerAssets.c);
            provideBarcodeScannerAdapter = new GalleroBarcodeDetector();
        } else {
            provideBarcodeScannerAdapter = new UnlicensedBarcodeDetector(sapManager);
        }
        c0.f.a.c.h0.i.o(provideBarcodeScannerAdapter);
        return provideBarcodeScannerAdapter;
    }

    @Override
    public PageFileStorage getPageFileStorage() {
        return this.pageFileStorageProvider.get();
    }

    /**
     * Resolves the blob store strategy through the static factory on each call. Both
     * getBlobFactory and getBlobManager go through here.
     */
    public final BlobFileStorage createFileStorage() {
        return BlobStoreStrategyFactory.create(this.module, this.applicationProvider.get(), this.sharedPreferencesProvider.get());
    }

    @Override
    public MrzRecognizer getImageFilterProcessor() {
        return this.idCardScannerProvider.get();
    }

    @Override
    public ContourDetector getContourDetector() {
        // Uses the static create method, not contourDetectorProvider.
        return ContourDetectorProvider.create(this.module);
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
        // Each call resolves its contour detector through the static create method.
        return PageProcessorProvider.create(this.module,
                this.pageFileStorageProvider.get(),
                ContourDetectorProvider.create(this.module),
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
        // Argument order matches the constructor wiring: contour detector, page storage, draft
        // storage, settings, image processor, codec.
        return PageStorageProcessorProvider.create(
                this.module,
                ContourDetectorProvider.create(this.module),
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
        // Resolves file storage and blob factory again on every call, separately from
        // blobManagerProvider. The feature getters above use this path, not the provider.
        return AppModule2_ProvideBlobManagerFactory.provideBlobManager(this.module, createFileStorage(), this.assetManagerProvider.get(), getBlobFactory());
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
