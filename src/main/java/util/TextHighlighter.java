package util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextHighlighter {

    /** Replaces every occurrence of query in text, ignoring case, with the replacement as given. */
    public static String replaceOccurrences(String text, String query, String replacement) {
        return Pattern.compile(Pattern.quote(query), Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE)
                .matcher(text).replaceAll(Matcher.quoteReplacement(replacement));
    }
}
