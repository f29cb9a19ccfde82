/*
 * Rewrites a page's stored images for a new crop polygon and rotation. cropAndRotate loads the
 * original bitmap from PageFileStorage and runs it through ImageProcessor three times: crop plus
 * rotate for the unfiltered document, then crop plus the buildOperations chain plus rotate for the
 * document, then rotate alone to overwrite the original. It then deletes cached filtered images
 * and returns a Page copy whose polygon is rotated to match.
 */
package f.a.a.pages;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;

import app.util.PolygonRotator;
import app.bitmap.BitmapUtils;

import io.gallero.sdk.core.contourdetector.ContourDetector;
import io.gallero.sdk.exceptions.files.FileAccessException;
import io.gallero.sdk.exceptions.imageprocessing.BitmapAccessException;
import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.persistence.PageFileStorage;
import io.gallero.sdk.process.CropOperation;
import io.gallero.sdk.process.FilterOperation;
import io.gallero.sdk.process.ImageFilterType;
import io.gallero.sdk.process.ImageProcessor;
import io.gallero.sdk.process.Operation;
import io.gallero.sdk.process.RotateOperation;
import io.gallero.sdk.process.TuneOperation;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.RandomAccess;

import kotlin.collections.EmptyList;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

public final class PageCropper {
   public final PageFileStorage fileStorage;
   public final ImageProcessor imageProcessor;

   public PageCropper(PageFileStorage pageFileStorage, ContourDetector contourDetector, ImageProcessor imageProcessor) {
      this.fileStorage = pageFileStorage;
      this.imageProcessor = imageProcessor;
   }

   // Places the filter after the first filterOrder tunes, the remaining tunes follow it.
   public final List<Operation> buildOperations(int filterOrder, ImageFilterType filter, List<TuneOperation> tunes) {
      ArrayList operations = new ArrayList<>();
      // filterOrder must not be negative. This check and the branches below behave like Kotlin's
      // take(filterOrder) on tunes.
      if (filterOrder < 0) {
         throw new IllegalArgumentException("Requested element count " + filterOrder + " is less than zero.");
      }

      List leading;
      // Fast paths: zero takes nothing, a count at or above the size copies the whole list, and
      // one takes just the first tune.
      if (filterOrder == 0) {
         leading = EmptyList.INSTANCE;
      } else if (filterOrder >= tunes.size()) {
         leading = CollectionsKt.toList(tunes);
      } else if (filterOrder != 1) {
         ArrayList taken = new ArrayList<>(filterOrder);
         Iterator iterator = tunes.iterator();
         int count = 0;
         while (iterator.hasNext()) {
            taken.add(iterator.next());
            if (++count == filterOrder) {
               break;
            }
         }
         leading = CollectionsKt.toList(taken);
      } else {
         leading = CollectionsKt.listOf(CollectionsKt.first(tunes));
      }

      operations.addAll(leading);
      operations.add(new FilterOperation(filter));
      // remaining counts the tunes after the filter. If filterOrder is larger than tunes.size(),
      // remaining goes negative and the method throws here, after leading was already added.
      // Example: tunes [a, b, c] with filterOrder 1 give [a, Filter, b, c].
      int remaining = tunes.size() - filterOrder;
      if (remaining < 0) {
         throw new IllegalArgumentException("Requested element count " + remaining + " is less than zero.");
      }

      List trailing;
      // This mirrors Kotlin's takeLast(remaining): the result is the tunes from index filterOrder
      // onward.
      if (remaining == 0) {
         trailing = EmptyList.INSTANCE;
      } else {
         int size = tunes.size();
         if (remaining >= size) {
            trailing = CollectionsKt.toList(tunes);
         } else if (remaining == 1) {
            if (tunes.isEmpty()) {
               throw new NoSuchElementException("List is empty.");
            }

            trailing = CollectionsKt.listOf(tunes.get(CollectionsKt.getLastIndex(tunes)));
         } else {
            ArrayList taken = new ArrayList<>(remaining);
            // RandomAccess lists are read by index; other lists are walked with a list iterator
            // that starts at size - remaining.
            if (tunes instanceof RandomAccess) {
               for (int index = size - remaining; index < size; ++index) {
                  taken.add(tunes.get(index));
               }
            } else {
               Iterator iterator = tunes.listIterator(size - remaining);

               while (iterator.hasNext()) {
                  taken.add(iterator.next());
               }
            }

            trailing = taken;
         }
      }

      operations.addAll(trailing);
      return operations;
   }

