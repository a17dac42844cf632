/*
 * Downloads a url into memory with HttpURLConnection and turns checked IO failures into unchecked
 * ones for the caller.
 */
package in.dortarix.godel.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class RestClient {

    /**
     * Fetches url with a GET and returns the body. Runs on the caller's (background) thread; any
     * IO failure is thrown as a RuntimeException.
     */
    public static byte[] get(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("GET");
            // getInputStream throws an IOException for an error status such as 404, so such
            // answers end in the RuntimeException rather than returning an error body.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException("GET failed for " + url, e);
        } finally {
            // disconnect runs on success and failure alike, releasing the connection.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
