package app.parser;

import org.jsoup.nodes.Document;
import org.jsoup.parser.Parser;

/** Parses HTML into a document, handing on to jsoup's HTML parser. */
public class Session {

    private final Parser parser = Parser.htmlParser();

    public static Document parse(String html, String baseUri) {
        return Parser.parse(html, baseUri);
    }

    public Document parseInput(String html, String baseUri) {
        return parser.parseInput(html, baseUri);
    }
}
