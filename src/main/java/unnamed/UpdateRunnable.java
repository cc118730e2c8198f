/*
 * Runnable that calls update on its owner with the owner's pending value and false.
 */
package unnamed;

public final class UpdateRunnable implements Runnable {
  public final Updater owner;

  public UpdateRunnable(Updater owner) {
    this.owner = owner;
  }

  @Override
  public final void run() {
    // pending is read when the task runs, not when it was created.
    owner.update(owner.pending, false);
  }
}
