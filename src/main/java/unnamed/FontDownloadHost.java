package unnamed;

/**
 * A screen that downloads a template's fonts through FontConfigManager and is told when they are
 * ready (the preview screen).
 */
public interface FontDownloadHost {
}
