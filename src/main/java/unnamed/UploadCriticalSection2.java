/*
 * Critical section for SynchronizationGuard that calls the uploader's e method while the guard is
 * held and returns null.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadCriticalSection2 implements SynchronizationGuard.CriticalSection {
    public final Uploader uploader;

    public UploadCriticalSection2(Uploader uploader) {
        this.uploader = uploader;
    }

    @Override
    public final Object execute() {
        this.uploader.e();
        // execute always returns null, so callers get no value from it.
        return null;
    }
}
