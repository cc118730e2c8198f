package unnamed;

import java.io.File;
import java.util.concurrent.Callable;

/** The work of one compression: writes file, scaled down, as name in the compressor's folder. */
public class CompressFileSource implements Callable<File> {
    public final ImageCompressor2 compressor;
    public final File file;
    public final String name;

    public CompressFileSource(ImageCompressor2 compressor, File file, String name) {
        this.compressor = compressor;
        this.file = file;
        this.name = name;
    }

    @Override
    public File call() throws Exception {
        return compressor.compressToFile(file, name);
    }
}
