/*
 * Holds the page cropper that FilterApplyTask uses for its file storage, image processor and
 * operation building.
 */
package app.scan.jobs;

import f.a.a.pages.PageCropper;

public final class PageProcessorHolder {
    public final PageCropper pageProcessor;

    public PageProcessorHolder(PageCropper pageProcessor) {
        this.pageProcessor = pageProcessor;
    }
}
