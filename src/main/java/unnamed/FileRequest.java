/*
 * GenericTask specialised to File, passing the given file to its constructor.
 */
package unnamed;

import java.io.File;

public class FileRequest extends GenericTask<File> {
    public FileRequest(File file) {
        super(file);
    }
}
