/*
 * Supplies a POSIX file attribute granting read, write and execute to the owner only, for Guava's
 * NIO temp-file creator; the shared INSTANCE serves every caller.
 */
package unnamed;

import com.google.common.io.TempFileCreator;

import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermission;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;

public final class OwnerOnlyPermissionSupplier implements TempFileCreator.JavaNioCreator.PermissionSupplier {
  public static final OwnerOnlyPermissionSupplier INSTANCE = new OwnerOnlyPermissionSupplier();

  @Override
  public final FileAttribute<Set<PosixFilePermission>> get() {
    return PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("rwx------"));
  }
}
