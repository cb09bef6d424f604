package d.b.a.z;

import android.content.Context;

import app.util.StringUtils;

import com.airbnb.lottie.network.FileExtension;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class b_2 {
    public final Context a;

    public b_2(Context context) {
        this.a = context.getApplicationContext();
    }

    /**
     * Returns the cache directory and creates it if needed. A plain file with the same name is
     * deleted first, because mkdirs cannot create the directory over it. The results of delete and
     * mkdirs are ignored.
     */
    public final File b() {
        File cacheDir = new File(this.a.getCacheDir(), "lottie_network_cache");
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
     * Copies the stream into a ".temp" file named after the key, overwriting any existing file.
     * Both streams are closed even if a read or write throws.
     */
    public File c(String str, InputStream inputStream, FileExtension fileExtension) throws IOException {
        final String fname = a(str, fileExtension, true);
        File file = new File(b(), fname);

        try {
            OutputStream outputStream = new FileOutputStream(file);
            try {
                byte[] bytes = new byte[1024];
                while (true) {
                    int read = inputStream.read(bytes);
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
            inputStream.close();
        }

        return file;
    }

    // Cache file name: prefix, the key without non-word characters, then ".temp" (if temporary) and the extension
    public static String a(String str, FileExtension fileExtension, boolean temporary) {
        StringBuilder sb = StringUtils.newStringBuilder("lottie_cache_").append(str.replaceAll("\\W+", ""));
        sb.append(temporary ? StringUtils.newStringBuilder(".temp").append(fileExtension.extension).toString() : fileExtension.extension);
        return sb.toString();
    }
}
