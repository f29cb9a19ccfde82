/*
 * Declares the accessors an injection graph exposes to callers. They cover recognizers and
 * scanners, storage and file I/O components, the image and contour processors, the blob resolver
 * and manager, the SapManager, a set of result post-processors, and the Application and Context.
 * Each method takes no arguments and returns one object from the graph. Adding a getter here
 * therefore requires the graph to be able to supply its return type.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import io.gallero.sap.SapManager;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.persistence.PageStorageProcessor;
import io.gallero.sdk.process.ImageProcessor;

import java.util.Set;

import app.barcode.scan.BarcodeDetector;
import app.blob2.BlobManager;
import app.blob2.BlobResolver;
import app.result.ResultMapper;
import app.context.ApplicationHolder;
import app.context.ApplicationProvider;
import dc.recognition.DcRecognizer;
import f.a.a.ehic.HealthInsuranceCardScanner;
import app.genericdocument.recognition.GenericDocumentRecognizer;
import app.generictext.recognition.GenericTextRecognizer;
import f.a.a.idcard.IdCardScanner;
import app.licenseplate.LicensePlateScanner;
import app.mrz.MrzRecognizer;
import f.a.a.pages.PageCropper;
import app.passport.nfc.PassportNfcReader;
import app.payform.PayFormEngine;
import app.scan.storage.BarcodeImageFolder;
import app.scan.storage.PageImageProcessor;
import app.storage.PageDirectoryCleaner;
import app.codec.ImageCodec;
import detection.MultipleObjectsDetector;

public interface ServiceComponent {
  ApplicationHolder getDocumentProvider();

  MrzRecognizer getImageFilterProcessor();

  PayFormEngine getBarcodeSettings();

  DcRecognizer getAssetSettings();

  IdCardScanner getFeatureSettings();

  PassportNfcReader getImageSettings();

  PageDirectoryCleaner getDocumentFormatter();

  PageFileStorage getPageFileStorage();

  LicensePlateScanner getDocumentSettings();

  ImageCodec getFileIOSettings();

  BarcodeImageFolder getImageStorageSettings();

  HealthInsuranceCardScanner getFileSettings();

  GenericTextRecognizer getTextRecognizerSettings();

  GenericDocumentRecognizer getPdfSettings();

  PageCropper getPageProcessorSettings();

  PageImageProcessor getDocumentStoreStrategy();

  BarcodeDetector getLoggerSettings();

  ApplicationProvider getPageStorageSettings();

  ContourDetector getContourDetector();

  PageStorageProcessor getPageStorageProcessor();

  ImageProcessor getImageProcessor();

  /**
   * Returns a Set, so several ResultMapper bindings can contribute to one collection; this
   * interface defines no order among them.
   */
  Set<ResultMapper<Object>> getPostProcessors();

  MultipleObjectsDetector getEventBus();

  BlobResolver getBlobFactory();

  SapManager getSapManager();

  BlobManager getBlobManager();

  /**
   * The Application and Context are exposed separately; whether they are the same object depends
   * on the graph's bindings.
   */
  Application getApplication();

  Context getContext();
}
