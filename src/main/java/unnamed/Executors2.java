/*
 * Holds two executors: MAIN_THREAD posts each task to the handler from HashUtils.getMainHandler,
 * so the task runs later, while DIRECT runs it at once on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class Executors2 {

  public static final Executor MAIN_THREAD = new Executor() {
    @Override
    public void execute(Runnable command) {
      HashUtils.getMainHandler().post(command);
    }
  };

  public static final Executor DIRECT = new Executor() {
    @Override
    public void execute(Runnable command) {
      command.run();
    }
  };
}
