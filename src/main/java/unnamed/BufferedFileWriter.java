/*
 * Opens a file for reading and writing through RandomAccessFile, creating the file if it is
 * missing. It also exposes that file's descriptor and a buffered output stream over the same
 * descriptor, so buffered writes reach the same file once flushed.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class BufferedFileWriter
{
    public final RandomAccessFile file;
    public final FileDescriptor fileDescriptor;
    public final BufferedOutputStream output;

    public BufferedFileWriter(File fileName) throws IOException
    {
        file = new RandomAccessFile(fileName, "rw");
        fileDescriptor = file.getFD();
        // Bytes written here stay in the buffer until output is flushed or closed.
        output = new BufferedOutputStream(new FileOutputStream(file.getFD()));
    }
}
