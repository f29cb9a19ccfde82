/*
 * Runs contour detection on camera preview frames and reports outcomes to registered listeners.
 * processFrame first checks the edge-detection license feature. It then rotates the required page
 * ratios and the visible rectangle to the frame orientation and runs the detector.
 * validateDetection may downgrade the result against the finder rectangle. A DetectionOutput is
 * fanned out under a lock on the listener set, and a license failure is sent as a Failure instead.
 * The two pixel thresholds are fixed at construction from dimension resources, while the public
 * enabled flag and aspectRatios list are read again on every frame.
 */
package app.snapping;

import kotlin.collections.CollectionsKt;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import app.R;
import app.camera2.FrameProcessor;
import app.camera2.Result2;
import app.license.SapInitializer;
import app.util.PolygonRotator;
import app.log.Logger;
import app.log.LoggerHolder;

import kotlin.jvm.internal.Intrinsics;

import io.gallero.sap.SapManager;
import io.gallero.sap.SdkFeature;
import io.gallero.sdk.SdkLicenseError;
import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.core.contourdetector.DetectionResult;
import io.gallero.sdk.core.contourdetector.PageAspectRatio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.EmptyList;

public final class EdgeDetectionProcessor implements FrameProcessor {
   /**
    * Page ratios as configured, before any rotation; an empty list turns off both the too-small
    * check and the detector ratio update.
    */
   public List<PageAspectRatio> aspectRatios;
   public final ContourDetector detector;
   /**
    * When false, processFrame skips all work and returns false.
    */
   public boolean enabled;
   public final Logger frameTracker;
   /**
    * A LinkedHashSet keeps registration order and ignores a listener added twice; every access
    * synchronizes on this set.
    */
   public final Set<EdgeDetectionProcessor.ResultListener> listeners;
   /**
    * How many pixels any side of the polygon box may extend past the finder before the result
    * becomes OK_OFF_CENTER.
    */
   public final int outerThreshold;
   /**
    * How many pixels any side of the polygon box may sit inside the finder before the result
    * becomes OK_BUT_TOO_SMALL, when page ratios are set.
    */
   public final int innerThreshold;
   public final SapManager sapManager;

   public EdgeDetectionProcessor(Context context, ContourDetector contourDetector) {
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(contourDetector, "contourDetector");
      this.detector = contourDetector;
      this.listeners = new LinkedHashSet();
      this.sapManager = SapInitializer.getSapManager();
      this.frameTracker = LoggerHolder.logger;
      this.innerThreshold = context.getResources().getDimensionPixelSize(R.dimen.default_finder_inner_threshold);
      this.outerThreshold = context.getResources().getDimensionPixelSize(R.dimen.default_finder_outer_threshold);
      this.enabled = true;
      // Starts empty, so no page ratio is required until a caller assigns a list.
      this.aspectRatios = (List)EmptyList.INSTANCE;
   }

