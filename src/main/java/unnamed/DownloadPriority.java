package unnamed;

/** Download priority; a higher ordinal runs first. */
public enum DownloadPriority {
    LOW, MEDIUM, HIGH, IMMEDIATE
}
