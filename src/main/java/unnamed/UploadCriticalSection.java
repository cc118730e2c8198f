/*
 * Packages one call to uploader.g with a fixed transport context and timestamp as a
 * SynchronizationGuard critical section, so the guard decides when it runs; execute makes that
 * call and returns null.
 */
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class UploadCriticalSection implements SynchronizationGuard.CriticalSection {
    public final long timestamp;
    public final Uploader uploader;
    public final TransportContext transportContext;

    /**
     * The timestamp is fixed here, so execute uses the value from creation time, not from when it
     * runs.
     */
    public UploadCriticalSection(Uploader uploader, TransportContext transportContext, long j) {
        this.uploader = uploader;
        this.transportContext = transportContext;
        this.timestamp = j;
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        this.uploader.g(this.transportContext, this.timestamp);
        return null;
    }
}
