package unnamed;

/**
 * The path helpers of FileUtils3 (addFileScheme) under the name the editor uses.
 */
public class FilePathUtils extends FileUtils3 {
}
