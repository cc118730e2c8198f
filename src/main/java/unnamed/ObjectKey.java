/*
 * Cache key wrapping one non-null object, with equality and hashing delegated to that object.
 */
package unnamed;

import java.security.MessageDigest;
import java.util.Objects;

public final class ObjectKey implements CacheKey {
  public final Object object;

  public ObjectKey(Object object) {
    // A null object is rejected here, so equals, hashCode and the digest can always dereference
    // it.
    Objects.requireNonNull(object, "Argument must not be null");
    this.object = object;
  }

  @Override
  public void updateDigest(MessageDigest messageDigest) {
    // The digest is fed the object's toString text encoded in CHARSET, so the digest depends on
    // that text, not on equals.
    messageDigest.update(this.object.toString().getBytes(CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" +
        "object=" + object +
        '}';
  }
}
