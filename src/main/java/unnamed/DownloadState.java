/*
 * States a download task can be in; DownloadWorker sets RUNNING and COMPLETED.
 */
package unnamed;

public enum DownloadState {
    QUEUED, RUNNING, PAUSED, COMPLETED, CANCELLED, FAILED, UNKNOWN
}
