package unnamed;

import java.util.concurrent.FutureTask;

public class DownloadFutureTask extends FutureTask<DownloadWorker> implements Comparable{

    public final DownloadWorker worker;

    public DownloadFutureTask(DownloadWorker callable){
        super(callable,null);
        worker = callable;
    }

    @Override
    public int compareTo(Object other) {
        // Comparing with anything other than a DownloadFutureTask throws ClassCastException.
        DownloadFutureTask y = (DownloadFutureTask) other;
        final DownloadWorker me = this.worker;
        final DownloadWorker it = y.worker;
        DownloadPriority priorityA = me.priority;
        DownloadPriority priorityB = it.priority;
        // A higher priority ordinal sorts first; within the same priority, a lower sequence sorts
        // first. Ordinals 2 and 1 give -1, so ordinal 2 comes first.
        return priorityA == priorityB ? me.sequence - it.sequence : priorityB.ordinal() - priorityA.ordinal();
    }

}
