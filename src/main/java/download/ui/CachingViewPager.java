/*
 * A ViewPager that starts downloading a URL into the app cache directory as soon as it is built
 * and forwards the download's progress, completion and failure to the listener given to it. It
 * also logs and swallows IllegalArgumentException during touch interception.
 */
package download.ui;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.io.File;

import downloader.DownloadEvents;
import downloader.HandlerDownloader;
import app.util.FileNames;

public class CachingViewPager extends ViewPager implements DownloadEvents.DownloadCallback {
    protected DownloadEvents downloader;
    protected Context context;
    protected DownloadEvents.DownloadCallback listener;

    public CachingViewPager(Context context, String url, DownloadEvents.DownloadCallback listener) {
        super(context);
        this.context = context;

        this.listener = listener;
        // listener is assigned before the download starts because each callback forwards to it
        // directly.
        startDownload(new HandlerDownloader(context, new Handler(), this), url);
    }
    private void startDownload(DownloadEvents downloader, String imageUrl) {
        setDownloader(downloader);

        // The cache file name is derived from the URL by FileNames and placed under the app's
        // cache directory.
        File cacheFile = new File(this.context.getCacheDir(), FileNames.getFileName(imageUrl));
        downloader.download(imageUrl, cacheFile.getAbsolutePath());
    }

    public void setDownloader(final DownloadEvents downloader) {
        this.downloader = downloader;
    }
    @Override
    public void onProgress(int progress, int max) {
        listener.onProgress(progress, max);
    }

    @Override
    public void onFinished(String url, String filePath) {
        listener.onFinished(url, filePath);
    }

    @Override
    public void onFailure(Exception e) {
        listener.onFailure(e);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // An IllegalArgumentException from the base class is logged and treated as not
            // intercepting, so the gesture passes on instead of crashing.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
