/*
 * Opens a GET connection to the given URL, connects at once and wraps the connection in a
 * ConnectionErrorReader; IOExceptions propagate to the caller.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnector {
    public ConnectionErrorReader openConnection2(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("GET");
        connection.connect();
        return new ConnectionErrorReader(connection);
    }
}
