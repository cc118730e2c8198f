/*
 * Loads one work spec by id and, when it exists and has constraints, starts tracking it for the
 * foreground dispatcher. The spec is added to the id map and the tracked set under the
 * dispatcher's lock. The constraints tracker is then replaced with the whole tracked set.
 */
package unnamed;

import androidx.work.impl.WorkDatabase;

public class WorkSpecCheckRunnable implements Runnable {
    public final ForegroundDispatcher processor;
    public final WorkDatabase workDatabase;
    public final String workSpecId;

    public WorkSpecCheckRunnable(ForegroundDispatcher processor, WorkDatabase workDatabase, String workSpecId) {
        this.processor = processor;
        this.workDatabase = workDatabase;
        this.workSpecId = workSpecId;
    }

    @Override
    public void run() {
        WorkSpec workSpec = ((WorkSpecDaoImpl) workDatabase.workSpecDao()).getWorkSpec(workSpecId);
        // A missing spec, or one without constraints, is ignored and never tracked.
        if (workSpec != null && workSpec.hasConstraints()) {
            // The map update, the set update and the tracker replace happen under one lock, so
            // another thread holding the lock sees all three or none.
            synchronized (processor.lock) {
                processor.workSpecById.put(workSpecId, workSpec);
                processor.trackedWorkSpecs.add(workSpec);
                ForegroundDispatcher dispatcher = processor;
                dispatcher.constraintsTracker.replace(dispatcher.trackedWorkSpecs);
            }
        }
    }
}
