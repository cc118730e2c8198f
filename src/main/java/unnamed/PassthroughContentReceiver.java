/*
 * Content receiver that returns every payload unchanged; the class holds no state, so INSTANCE can
 * be shared.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class PassthroughContentReceiver implements ContentReceiver {
  public static final PassthroughContentReceiver INSTANCE = new PassthroughContentReceiver();

  public PassthroughContentReceiver() {}

  @Override
  public final ContentPayload onReceiveContent(ContentPayload payload) {
    AtomicInteger nextId = ViewCompatHelper.nextId;
    return payload;
  }
}
