/*
 * Supplies a POSIX file attribute that gives read and write to the owner only, for use by Guava's
 * NIO temp file creator. One shared instance is kept in a static field.
 */
package unnamed;

import com.google.common.io.TempFileCreator;

import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermissions;

public final class OwnerOnlyPermissionSupplier2 implements TempFileCreator.JavaNioCreator.PermissionSupplier {

    public static final OwnerOnlyPermissionSupplier2 instance = new OwnerOnlyPermissionSupplier2();

    @Override
    public final FileAttribute get() {
        int creatorFlag = TempFileCreator.JavaNioCreator.a;
        return PosixFilePermissions.asFileAttribute(PosixFilePermissions.fromString("rw-------"));
    }
}
