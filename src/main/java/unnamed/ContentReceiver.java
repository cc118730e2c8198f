package unnamed;

/**
 * Receives a content payload and hands back a payload in return.
 */
public interface ContentReceiver {

  /**
   * @param contentPayload The content that has been received by this receiver.
   * @return The resulting content payload.
   */
  ContentPayload onReceiveContent(ContentPayload contentPayload);
}
