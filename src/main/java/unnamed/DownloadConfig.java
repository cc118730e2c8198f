/*
 * One shared instance holding the connect and read timeouts, which start at Java's default of 0.
 */
package unnamed;

public class DownloadConfig {
    public static final DownloadConfig instance = new DownloadConfig();
    public int connectTimeout;
    public int readTimeout;
}
