/*
 * Cancels a group of work inside one database transaction and then reschedules work. `runInternal`
 * reads the ids from `getUnfinishedWorkIds(workSpecId)`, calls the inherited `cancel` for each,
 * and marks the transaction successful only after every cancel returns.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;

public class CancelWorkRunnable extends WorkCancelTask {
    public final WorkManagerImpl processor;
    public final String workSpecId;

    public CancelWorkRunnable(WorkManagerImpl processor, String workSpecId) {
        this.processor = processor;
        this.workSpecId = workSpecId;
    }

    @Override
    public void runInternal() {
        WorkDatabase workDatabase = processor.workDatabase;
        workDatabase.beginTransaction();
        try {
            for (String id : (ArrayList<String>) ((WorkSpecDaoImpl) workDatabase.workSpecDao()).getUnfinishedWorkIds(workSpecId)) {
                cancel(processor, id);
            }
            workDatabase.setTransactionSuccessful();
        } finally {
            workDatabase.endTransaction();
        }
        // Runs after `endTransaction`, so it is reached only when the cancellations have been
        // committed. An exception inside the loop rolls the transaction back and skips
        // rescheduling.
        reschedulePendingWork(processor);
    }
}
