/*
 * File export formats, each tied to a file extension; toString returns that extension, so string
 * concatenation yields for example ".json".
 */
package unnamed;

public enum ExportFormat {
    JSON(".json"),
    ZIP(".zip");

    public final String extension;

    ExportFormat(String extension) {
        this.extension = extension;
    }

    public static ExportFormat forFile(String file) {
        // Extensions are matched in declaration order and the first suffix match wins, so
        // "backup.zip" gives ZIP; a name matching neither, such as "notes.txt", is logged and
        // treated as JSON.
        for (ExportFormat e : values()) {
            if (file.endsWith(e.extension)) {
                return e;
            }
        }
        // Fallback to json with a warning.
        Logger.warning("Unable to find correct extension for "
                + file);
        return JSON;
    }

    /**
     * The extension of a temporary file of this format.
     */
    public String tempExtension() {

        return CommonUtils2.newBuilder(".temp")
                .append(extension).toString();
    }

    @Override
    public String toString() {
        return extension;
    }
}
