package app.http;

import java.io.IOException;

/**
 * Signals a mime type for a URL.
 */
public class UnsupportedMimeTypeException extends IOException {
    private String mimetype;
    private String url;

    /**
     * Create a new UnsupportedMimeTypeException detailed with the given message, mimetype, and URL
     * @param message Error message
     * @param mimeType Mimetype
     * @param url URL
     */
    @SuppressWarnings( "JavadocReference" )
    public UnsupportedMimeTypeException(String message, String mimeType, String url) {
        super(message);
        this.mimetype = mimeType;
        this.url = url;
    }

    /**
     * Appends mimetype and URL to Throwable's text, e.g. "...: Unhandled content type.
     * Mimetype=image/png, URL=" followed by the URL.
     */
    @Override
    public String toString() {
        return super.toString() + ". Mimetype=" + mimetype + ", URL=" + url;
    }
}
