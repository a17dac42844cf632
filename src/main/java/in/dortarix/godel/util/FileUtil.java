/*
 * Reads whole files into memory, from the APK's assets or from the app's private "dortarix"
 * directory; both go through readFully, which closes the stream it is given.
 */
package in.dortarix.godel.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {

    public static byte[] getAssetFileAsByte(String fileName, Context context) throws IOException {
        // A missing asset makes open throw an IOException, unlike the null of the internal-storage
        // reader.
        return readFully(context.getAssets().open(fileName));
    }

    /**
     * Reads fileName from the app's private "dortarix" folder, where the SDK caches downloads.
     * Returns null when the file is not there.
     */
    public static byte[] getInternalStorageFileAsByte(String fileName, Context context) throws IOException {
        // getDir creates the directory when absent, so only the file itself can be missing.
        File file = new File(context.getDir("dortarix", Context.MODE_PRIVATE), fileName);
        if (!file.exists()) {
            return null;
        }
        return readFully(new FileInputStream(file));
    }

    private static byte[] readFully(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            // Closing in finally closes the stream even when a read throws.
            in.close();
        }
    }
}
