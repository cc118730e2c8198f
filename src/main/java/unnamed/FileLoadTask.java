package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Converts a file through the file store and wraps either the resulting file or the failure in a result.
 */
public class FileLoadTask implements Callable {
  /**
   * All three are fixed at construction, so one instance always converts the same file under the
   * same key.
   */
  public final ImageCompressor2 fileStore;
  public final File file;
  public final String key;

  public FileLoadTask(ImageCompressor2 fileStore, File file, String key) {
    this.fileStore = fileStore;
    this.file = file;
    this.key = key;
  }

  @Override
  public Object call() {
    // An IOException from the conversion never escapes call(). It comes back as an ErrorResult
    // whose callable returns that exception. Unchecked exceptions still propagate.
    LoadResult result;
    try {
      File file = fileStore.compressToFile(this.file, key);
      int bufferSize = LoadResult.bufferSize;
      result = new ValueResult<>(file);
    } catch (IOException e) {
      int bufferSize = LoadResult.bufferSize;
      Actions.ValueCallable failure = new Actions.ValueCallable<>(e);
      result = new ErrorResult<>(failure);
    }
    return result;
  }
}
