package presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import contract.ArticleListView;
import models.CodigoTransitoItem;

/** Loads the chapters of the traffic code (var[18]) and hands them to the screen, or reports the error. */
public class CodigoTransitoPresenter {

    public CodigoTransitoPresenter(ArticleListView view, Context context) {
        // Loading starts in the constructor, and the answer comes later on the UI thread. A null
        // list means the fetch or the parse failed.
        JsonLoader.<List<CodigoTransitoItem>>load(context, 18, new Gson(), new TypeToken<List<CodigoTransitoItem>>() {}.getType(), chapters -> {
            if (chapters == null) view.showConnectionError();
            else view.onArticlesLoaded(chapters);
        });
    }
}
