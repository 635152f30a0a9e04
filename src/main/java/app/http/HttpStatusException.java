package app.http;

import java.io.IOException;

/**
 Signals an HTTP response status for a URL.
 */
public class HttpStatusException extends IOException {
    private int status;
    private String url;

    /**
     Create a new HttpStatusException.
     @param message Error message
     @param statusCode HTTP response status
     @param url URL
     */
    @SuppressWarnings("JavadocReference")
    public HttpStatusException(String message, int statusCode, String url) {
        super(message);
        this.status = statusCode;
        this.url = url;
    }

    @Override
    public String toString() {
        // Appends status and URL to Throwable's text, e.g. message "HTTP error" with 404 gives
        // "...: HTTP error. Status=404, URL=" plus the URL.
        return super.toString() + ". Status=" + status + ", URL=" + url;
    }
}
