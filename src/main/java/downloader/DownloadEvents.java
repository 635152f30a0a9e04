package downloader;

/** Downloads a file to a path and reports how it goes. */
public interface DownloadEvents {

    void download(String url, String destPath);

    interface DownloadCallback {
        /**
         * progress and max count bytes; HandlerDownloader passes -1 as max when the length is
         * unknown.
         */
        void onProgress(int progress, int max);

        void onFinished(String url, String filePath);

        void onFailure(Exception e);
    }
}
