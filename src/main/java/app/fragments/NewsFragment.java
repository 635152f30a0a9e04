/*
 * Scrapes two result pages of a web news search with Jsoup on a background thread and shows the
 * items in a RecyclerView. onCreateView creates the list, adapter and loading view. It starts
 * fetchNews only when AppUtils.isConnected reports a connection; otherwise it shows a toast and
 * finishes the host activity. The worker thread collects NewsItem objects into a local list and
 * hands it to the UI thread. There the shared newsItems list is replaced, the adapter is notified
 * and the loading view is hidden. An empty result or any exception during the fetch also ends the
 * activity, and showMessage opens a given URL with an ACTION_VIEW intent.
 */
package app.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.messaging.callbacks.ListInserter;
import app.messaging.callbacks.MessageListener;

import com.quatetia.multas.R;

import adapters.NewsAdapter;
import models.NewsItem;
import utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class NewsFragment extends Fragment implements ListInserter, MessageListener {

    private LinearLayout loadingLayout;
    private View rootView;
    private List<NewsItem> newsItems;
    private RecyclerView newsList;
    private NewsAdapter newsAdapter;
    /**
     * Read from the host activity's "tipo" extra, and set to an empty string when the intent has
     * no extras or the lookup throws.
     */
    private String type;

    private void fetchNews() {
        // The network calls run on this separate thread. The helper methods below touch views, so
        // they are invoked through runOnUiThread.
        new Thread() {

            // An empty result is treated like a lost connection: it shows the same toast and
            // finishes the activity.
            private void showResults() {
                newsAdapter.notifyDataSetChanged();
                if (!newsItems.isEmpty()) {
                    loadingLayout.setVisibility(View.GONE);
                } else {
                    Toast.makeText(getActivity(), "Sem conexão com a Internet... Tente novamente", Toast.LENGTH_LONG).show();
                    getActivity().finish();
                }
            }

            private void showNoConnection() {
                Toast.makeText(getActivity(), "Sem conexão com a Internet... Tente novamente", Toast.LENGTH_LONG).show();
                getActivity().finish();
            }

            @Override
            public void run() {
                try {
                    List<NewsItem> news = new ArrayList<>();
                    // Loads the first two result pages of the news search
                    for (int s = 0; s <= 1; s++) {
                        // The loop index maps to the search's start offset: "0" on the first pass
                        // and "10" on the second.
                        String pagina = "0";
                        if (s==1) {
                            pagina = "10";
                        }
                        System.out.println("fiz request : " + pagina);

                        // A network or HTTP error throws here and goes to the outer catch. Items
                        // gathered on an earlier pass are then dropped, because the local list is
                        // never published.
                        Document doc = Jsoup.connect("https://www.google.com/search?q=ipva+multas+cnh&gbv=1&tbm=nws&start=" + pagina + "&tbs=sbd:1")
                                .userAgent("Mozilla/5.0 (Macintosh; Intel Mac OS X 10_15_7) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/96.0.4664.55 Safari/537.36")
                                .get();

                        doc.body().html();
                        for (Element links : doc.getElementsByTag("a")) {
                            // getElementsByTag includes the element itself, so get(0) returns the
                            // same anchor as links.
                            Element link = links.getElementsByTag("a").get(0);
                            // Only anchors containing an h3 heading, a span and a div are treated
                            // as news results; other links on the page are skipped.
                            if (link.getElementsByTag("h3").size() > 0 && link.getElementsByTag("span").size() > 0 && link.getElementsByTag("div").size() > 0) {
                                System.out.println("debug proximo elemento: " + link.getElementsByTag("span").get(0).text());


                                System.out.println("debug element: " + link);
                                String jsonPath = link.getElementsByTag("a").first().attr("href").replace("/url?q=", "");
                                String actualPath;
                                try {
                                    actualPath = jsonPath.split("&sa=U")[0];
                                } catch (Exception e) {
                                    actualPath = ("https://google.com" + link.getElementsByTag("a").first().attr("href"));
                                }

                                String titleElement = links.getElementsByTag("a").get(0).getElementsByTag("h3").get(0).text();
                                // The source is the first div's text with the title removed and
                                // trimmed. For example, the div text "Portal X Title here" with
                                // the h3 "Title here" yields "Portal X".
                                String captionElement = links.getElementsByTag("a").get(0).getElementsByTag("div").get(0).text().replace(titleElement, "").trim();
                                String description = link.getElementsByTag("span").get(0).text();

                                System.out.println("resultado final link " +  actualPath + " titulo " + titleElement + " fonte " + captionElement);
                                NewsItem newItem = new NewsItem();
                                newItem.setLink(actualPath);
                                newItem.setTitle(titleElement);
                                newItem.setSource(captionElement);
                                newItem.setDescription(description);
                                news.add(newItem);
                            }
                        }
                    }
                    // The fragment may have been detached while the requests ran. getActivity() is
                    // then null, and the results are dropped without touching any views.
                    if (getActivity() == null) {
                        return;
                    }
                    // The list, adapter and views may only be touched on the UI thread.
                    getActivity().runOnUiThread(() -> {
                        // The contents are replaced in place because the adapter was built over
                        // newsItems in onCreateView.
                        newsItems.clear();
                        newsItems.addAll(news);
                        showResults();
                    });
                } catch (Exception e) {
                    System.out.println("error rss google " + e.getMessage());
                    // The same null check guards the error path, so a detached fragment shows no
                    // toast.
                    if (getActivity() == null) return;
                    getActivity().runOnUiThread(() -> showNoConnection());
                }
            }
        }.start();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootView = inflater.inflate(R.layout.fragment_noticias, container, false);
        // A fresh list is created for each new view and given to the new adapter built below.
        newsItems = new ArrayList<>();
        try {
            type = getActivity().getIntent().getExtras().getString("tipo");
        } catch (Exception e) {
            type = "";
        }

        loadingLayout = (LinearLayout) rootView.findViewById(R.id.layoutLoading);
        loadingLayout.setVisibility(View.VISIBLE);
        newsList = (RecyclerView) rootView.findViewById(R.id.lstnews);
        newsList.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        newsList.setLayoutManager(llm);
        newsAdapter = new NewsAdapter(newsItems, getActivity(), this);
        newsList.setAdapter(newsAdapter);

        // fetchNews starts only after the adapter is attached, because the worker's UI callback
        // notifies newsAdapter.
        if (AppUtils.isConnected(getActivity())) {
            fetchNews();
        } else {
            Toast.makeText(getActivity(), "Sem conexão com a Internet... Tente novamente", Toast.LENGTH_LONG).show();
            if (getActivity() != null) {
                getActivity().finish();
            }
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void insertAll(List<NewsItem> list) {

    }

    @Override
    public void showMessage(String url) {
        // The system picks the app that opens the URL.
        startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
    }
}
