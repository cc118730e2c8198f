/*
 * Runnable that stops one work item inside a WorkDatabase transaction. It first checks, under the
 * processor's lock, whether the id is in the foreground work map. With interruptWork set it asks
 * the processor to stop foreground work; otherwise non-foreground work whose stored state is
 * RUNNING is reset to ENQUEUED before the processor is asked to stop it. The result is logged and
 * the transaction marked successful; endTransaction in finally rolls the state change back if
 * anything threw first.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public class WorkStopper implements Runnable {

    public static final String TAG = WorkLogger.tagWithPrefix("StopWorkRunnable");
    public final WorkManagerInstance processor;
    public final String workSpecId;
    public final boolean interruptWork;

    public WorkStopper(WorkManagerInstance processor, String workSpecId, boolean interruptWork) {
        this.processor = processor;
        this.workSpecId = workSpecId;
        this.interruptWork = interruptWork;
    }

    public void run() {
        WorkManagerInstance processor = this.processor;
        WorkDatabase workDatabase = processor.workDatabase;
        WorkProcessor processor1 = processor.processor;
        WorkSpecStore workSpecDao = workDatabase.workSpecDao();
        workDatabase.beginTransaction();

        try {
            String synchronizationLock = this.workSpecId;
            Object lock = processor1.lock;
            boolean isForeground;
            // The map is read under the processor's own lock, so the check sees the map as the
            // processor holds it.
            synchronized (lock) {
                isForeground = processor1.foregroundWorkMap.containsKey(synchronizationLock);
            }

            boolean isStopped;
            if (interruptWork) {
                isStopped = this.processor.processor.stopForegroundWork(this.workSpecId);
            } else {
                if (!isForeground) {
                    WorkSpecStoreImpl workSpecDaoImpl = (WorkSpecStoreImpl) workSpecDao;
                    if (workSpecDaoImpl.getState(this.workSpecId) == WorkState.RUNNING) {
                        workSpecDaoImpl.setState(WorkState.ENQUEUED, this.workSpecId);
                    }
                }

                isStopped = this.processor.processor.stopWork(this.workSpecId);
            }

            WorkLogger.get().debug(TAG, String.format("StopWorkRunnable for %s; Processor.stopWork = %s", this.workSpecId, isStopped));
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
    }
}
