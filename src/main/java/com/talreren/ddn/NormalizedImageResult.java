/*
 * Holds the image produced by normalization and saves it through native code or as a PDF page. For
 * a .pdf path that already exists it appends the image as a new last page: existing pages are
 * rendered to bitmaps, then every bitmap is written into a fresh PdfDocument that overwrites the
 * file.
 */
package com.talreren.ddn;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import com.talreren.core.CoreException;
import com.talreren.core.ImageData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NormalizedImageResult{
    /**
     * Result image data
     */
    public ImageData image;

    /**
     * Save image into a pdf or an image file
     * @param filePath file location
     * @throws CoreException exception
     * @throws DocumentNormalizerException exception
     * @throws IOException exception
     */
    public void saveToFile(String filePath) throws CoreException, DocumentNormalizerException, IOException {
        // A null or empty path, or a missing image, returns without writing or throwing.
        if(filePath == null || "".equals(filePath)) return;
        if(image==null) return;
        // The suffix test is case-sensitive, so a path ending in .PDF goes to the native image
        // writer instead.
        if(filePath.endsWith(".pdf")){
            PdfDocument pdfDocument = new PdfDocument();
            // bitmap to add
            Bitmap bitmap = image.toBitmap();
            // load file
            File file = new File(filePath);
            List<Bitmap> bitmapList = new ArrayList<>();
            if (file.exists()) {
                ParcelFileDescriptor fileDescriptor = null;
                PdfRenderer pdfRenderer = null;
                try {
                    // Each existing page is rendered at its page size into an ARGB_8888 bitmap, so
                    // the rewritten file holds images of the old pages rather than their original
                    // content.
                    fileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_WRITE);
                    pdfRenderer = new PdfRenderer(fileDescriptor);
                    int pageCount = pdfRenderer.getPageCount();
                    for (int i=0; i<pageCount; i++){
                        PdfRenderer.Page page = pdfRenderer.openPage(i);
                        try {
                            Bitmap renderBitmap = Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888);
                            page.render(renderBitmap,null,null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                            bitmapList.add(renderBitmap);
                        } finally {
                            page.close();
                        }
                    }
                } catch (Throwable t) {
                    // On a read or render failure the unused PdfDocument is closed before
                    // rethrowing; the finally block closes the renderer and descriptor either way.
                    pdfDocument.close();
                    throw t;
                } finally {
                    if (pdfRenderer != null) pdfRenderer.close();
                    if (fileDescriptor != null) fileDescriptor.close();
                }
                // The new image goes after the old pages, so a two-page file becomes three pages.
                bitmapList.add(bitmap);
                saveToNewPdf(filePath,pdfDocument,bitmapList);
                bitmapList.clear();
            }else{
                saveToNewPdf(filePath,pdfDocument,Collections.singletonList(bitmap));
            }
        }else{
           saveToNewFile(image,filePath);
        }
    }
    private void saveToNewFile(ImageData imageData, String filePath) throws DocumentNormalizerException {
        DocumentNormalizerException exception = DocumentNormalizer.nativeSaveToFile(imageData,filePath);
        // The native status is rebuilt as a new exception with the same code and message;
        // DM_SUCCESS returns normally.
        if(exception.getErrorCode() != EnumDDNErrorCode.DM_SUCCESS)
            throw new DocumentNormalizerException(exception.getErrorCode(),exception.getMessage());
    }
    private void saveToNewPdf(String file, PdfDocument pdfDocument,List<Bitmap> bitmapList) throws IOException {
        for(Bitmap bitmap:bitmapList){
            // Each bitmap becomes one page sized to its pixel dimensions and drawn at the origin
            // without scaling.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(bitmap.getWidth(), bitmap.getHeight(), 1).create();
            PdfDocument.Page page = pdfDocument.startPage(pageInfo);
            Canvas canvas = page.getCanvas();
            canvas.drawBitmap(bitmap, 0, 0, null);
            pdfDocument.finishPage(page);
        }
        FileOutputStream outputStream = null;
        try {
            outputStream = new FileOutputStream(file);
            pdfDocument.writeTo(outputStream);
        } finally {
            // The document is closed even if writing fails, so each PdfDocument serves a single
            // save.
            pdfDocument.close();
            if (outputStream != null) outputStream.close();
        }
    }
}
