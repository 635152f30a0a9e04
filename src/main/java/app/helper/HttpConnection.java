/*
 * Adapts jsoup's Connection to the app's Http interface. connect wraps a new jsoup connection, the
 * setters configure it and return the same wrapper for chaining, and get or execute runs the
 * request. get returns the parsed Document directly, while execute wraps jsoup's raw response in
 * Response, which exposes body, headers, cookies, URL and method through HttpResponse. Methods are
 * converted between the two enums by constant name.
 */
package app.helper;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import app.http.Http;

/** The app's Http over jsoup's Connection. */
public class HttpConnection implements Http {

    private final Connection connection;

    private HttpConnection(Connection connection) {
        this.connection = connection;
    }

    public static Http connect(String url) {
        // Only the URL is set here; timeout, method and the other options must be set before get()
        // or execute() is called.
        return new HttpConnection(Jsoup.connect(url));
    }

    @Override
    public Document get() throws IOException {
        return connection.get();
    }

    @Override
    public HttpResponse execute() throws IOException {
        return new Response(connection.execute());
    }

    @Override
    public Http setTimeout(int millis) {
        connection.timeout(millis);
        return this;
    }

    @Override
    public Http setMethod(HttpMethod method) {
        // The conversion goes by constant name, so each HttpMethod needs a jsoup Connection.Method
        // of the same name, or valueOf throws IllegalArgumentException.
        connection.method(Connection.Method.valueOf(method.name()));
        return this;
    }

    @Override
    public Http setIgnoreContentType(boolean ignoreContentType) {
        connection.ignoreContentType(ignoreContentType);
        return this;
    }

    @Override
    public Http setUserAgent(String userAgent) {
        connection.userAgent(userAgent);
        return this;
    }

    @Override
    public Http setReferrer(String referrer) {
        connection.referrer(referrer);
        return this;
    }

    private static class Response implements HttpResponse {

        /**
         * Each execute() call wraps a new jsoup response in its own Response.
         */
        private final Connection.Response response;

        Response(Connection.Response response) {
            this.response = response;
        }

        @Override
        public String body() {
            return response.body();
        }

        @Override
        public byte[] bodyAsBytes() {
            return response.bodyAsBytes();
        }

        @Override
        public Document parse() throws IOException {
            return response.parse();
        }

        @Override
        public HttpResponse setUrl(URL url) {
            response.url(url);
            return this;
        }

        @Override
        public URL getUrl() {
            return response.url();
        }

        @Override
        public HttpResponse setMethod(HttpMethod method) {
            response.method(Connection.Method.valueOf(method.name()));
            return this;
        }

        @Override
        public HttpMethod method() {
            return HttpMethod.valueOf(response.method().name());
        }

        @Override
        public HttpResponse data(String key, String value) {
            // This always throws, because request form data has no place on a response.
            throw new UnsupportedOperationException("a response carries no request data");
        }

        @Override
        public HttpResponse header(String name, String value) {
            response.header(name, value);
            return this;
        }

        @Override
        public String getHeader(String name) {
            return response.header(name);
        }

        @Override
        public HttpResponse removeHeader(String name) {
            response.removeHeader(name);
            return this;
        }

        @Override
        public Map<String, List<String>> getHeaders() {
            // multiHeaders keeps every value of a repeated header, so two Set-Cookie lines give a
            // list of two, while getHeader returns a single value.
            return response.multiHeaders();
        }

        @Override
        public boolean hasHeader(String name) {
            return response.hasHeader(name);
        }

        @Override
        public Map<String, String> getCookies() {
            return response.cookies();
        }
    }
}
