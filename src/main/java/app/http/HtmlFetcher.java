package app.http;

import app.helper.HttpConnection;
import org.jsoup.parser.Parser;

/**
 * Static entry points that hand off to HttpConnection and jsoup's Parser.
 */
public class HtmlFetcher {

    public static Http connect(String url) {
        return HttpConnection.connect(url);
    }

    public static org.jsoup.nodes.Document parse(String html) {
        return Parser.parse(html, "");
    }

    /**
     * Parsing is delegated to the given parser, which must be non-null.
     */
    public static org.jsoup.nodes.Document parse(String html, String baseUri, Parser parser) {
        return parser.parseInput(html, baseUri);
    }
}
