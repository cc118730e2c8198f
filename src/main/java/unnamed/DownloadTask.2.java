package unnamed;

import java.util.concurrent.FutureTask;

public class DownloadTask extends FutureTask<DownloadWorker> implements Comparable{

    public final DownloadWorker worker;

    public DownloadTask(DownloadWorker callable){
        super(callable,null);
        worker = callable;
    }

    @Override
    public int compareTo(Object other) {
        // Comparing with anything other than a DownloadTask throws ClassCastException.
        DownloadTask y = (DownloadTask) other;
        final DownloadWorker me = this.worker;
        final DownloadWorker it = y.worker;
        DownloadSource sa = me.source;
        DownloadSource sb = it.source;
        // A higher source ordinal sorts first; within the same source, a lower sequence sorts
        // first. Ordinals 2 and 1 give -1, so ordinal 2 comes first.
        return sa == sb ? me.sequence - it.sequence : sb.ordinal() - sa.ordinal();
    }

}
