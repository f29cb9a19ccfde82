/*
 * Declares what an application-wide dependency graph exposes: the Android application and context,
 * two RxJava schedulers, a set of result mappers, and the scanners, recognizers, storage and
 * image-processing objects that the scan features use. Each method takes no arguments and returns
 * one object. Other components can therefore depend on this interface and pull what they need
 * without knowing how each object was built. AppComponentImpl in this package implements it by
 * forwarding almost every call to a second component.
 */
package app.di.component;

import io.reactivex.Scheduler;

import android.app.Application;
import android.content.Context;

import app.codec.ImageCodec;
import app.context.ApplicationHolder;
import app.context.ApplicationProvider;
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

public interface AppComponent {

    Application provideApplication();
    Context provideContext();
    PassportNfcReader provideNetwork();
    /**
     * Returns the whole set, so callers must pick a mapper by the type it handles, as
     * GenericDocumentRepositoryProvider does.
     */
    Set<ResultMapper<Object>> provideRepositories();
    ApplicationProvider provideResources();
    ImageCodec provideRepository();
    /**
     * Both scheduler accessors return Scheduler, so the compiler cannot catch
     * provideMainThreadScheduler and provideIoScheduler being swapped at a call site.
     */
    Scheduler provideMainThreadScheduler();
    Scheduler provideIoScheduler();
    BarcodeImageFolder provideDatabase();
    MultipleObjectsDetector provideEngine();
    ApplicationHolder provideLocalization();
    PageImageProcessor provideNavigator();
    GenericTextRecognizer provideSettings();
    ContourDetector provideContourDetector();
    IdCardScanner provideStore();
    PageFileStorage providePageFileStorage();
    ImageProcessor provideImageProcessor();
    PageStorageProcessor provideStorageProcessor();
    PageCropper provideAuth();
    HealthInsuranceCardScanner provideEventBus();
    LicensePlateScanner provideTracker();
    MrzRecognizer provideStorage();
    PageDirectoryCleaner provideAnalyzer();
    GenericDocumentRecognizer provideDocumentRecognizer();
}
