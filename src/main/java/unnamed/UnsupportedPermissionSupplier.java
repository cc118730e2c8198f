/*
 * A temp-file permission supplier that never yields attributes. Its get method always throws an
 * IOException naming the default FileSystem as unrecognized, so callers receive an error.
 */
package unnamed;

import com.google.common.io.TempFileCreator;

import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.attribute.FileAttribute;

public final class UnsupportedPermissionSupplier
    implements TempFileCreator.JavaNioCreator.PermissionSupplier {
  public static final UnsupportedPermissionSupplier INSTANCE = new UnsupportedPermissionSupplier();

  @Override
  public final FileAttribute get() throws IOException {
    int ignored = TempFileCreator.JavaNioCreator.a;
    throw new IOException(
        AnalyticsController.newStringBuilder("unrecognized FileSystem type ")
            .append(FileSystems.getDefault())
            .toString());
  }
}
