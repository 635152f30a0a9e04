package util;

import java.util.regex.Pattern;

public class TextHighlighter {

    /** Replaces every occurrence of query in text, ignoring case; $0 in the replacement stands for the match. */
    public static String replaceOccurrences(String text, String query, String replacement) {
        // Pattern.quote makes the query literal. UNICODE_CASE lets accented letters match in
        // either case, so "infração" finds "INFRAÇÃO".
        return Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)
                .matcher(text).replaceAll(replacement);
    }
}
