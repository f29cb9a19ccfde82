package app.camera;

import app.scan.jobs.FilterApplyTask;

import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.process.ImageFilterType;

/**
 * Applies FilterApplyTask only when imageFilterType is set; otherwise the page passes through
 * unchanged.
 */
public final class PageFilterMapper<T, R> implements f.b.r.g {
    public final SnappingPresenter presenter;

    @Override
    public Object a(Object o) {
        Page page = (Page) o;
        ImageFilterType imageFilterType = this.presenter.imageFilterType;
        return imageFilterType != null
                ? new f.b.s.e.d.a(new FilterApplyTask(this.presenter.filterDocumentPageUseCase, page, imageFilterType))
                : new f.b.s.e.d.b(page);
    }


    public PageFilterMapper(SnappingPresenter presenter, byte[] image, int imageOrientation) {
        this.presenter = presenter;
    }
}
