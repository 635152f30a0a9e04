/*
 * Downloads a URL to a file on a new thread for each call, writing the body in 8 KB chunks.
 * Progress, completion and failure are posted to the callback through the handler, so they run on
 * that handler's thread.
 */
package downloader;

import android.content.Context;
import android.os.Handler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Downloads over HTTP on its own thread and answers the callback on the given Handler. */
public class HandlerDownloader implements DownloadEvents {

    private final Handler handler;
    private final DownloadCallback callback;

    public HandlerDownloader(Context context, Handler handler, DownloadCallback callback) {
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void download(String url, String destPath) {
        new Thread(() -> {
            try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-2xx status becomes an exception so that it reaches onFailure like any
                // network error.
                if (!response.isSuccessful()) throw new java.io.IOException("HTTP " + response.code());
                // OkHttp reports -1 when the length is unknown, so total may be -1.
                int total = (int) response.body().contentLength();
                int read = 0;
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(new File(destPath))) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        read += n;
                        // read is copied to an effectively final local because the lambda cannot
                        // capture a variable that keeps changing.
                        int progress = read;
                        handler.post(() -> callback.onProgress(progress, total));
                    }
                }
                handler.post(() -> callback.onFinished(url, destPath));
            } catch (Exception e) {
                handler.post(() -> callback.onFailure(e));
            }
        }).start();
    }
}
