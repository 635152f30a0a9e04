package contract;

import java.util.List;

import models.CodigoTransitoItem;

/** What CodigoTransitoPresenter answers: the chapters, or a connection error. */
public interface ArticleListView {
    /**
     * Sent instead of onArticlesLoaded when the chapters cannot be loaded.
     */
    void showConnectionError();

    void onArticlesLoaded(List<CodigoTransitoItem> articles);
}