   /**
    * rotationSteps counts quarter turns, each mapped to -90 degrees. The polygon is given in the
    * coordinates of the unrotated original.
    */
   public final Page cropAndRotate(Page page, int rotationSteps, List<? extends PointF> polygon) {
      try {
         String pageId = page.getPageId();
         PageFileStorage storage = this.fileStorage;
         PageFileStorage.PageFileType originalType = PageFileStorage.PageFileType.ORIGINAL;
         Uri uri = storage.getUri(pageId, originalType);
         // Without the original image nothing can be regenerated, so the method fails before
         // loading anything.
         if (!new File(uri.getPath()).exists()) {
            throw new FileAccessException("Original image does not exists for this page.");
         }

         // Normalises the angle to a positive value. For example, rotationSteps 1 gives -90 and
         // then 360 - 90 = 270, while rotationSteps -1 gives 90 % 360 = 90.
         int degrees = rotationSteps * -90;
         int rotation;
         if (degrees < 0) {
            rotation = 360 - Math.abs(degrees) % 360;
         } else {
            rotation = degrees % 360;
         }

         // If this bitmap is null, or the first process call returns null, the whole block is
         // skipped and the method ends at the "Unable to crop and rotate" exception.
         Bitmap original = this.fileStorage.loadImage(pageId, originalType, null);
         if (original != null) {
            ImageProcessor processor = this.imageProcessor;
            Bitmap cropped = processor.process(original, ArraysKt.asList(new Operation[]{new CropOperation(polygon), new RotateOperation(rotation)}), false);
            if (cropped != null) {
               Page.Size sizeLimit = page.getDocumentImageSizeLimit();
               // Integer.MAX_VALUE in either dimension means no limit, so scaling happens only
               // when both width and height are bounded.
               if (sizeLimit.getHeight() != Integer.MAX_VALUE && sizeLimit.getWidth() != Integer.MAX_VALUE) {
                  cropped = BitmapUtils.scaleDown(cropped, sizeLimit.getWidth(), sizeLimit.getHeight());
               }

               this.fileStorage.saveImage(cropped, pageId, PageFileStorage.PageFileType.UNFILTERED_DOCUMENT);
               // Each intermediate bitmap is recycled right after saving. original stays alive
               // because the next two passes read it again.
               cropped.recycle();
               // The second pass starts again from the original: crop first, then the filter and
               // tunes in page order, then rotation, which is skipped when it is 0.
               List operations = CollectionsKt.toMutableList(CollectionsKt.listOf(new CropOperation(polygon)));
               List<Operation> filterOperations = this.buildOperations(page.getFilterOrder(), page.getFilter(), page.getTunes());
               ArrayList operationList = (ArrayList) operations;
               operationList.addAll(filterOperations);
               if (rotation != 0) {
                  operationList.add(new RotateOperation(rotation));
               }

               Bitmap filtered = this.imageProcessor.process(original, operations, false);
               if (filtered == null) {
                  throw new BitmapAccessException("Unable to filter");
               }

               Page.Size documentLimit = page.getDocumentImageSizeLimit();
               if (documentLimit.getHeight() != Integer.MAX_VALUE && documentLimit.getWidth() != Integer.MAX_VALUE) {
                  filtered = BitmapUtils.scaleDown(filtered, documentLimit.getWidth(), documentLimit.getHeight());
               }

               this.fileStorage.saveImage(filtered, pageId, PageFileStorage.PageFileType.DOCUMENT);
               filtered.recycle();
               Bitmap rotated = this.imageProcessor.process(original, CollectionsKt.listOf(new RotateOperation(rotation)), false);
               if (rotated == null) {
                  throw new BitmapAccessException("Unable to rotate");
               }

               // The rotated bitmap replaces the stored original, so later calls start from the
               // already rotated image.
               this.fileStorage.saveImage(rotated, pageId, originalType);
               rotated.recycle();
               original.recycle();

               // Filtered images no longer match the new document image
               for (ImageFilterType filterType : ImageFilterType.values()) {
                  File file = this.fileStorage.getPageStorage().getFilteredDocumentImage(pageId, filterType);
                  if (file.exists()) {
                     file.delete();
                  }
               }

               // The polygon is rotated by the same angle so it lines up with the new original; an
               // empty polygon is returned as is.
               return page.copy(page.getPageId(), !polygon.isEmpty() ? PolygonRotator.rotatePolygon(polygon, rotation) : (List<PointF>) polygon, page.getDetectionStatus(), page.getFilter(), page.getDocumentImageSizeLimit(), page.getTunes(), page.getFilterOrder());
            }
         }

         throw new BitmapAccessException("Unable to crop and rotate");
      } catch (Throwable thrown) {
         // Rethrows every Throwable unchanged, including the exceptions thrown above.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased at run time, so any Throwable is thrown as is. The
      // RuntimeException return type only lets callers write throw sneakyThrow(...).
      throw (T) thrown;
   }
}
