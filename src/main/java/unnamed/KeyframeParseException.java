/*
 * Unchecked exception that carries only a message about a keyframe parse failure.
 */
package unnamed;

public final class KeyframeParseException extends RuntimeException {
  public KeyframeParseException(String message) {
    super(message);
  }
}
