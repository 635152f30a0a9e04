/*
 * Static file helpers: one copies a packaged asset to a path in 1024-byte chunks and returns true
 * when done, the other takes the name after a URL's last slash.
 */
package app.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileNames {

    public static boolean copyAssetToFile(Context context, String assetPath, String destFile) throws IOException {
        InputStream in = context.getAssets().open(assetPath);
        (new File(destFile)).createNewFile();
        OutputStream out = new FileOutputStream(new File(destFile));

        // Transfer bytes from in to out
        byte[] buf = new byte[1024];
        int len;
        while ((len = in.read(buf)) != -1) {
            out.write(buf, 0, len);
        }
        in.close();
        out.close();
        return true;
    }
    public static String getFileName(String url) {
        // With no slash, lastIndexOf gives -1 and the whole string is returned; a/b/c.png gives
        // c.png.
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
