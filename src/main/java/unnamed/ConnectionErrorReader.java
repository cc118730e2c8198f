/*
 * Turns a failed HttpURLConnection response into a readable message. getErrorMessage checks the
 * status code and returns null for any 2xx status. For any other status it builds a message from
 * the URL, the status and the error body that readErrorStream reads. close only disconnects the
 * wrapped connection.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;

public class ConnectionErrorReader implements Closeable {

    public final HttpURLConnection connection;

    public ConnectionErrorReader(HttpURLConnection connection) {
        this.connection = connection;
    }

    @Override
    public void close() {
        connection.disconnect();
    }

    /**
     * Reads from the connection passed in, not from the field. A newline is appended after every
     * line, so a body of "a" then "b" becomes "a\nb\n". The bytes are decoded with the platform
     * default charset.
     */
    public final String readErrorStream(HttpURLConnection connection) throws IOException {
        InputStream errorStream = connection.getErrorStream();
        // the server may send no error body at all
        if (errorStream == null) {
            return "";
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream));
        StringBuilder sb = new StringBuilder();
        try {
            String readLine = reader.readLine();
            while (readLine != null) {
                sb.append(readLine);
                sb.append('\n');
                readLine = reader.readLine();
            }
            return sb.toString();
        } finally {
            // An exception from closing the reader is swallowed, so it cannot replace the returned
            // text or an exception already in flight.
            try {
                reader.close();
            } catch (Exception e) {
            }
        }
    }

    public String getErrorMessage() {
        boolean isSuccess;
        try {
            // Integer division groups statuses by hundreds, so 204 / 100 = 2 counts as success and
            // 404 / 100 = 4 does not. An IOException here is treated as failure.
            isSuccess = connection.getResponseCode() / 100 == 2;
        } catch (IOException e) {
            isSuccess = false;
        }
        try {
            if (isSuccess) {
                return null;
            }
            return "Unable to fetch " + connection.getURL() + ". Failed with " + connection.getResponseCode() + "\n" + readErrorStream(connection);
        } catch (IOException e) {
            Logger.logError("get error failed ", e);
            return e.getMessage();
        }
    }
}
