/*
 * Base page storage that maps a page id to its image files, most at root/pageId/name, where
 * subclasses supply getRootDirectory and the shared settings decide whether an image-format
 * extension is added to the name. The getters here only build File paths with commons-io; nothing
 * in this class reads, creates or writes a file.
 */
package app.scan.storage;

import io.gallero.sdk.persistence.PageStorage;
import io.gallero.sdk.process.ImageFilterType;

import org.apache.commons.io.FileUtils;

import java.io.File;

public abstract class BasePageStorage implements PageStorage {

    /**
     * Shared settings object whose fields are public and non-final, so changing imageFormat or
     * enabled later changes every path built afterwards.
     */
    public final PageStorageSettings settings;

    public BasePageStorage(PageStorageSettings pageStorageSettings) {
        this.settings = pageStorageSettings;
    }

    // Appends the image format's extension to the file name when enabled in the settings
    public final String suffixedName(String str) {
        PageStorageSettings pageStorageSettings = this.settings;
        // Example: with enabled false the document image is root/pageId plus the bare
        // DOCUMENT_IMAGE file name; with it true, the format's extension is appended to that name.
        if (!pageStorageSettings.enabled) {
            return str;
        }
        StringBuilder sb = new StringBuilder(str);
        sb.append(pageStorageSettings.imageFormat.getFormatExtension());
        return sb.toString();
    }

    @Override
    public File getDocumentImage(String pageId) {
        File file = FileUtils.getFile(getRootDirectory(), pageId, suffixedName(ImageType.DOCUMENT_IMAGE.getFileName()));
        return file;
    }


    @Override
    public File getDocumentPreviewImage(String pageId) {
        File file = FileUtils.getFile(getRootDirectory(), pageId, suffixedName(ImageType.DOCUMENT_IMAGE_PREVIEW.getFileName()));
        return file;
    }


    @Override
    public File getFilteredDocumentImage(String pageId, ImageFilterType filterType) {
        // The filter's name is joined to the filtered-preview name before the extension is added,
        // so each filter type gets its own file under the page.
        File file = FileUtils.getFile(getRootDirectory(), pageId, suffixedName(ImageType.FILTERED_PREVIEW.getFileName() + filterType.getFilterName()));
        return file;
    }


    @Override
    public File getFilteredPreviewImage(String pageId) {
        File file = FileUtils.getFile(getRootDirectory(), pageId);
        return file;
    }


    @Override
    public File getOriginalImage(String pageId) {
        File file = FileUtils.getFile(getRootDirectory(), pageId, suffixedName(ImageType.ORIGINAL_IMAGE.getFileName()));
        return file;
    }


    @Override
    public File getOriginalPreviewImage(String pageId) {
        File file = FileUtils.getFile(getRootDirectory(), pageId, suffixedName(ImageType.ORIGINAL_IMAGE_PREVIEW.getFileName()));
        return file;
    }


    @Override
    public File getUnfilteredDocumentImage(String pageId) {
        File file = FileUtils.getFile(getRootDirectory(), pageId, suffixedName(ImageType.UNFILTERED_DOCUMENT_IMAGE.getFileName()));
        return file;
    }


    @Override
    public File getUnfilteredDocumentPreviewImage(String pageId) {
        File file = FileUtils.getFile(getRootDirectory(), pageId, suffixedName(ImageType.UNFILTERED_DOCUMENT_IMAGE_PREVIEW.getFileName()));
        return file;
    }
}