   // Downgrades an OK result when the polygon leaves the finder, or is too small inside it while page ratios are required.
   public final DetectionResult validateDetection(FrameProcessor.Frame frame, DetectionResult result, List<? extends PointF> polygon) {
      Rect finderRect = frame.finderRect;
      // Only the four OK-family results are checked; error results, OK_OFF_CENTER and frames with
      // a null or empty finder pass through unchanged.
      if (finderRect != null && !finderRect.isEmpty() && (result == DetectionResult.OK || result == DetectionResult.OK_BUT_BAD_ASPECT_RATIO || result == DetectionResult.OK_BUT_TOO_SMALL || result == DetectionResult.OK_BUT_BAD_ANGLES)) {
         // The polygon is rotated by the frame orientation, and the frame width and height swap
         // below for 90 and 270, so the pixel box is measured in the rotated frame.
         List rotated = PolygonRotator.rotatePolygon(polygon, frame.orientation);
         boolean upright;
         if (frame.orientation % 180 == 0) {
            upright = true;
         } else {
            upright = false;
         }

         int rotatedWidth;
         if (upright) {
            rotatedWidth = frame.width;
         } else {
            rotatedWidth = frame.height;
         }

         int rotatedHeight;
         if (upright) {
            rotatedHeight = frame.height;
         } else {
            rotatedHeight = frame.width;
         }

         // Points 0 and 2 are taken as opposite corners and scaled from normalized to pixels, so
         // the polygon needs at least three points here; e.g. a rotated width of 1080 and point 0
         // at x 0.1 gives left 108.
         Rect polygonRect = new Rect((int)(((PointF)rotated.get(0)).x * (float)rotatedWidth), (int)(((PointF)rotated.get(0)).y * (float)rotatedHeight), (int)(((PointF)rotated.get(2)).x * (float)rotatedWidth), (int)(((PointF)rotated.get(2)).y * (float)rotatedHeight));
         boolean offCenter;
         // Each side is tested separately; e.g. finder left 100, box left 60 and outerThreshold 50
         // gives 40, which stays inside the limit, but box left 40 gives 60 and marks it off
         // center.
         if (finderRect.left - polygonRect.left <= this.outerThreshold && finderRect.top - polygonRect.top <= this.outerThreshold && polygonRect.bottom - finderRect.bottom <= this.outerThreshold && polygonRect.right - finderRect.right <= this.outerThreshold) {
            offCenter = false;
         } else {
            offCenter = true;
         }

         if (offCenter) {
            result = DetectionResult.OK_OFF_CENTER;
         } else {
            boolean tooSmall;
            // The too-small test runs only when page ratios are set, and only after the box passed
            // the outer test.
            if (!this.aspectRatios.isEmpty()) {
               // Example: finder left 100, box left 180 and innerThreshold 50 gives 80, more than
               // 50, so the result becomes OK_BUT_TOO_SMALL.
               if (polygonRect.left - finderRect.left <= this.innerThreshold && polygonRect.top - finderRect.top <= this.innerThreshold && finderRect.bottom - polygonRect.bottom <= this.innerThreshold && finderRect.right - polygonRect.right <= this.innerThreshold) {
                  tooSmall = false;
               } else {
                  tooSmall = true;
               }

               if (tooSmall) {
                  result = DetectionResult.OK_BUT_TOO_SMALL;
               }
            }
         }
      }

      return result;
   }

   public final void addListener(EdgeDetectionProcessor.ResultListener handler) {
      Intrinsics.checkNotNullParameter(handler, "handler");
      synchronized(this.listeners) {
         this.listeners.add(handler);
      }
   }

   /**
    * Accepts 0 through 100 inclusive; any other value throws IllegalArgumentException before the
    * detector is touched.
    */
   public final void setAcceptedAngleScore(double score) {
      boolean valid;
      if (!(score < (double)0) && !(score > (double)100)) {
         valid = true;
      } else {
         valid = false;
      }

      if (valid) {
         ContourDetector contourDetector = this.detector;
         contourDetector.setAcceptedAngleScore(contourDetector.getNativePtr(), score);
      } else {
         throw new IllegalArgumentException("Invalid acceptedAngleScore value.".toString());
      }
   }

   /**
    * Same 0 to 100 inclusive range as the angle score, applied to the detector's size score.
    */
   public final void setAcceptedSizeScore(double score) {
      boolean valid;
      if (!(score < (double)0) && !(score > (double)100)) {
         valid = true;
      } else {
         valid = false;
      }

      if (valid) {
         ContourDetector contourDetector = this.detector;
         contourDetector.setAcceptedSizeScore(contourDetector.getNativePtr(), score);
      } else {
         throw new IllegalArgumentException("Invalid acceptedSizeScore value.".toString());
      }
   }

   /**
    * The non-short-circuit OR calls every listener even after one returns true; the result is true
    * when any listener handled it.
    */
   public final boolean notifyListeners(Result2<EdgeDetectionProcessor.DetectionOutput, SdkLicenseError> result) {
      Intrinsics.checkNotNullParameter(result, "result");
      boolean handled;
      synchronized(this.listeners) {
         Iterator iterator = this.listeners.iterator();
         handled = false;

         while(iterator.hasNext()) {
            handled |= ((EdgeDetectionProcessor.ResultListener)iterator.next()).onResult(result);
         }
      }

      return handled;
   }

   /**
    * Builds a new list on each call from the unrotated aspectRatios, so rotations never compound.
    * At 90 or 270 width and height swap, e.g. 3 by 4 becomes 4 by 3. An empty list leaves the
    * detector's ratios untouched.
    */
   public final void rotateAspectRatios(int orientation) {
      if (!this.aspectRatios.isEmpty()) {
         Iterable ratios = (Iterable)this.aspectRatios;
         Collection rotatedRatios = (Collection)(new ArrayList(CollectionsKt.collectionSizeOrDefault(ratios, 10)));
         Iterator iterator = ratios.iterator();

         while(iterator.hasNext()) {
            PageAspectRatio ratio = (PageAspectRatio)iterator.next();
            boolean upright;
            if (orientation % 180 == 0) {
               upright = true;
            } else {
               upright = false;
            }

            PageAspectRatio rotatedRatio;
            if (upright) {
               rotatedRatio = new PageAspectRatio(ratio.getWidth(), ratio.getHeight());
            } else {
               rotatedRatio = new PageAspectRatio(ratio.getHeight(), ratio.getWidth());
            }

            rotatedRatios.add(rotatedRatio);
         }

         this.detector.setRequiredPageRatios((List)rotatedRatios);
      }

   }

