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
        DownloadSource sa = me.source;
        DownloadSource sb = it.source;
        // A higher source ordinal sorts first; within the same source, a lower sequence sorts
        // first. Ordinals 2 and 1 give -1, so ordinal 2 comes first.
        return sa == sb ? me.sequence - it.sequence : sb.ordinal() - sa.ordinal();
    }

}
