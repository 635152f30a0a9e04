package app.http;

import app.helper.HttpConnection;
import app.parser.Session;

/**
 * Static entry points that hand off to HttpConnection and Session.
 */
public class HtmlFetcher {

    public static Http connect(String url) {
        return HttpConnection.connect(url);
    }

    public static org.jsoup.nodes.Document parse(String html) {
        return Session.parse(html, "");
    }

    /**
     * Parsing is delegated to the given session, which must be non-null.
     */
    public static org.jsoup.nodes.Document execute(String url, String baseUri, Session session) {
        return session.parseInput(url, baseUri);
    }
}
