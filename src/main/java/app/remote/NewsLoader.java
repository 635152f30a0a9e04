/*
 * Loads news items in the background and hands them to a ListInserter on the main thread. Creating
 * a NewsLoader starts the task at once, so the listener must be usable before the constructor
 * returns. The task fetches a page, parses it, builds one NewsItem per title element and reverses
 * the list before delivering it.
 */
package app.remote;

import android.os.AsyncTask;

import app.http.HtmlFetcher;
import app.http.Http;
import app.messaging.callbacks.ListInserter;

import models.NewsItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NewsLoader {
    ListInserter listener;
    public NewsLoader (ListInserter listener){
        this.listener=listener;
        new NewsLoader.FetchNewsTask().execute();
    }

    private class FetchNewsTask extends AsyncTask<Void, Void, List<NewsItem>> {
        @Override
        protected void onPreExecute() {

        }
        @Override
        protected List<NewsItem> doInBackground(Void... params) {
            List<NewsItem> newsList    = new ArrayList<>();
            String[] lookupKeys = new String[]{"titulo","conteudo", "link", "data", "fonte"};
            try {
                String userAgent="Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/107.0.0.0 Safari/537.36";
                String url = "";
                Http connection = HtmlFetcher.connect(url)
                        .setUserAgent(userAgent)
                        .setMethod(Http.HttpMethod.GET);
                // The raw body bytes are decoded as ISO-8859-15 and the text is parsed with an
                // empty base URI.
                org.jsoup.nodes.Document doc = HtmlFetcher.parse(new String(connection.execute().bodyAsBytes(), "ISO-8859-15"));
                // The number of title elements drives the loop, and link and source are read at
                // the same index. Each of those tags must occur at least as often as the titles,
                // or get throws and the catch ends the loop.
                for (int x=0;x<doc.getElementsByTag(lookupKeys[0]).size();x++){
                    NewsItem noticia = new NewsItem();
                    noticia.setTitle(doc.getElementsByTag(lookupKeys[0]).get(x).text());
                    noticia.setLink(doc.getElementsByTag(lookupKeys[2]).get(x).text());
                    noticia.setSource(doc.getElementsByTag(lookupKeys[4]).get(x).text());
                    newsList.add(noticia);
                }
                // Reversal puts the last item on the page first: titles A, B, C arrive as C, B, A.
                Collections.reverse(newsList);
            } catch (Exception e) {
                // After a failure, the list keeps any items added before it, unreversed, and is
                // still returned.
                System.out.println("fail download noticias: "+e.getMessage());
            }

            return newsList;
        }
        @Override
        protected void onPostExecute(List<NewsItem> appList) {
            // Runs on the main thread and gets a non-null list, which may be empty.
            listener.insertAll(appList);
        }
    }
}
