/*
 * Runs the shutdown step of a Guava idle service's delegate and reports the outcome to it: stopped
 * on success, otherwise failed with the thrown error.
 */
package unnamed;

import com.google.common.util.concurrent.AbstractIdleService;
import com.google.common.util.concurrent.Platform;

public final class DelegateShutdownTask implements Runnable {

    public final AbstractIdleService.DelegateService service;

    public DelegateShutdownTask(AbstractIdleService.DelegateService delegateService) {
        this.service = delegateService;
    }

    @Override
    public final void run() {
        AbstractIdleService.DelegateService service = this.service;
        try {
            service.this$0.shutDown();
            service.notifyStopped();
        } catch (Throwable th) {
            // Sets the thread's interrupt flag again when the failure was an InterruptedException,
            // before the failure is reported.
            Platform.restoreInterruptIfIsInterruptedException(th);
            service.notifyFailed(th);
        }
    }
}
