/*
 * Downloads a file from a URL, then acts on it according to the action string. "download" leaves
 * the file in external app storage and tells the FileSaveListener. Every other action hands the
 * file to another app through a FileProvider content URI. A failed download only shows a toast.
 */
package sharing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.net.URLConnection;

import downloader.DownloadEvents;
import downloader.HandlerDownloader;
import listeners.FileSaveListener;

/**
 * Fetches a document and acts on it: "download" keeps it in the app's files/Download folder and
 * tells the listener; "email", "compartilhar" and "abrirEm" hand it to other apps through the
 * app's FileProvider.
 */
public class ShareHelper {

    public static void executar(Activity activity, Context context, String url, String mimeType, String fileName,
                                FileSaveListener listener, String action) {
        // Files for every action except "download" go to cacheDir/compartilhados, which the
        // FileProvider paths must cover.
        File dir = action.equals("download") ? activity.getExternalFilesDir("Download") : new File(activity.getCacheDir(), "compartilhados");
        dir.mkdirs();
        File file = new File(dir, fileName);
        new HandlerDownloader(activity, new Handler(Looper.getMainLooper()), new DownloadEvents.DownloadCallback() {
            @Override
            public void onProgress(int progress, int max) {
            }

            @Override
            public void onFinished(String url, String filePath) {
                if (action.equals("download")) listener.onFileSaved();
                else enviar(activity, file, mimeType, action);
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(context, "Não foi possível obter o arquivo, tente novamente.", Toast.LENGTH_LONG).show();
            }
        }).download(url, file.getAbsolutePath());
    }

    private static void enviar(Activity activity, File file, String mimeType, String action) {
        // The authority must match the provider declared in the manifest, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        // The type is the given mimeType if there is one, else a guess from the file name, else
        // application/octet-stream.
        String type = mimeType != null ? mimeType : URLConnection.guessContentTypeFromName(file.getName());
        if (type == null) type = "application/octet-stream";
        Intent intent;
        if (action.equals("abrirEm")) {
            intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, type);
        } else {
            // Every action except "abrirEm", such as "compartilhar" or "email", sends the file as
            // a stream.
            intent = new Intent(Intent.ACTION_SEND).setType(type).putExtra(Intent.EXTRA_STREAM, uri);
            if (action.equals("email")) {
                intent.putExtra(Intent.EXTRA_SUBJECT, file.getName());
                // The mailto selector limits the chooser to email apps, while the ACTION_SEND
                // intent still carries the attachment.
                intent.setSelector(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
            }
        }
        // Lets the receiving app read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, file.getName()));
    }
}
