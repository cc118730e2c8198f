/*
 * Defers one load-started event. It captures a listener, the event dispatcher and the load
 * details, and when run it tells the listener the load began, using the dispatcher's window index
 * and media period id.
 */
package unnamed;

import com.google.android.exoplayer2.source.LoadEventInfo;
import com.google.android.exoplayer2.source.MediaLoadData;
import com.google.android.exoplayer2.source.MediaSourceEventListener;

public final class MediaLoadStartedRunnable implements Runnable {
  public final MediaSourceEventListener.EventDispatcher eventDispatcher;
  public final MediaSourceEventListener mediaSourceEventListener;
  public final LoadEventInfo loadEventInfo;
  public final MediaLoadData mediaLoadData;

  public MediaLoadStartedRunnable(MediaSourceEventListener.EventDispatcher eventDispatcher, MediaSourceEventListener mediaSourceEventListener, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData) {
    this.eventDispatcher = eventDispatcher;
    this.mediaSourceEventListener = mediaSourceEventListener;
    this.loadEventInfo = loadEventInfo;
    this.mediaLoadData = mediaLoadData;
  }

  @Override
  public final void run() {
    // Runs on whatever thread executes this runnable, not necessarily the one that created it.
    mediaSourceEventListener.onLoadStarted(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, loadEventInfo, mediaLoadData);
  }
}
