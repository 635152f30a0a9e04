package app.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;

import org.jsoup.parser.Parser;

/**
 * Fluent request builder: each setter returns the same Http so calls can be chained before get or
 * execute.
 */
public interface Http {

    /**
     * Executes the request and parses the result
     */
    public org.jsoup.nodes.Document get() throws IOException;

    /**
     * Executes the request
     */
    public HttpResponse execute() throws IOException;

    /**
     * Connection timeout, at the request level
     */
    public Http setTimeout(int millis);

    /**
     * Connection method, at the request level
     */
    public Http setMethod(HttpMethod method);

    /**
     * Connection ignore content type
     */
    public Http setIgnoreContentType(boolean ignoreContentType);

    /**
     * Set user agent for the request header
     */
    public Http setUserAgent(String userAgent);

    /**
     * Set referrer for the request header
     */
    public Http setReferrer(String referrer);

    /**
     * The flag records whether the method carries a request body: only POST, PUT and PATCH do.
     */
    enum HttpMethod {
        GET(false),
        POST(true),
        PUT(true),
        DELETE(false),
        PATCH(true),
        HEAD(false),
        OPTIONS(false),
        TRACE(false);

        private final boolean hasBody;

        HttpMethod(boolean hasBody) {
            this.hasBody = hasBody;
        }

        /**
         * Check if this HTTP method has/needs a request body
         * @return if body needed
         */
        public final boolean isBodyAllowed() {
            return hasBody;
        }
    }

    /**
     * Self-bound type parameter so setters on Request and HttpResponse return their own type and
     * chaining keeps the subtype.
     */
    interface ConnectionBase<T extends ConnectionBase> {

        /**
         * Set connection URL
         * @param url
         * @return connection
         */
        T setUrl(URL url);
        /**
         * Get connection URL
         * @return connection URL
         */
        URL getUrl();

        /**
         * Set connection method
         * @param method
         * @return connection
         */
        T setMethod(HttpMethod method);

        /**
         * Get connection method
         * @return connection method
         */
        HttpMethod method();

        /**
         * Configure a connection data/body parameter
         * @param key param/field name
         * @param value param/field value
         * @return with parameter set
         */
        T data(String key, String value);

        /**
         * Set a connection header
         * @param name name of header
         * @param value value of the header
         * @return connection
         */
        T header(String name, String value);

        /**
         * Retrieve a http header
         * @param name name
         * @return header value
         */
        String getHeader(String name);

        /**
         * Remove a header by name
         * @return connection
         */
        T removeHeader(String name);

        /**
         * Get connection headers
         * @return connection headers
         */
        Map<String, List<String>> getHeaders();

        /**
         * Check if header exists
         * @param name name
         * @return if exists
         */
        boolean hasHeader(String name);

        /**
         * Get cookies
         * @return map of cookies
         */
        Map<String, String> getCookies();
    }

    /**
     * Request-side settings: timeout in milliseconds, redirect, error and content-type handling,
     * body limit, proxy, parser and form data.
     */
    interface Request extends ConnectionBase<Request> {

        /**
         * Set request timeout in milliseconds
         * @param millis timeout
         * @return connection
         */
        Request setTimeout(int millis);

        /**
         * Set ignore content type
         */
        Request setIgnoreContentType(boolean ignoreContentType);


        /**
         * Get ignore errors type
         */
        boolean isIgnoreHttpErrors();

        /**
         * Get SSL socket factory
         */
        SSLSocketFactory getSslSocketFactory();

        /**
         * Get timeout millis
         */
        int timeout();

        /**
         * Get max body size
         */
        int getMaxBodySize();

        /**
         * Get follow redirects
         */
        boolean isFollowRedirects();


        /**
         * Get multi-part
         */
        boolean isMultiPart();

        /**
         * Get request data
         */
        Collection<KeyVal> getData();

        /**
         * Set and get user agent
         */
        Request setUserAgent(String userAgent);
        String getUserAgent();

        /**
         * Get proxy
         */
        Proxy getProxy();

        /**
         * Get parser
         */
        Parser getParser();

        /**
         * Set parser
         */
        Request setParser(Parser parser);

        /**
         * Get post-data charset
         */
        String getPostDataCharset();


    }

    /**
     * Response view of a connection: the body as text or bytes, or parsed into a jsoup Document.
     */
    public interface HttpResponse extends ConnectionBase<HttpResponse> {

        /**
         * Get response body as string
         */
        String body();

        /**
         * Get response body as byte array
         */
        byte[] bodyAsBytes();


        org.jsoup.nodes.Document parse() throws IOException;
    }

    /**
     * One form field. When isFileUpload is true the content comes from getInputStream and
     * getFilename instead of value.
     */
    interface KeyVal {

        public String getKey();

        public String getFilename();

        public boolean isFileUpload();

        public InputStream getInputStream();

        /**
         * Get the form entry value.
         *
         * @return form entry value
         */
        public String value();
    }
}