   /**
    * Synchronized on the processor, so frames run one at a time; returns whether any listener
    * handled a success result.
    */
   @Override
   public synchronized boolean processFrame(FrameProcessor.Frame previewFrame) {
      Intrinsics.checkNotNullParameter(previewFrame, "previewFrame");
      this.frameTracker.flush();
      boolean handled = false;
      if (this.enabled) {
         // A missing license is reported to listeners, but the method still returns false whatever
         // they answer.
         if (!this.sapManager.checkFeature(SdkFeature.EdgeDetection)) {
            this.notifyListeners(new Result2.Failure(new SdkLicenseError()));
         } else {
            this.rotateAspectRatios(previewFrame.orientation);
            RectF visibleRect = previewFrame.visibleRect;
            if (visibleRect != null) {
               // The frame's visibleRect is copied first because mapRect changes the rect it is
               // given. Rotating about 0.5, 0.5 means the rect is in normalized coordinates,
               // turned about the frame center.
               RectF rotatedRect = new RectF(visibleRect);
               Matrix matrix = new Matrix();
               matrix.setRotate((float)previewFrame.orientation, 0.5F, 0.5F);
               matrix.mapRect(rotatedRect);
               this.detector.applyRectOfInterest(rotatedRect);
            }

            DetectionResult detected = this.detector.detectFrame(previewFrame.data, previewFrame.width, previewFrame.height);
            DetectionResult result = detected;
            // A null detector result counts as nothing detected, and a null polygon below becomes
            // an empty list, so validateDetection and DetectionOutput never see null.
            if (detected == null) {
               result = DetectionResult.ERROR_NOTHING_DETECTED;
            }

            List detectedPolygon = this.detector.polygon();
            List polygon = detectedPolygon;
            if (detectedPolygon == null) {
               polygon = (List)EmptyList.INSTANCE;
            }

            result = this.validateDetection(previewFrame, result, polygon);
            // aspectRatios here is the unrotated list, not the rotated copy given to the detector.
            DetectionOutput output = new DetectionOutput(result, polygon, previewFrame.orientation, previewFrame.width, previewFrame.height, this.detector.detectionScore(), previewFrame.finderRect, this.aspectRatios);
            handled = this.notifyListeners(new Result2.Success(output));
         }
      }

      return handled;
   }

   /**
    * Fixes the generic listener to detection outputs on success and license errors on failure.
    */
   public interface ResultListener extends app.camera2.ResultListener<EdgeDetectionProcessor.DetectionOutput, SdkLicenseError> {
   }

   /**
    * Per-frame snapshot handed to listeners; only result, polygon, rotation, frame size and page
    * ratios are kept.
    */
   public static final class DetectionOutput {
      public final List<PageAspectRatio> aspectRatios;
      public final DetectionResult detectionResult;
      public final int frameHeight;
      public final int frameWidth;
      public final List<PointF> polygon;
      public final int rotation;

      public DetectionOutput(DetectionResult detectionResult, List<? extends PointF> polygon, int rotation, int frameWidth, int frameHeight, double detectionScore, Rect finderRect, List<PageAspectRatio> aspectRatios) {
         Intrinsics.checkNotNullParameter(detectionResult, "detectionResult");
         this.detectionResult = detectionResult;
         this.rotation = rotation;
         this.frameWidth = frameWidth;
         this.frameHeight = frameHeight;
         // An unmodifiable view, so listeners cannot change the polygon, though changes to the
         // source list would still show through.
         List<PointF> unmodifiablePolygon = Collections.unmodifiableList(polygon);
         Intrinsics.checkNotNullExpressionValue(unmodifiablePolygon, "Collections.unmodifiableList(polygon)");
         this.polygon = unmodifiablePolygon;
         // Stored as the same list reference that was passed in.
         this.aspectRatios = aspectRatios;
      }
   }
}
