/*
 * Keeps downloaded Lottie files in a folder under the app's cache directory. writeTempCacheFile
 * streams a response into a file named by filenameForUrl with the temporary flag set. The same
 * method with the flag clear gives the final name for that url and extension.
 */
package support.lottie.network;

import android.content.Context;

import app.util.StringUtils;

import com.airbnb.lottie.network.FileExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class NetworkCache {
    /**
     * The application context, so the cache does not hold on to whichever activity was passed in.
     */
    public final Context appContext;

    public NetworkCache(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Returns the cache directory and creates it if needed. A plain file with the same name is
     * deleted first, because mkdirs cannot create the directory over it. The results of delete and
     * mkdirs are ignored.
     */
    public final File parentDir() {
        File cacheDir = new File(this.appContext.getCacheDir(), "lottie_network_cache");
        if (cacheDir.isFile()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDir.delete();
        }
        if (!cacheDir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    /**
     * Copies the stream into a ".temp" file named after the url, overwriting any existing file.
     * Both streams are closed even if a read or write throws.
     */
    public File writeTempCacheFile(String url, InputStream inputStream, FileExtension fileExtension) throws IOException {
        // The name depends only on the url and extension, so writing the same url again replaces
        // the earlier temp file.
        final String fname = filenameForUrl(url, fileExtension, true);
        File file = new File(parentDir(), fname);

        try {
            OutputStream outputStream = new FileOutputStream(file);
            try {
                // A 1 KB buffer; each round writes only the bytes actually read.
                byte[] bytes = new byte[1024];
                while (true) {
                    int read = inputStream.read(bytes);
                    // read returns -1 only at end of stream; a zero-length read simply loops.
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(bytes, 0, read);
                }
                outputStream.flush();
            } finally {
                outputStream.close();
            }
        } finally {
            // The input stream is closed here as well, so the caller must not use it afterwards.
            inputStream.close();
        }

        return file;
    }

    // Cache file name: prefix, the url without non-word characters, then ".temp" (if temporary) and the extension
    public static String filenameForUrl(String url, FileExtension fileExtension, boolean temporary) {
        StringBuilder sb = StringUtils.newStringBuilder("lottie_cache_").append(url.replaceAll("\\W+", ""));
        sb.append(temporary ? StringUtils.newStringBuilder(".temp").append(fileExtension.extension).toString() : fileExtension.extension);
        return sb.toString();
    }
}
