/*
 * One shared instance holding the user agent string, which is null until assigned.
 */
package unnamed;

public class DownloadDefaults {
    public static final DownloadDefaults instance = new DownloadDefaults();
    public String userAgent;
}
