/*
 * Combines a CacheKey with an int signature, so keys that differ only in their signature hash,
 * compare and digest differently.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class SignedKey implements CacheKey {

    public static final int NO_FLAGS = 0;
    public final int signature;
    public final CacheKey key;


    public SignedKey(int signature, CacheKey key) {
        this.signature = signature;
        this.key = key;
    }

    @Override
    public void updateDigest(MessageDigest messageDigest) {
        key.updateDigest(messageDigest);
        // The signature is appended after the wrapped key's bytes as 4 big-endian bytes, e.g. 258
        // becomes 00 00 01 02.
        byte[] data = ByteBuffer.allocate(4)
                .putInt(signature)
                .array();
        messageDigest.update(data);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof SignedKey)) {
            return false;
        }
        SignedKey other = (SignedKey) obj;
        return signature == other.signature && key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return HashUtils.hash(key, signature);
    }

}
