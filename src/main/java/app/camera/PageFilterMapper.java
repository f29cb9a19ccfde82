/*
 * Used as the flatMap step after a page is created. When the presenter has an imageFilterType, it
 * returns a Single that runs FilterApplyTask on the page with that filter; otherwise it returns a
 * Single of the unchanged page.
 */
package app.camera;

import app.scan.jobs.FilterApplyTask;

import io.gallero.sdk.persistence.Page;
import io.gallero.sdk.process.ImageFilterType;
import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class PageFilterMapper<T, R> implements Function<Object, Object> {
    public final SnappingPresenter presenter;

    @Override
    public Object apply(Object o) {
        Page page = (Page) o;
        // Read at apply time, so a change on the presenter applies to pictures whose page is
        // created later.
        ImageFilterType imageFilterType = this.presenter.imageFilterType;
        return imageFilterType != null
                ? Single.fromCallable(new FilterApplyTask(this.presenter.filterDocumentPageUseCase, page, imageFilterType))
                : Single.just(page);
    }


    public PageFilterMapper(SnappingPresenter presenter, byte[] image, int imageOrientation) {
        this.presenter = presenter;
    }
}
