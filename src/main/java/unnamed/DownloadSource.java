package unnamed;

/** Download priority; a higher ordinal runs first. */
public enum DownloadSource {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
