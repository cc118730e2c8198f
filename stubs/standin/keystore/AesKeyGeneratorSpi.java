// Part of the stand-in for the device's "AndroidKeyStore" (see AndroidKeyStoreProvider): the AES
// KeyGenerator. It must be initialised with an android.security.keystore.KeyGenParameterSpec,
// read by reflection (getKeystoreAlias(), getKeySize()) since this class lives outside Robolectric's
// sandbox; it makes a random AES key of that size (128 bits when the spec gives none) and stores it
// in the key store under the alias.
package standin.keystore;

import java.lang.reflect.Method;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Generates AES keys from random bytes into the in-memory store; unlike the device's keystore,
 * whose keys return null from getEncoded(), each key here is a SecretKeySpec that exposes its
 * material.
 */
public final class AesKeyGeneratorSpi extends KeyGeneratorSpi {
    private static final String SPEC_CLASS = "android.security.keystore.KeyGenParameterSpec";
    private static final int DEFAULT_KEY_SIZE = 128;

    private String alias;
    private int keySizeBits;
    private SecureRandom random;

    @Override
    protected void engineInit(SecureRandom random) {
        throw new InvalidParameterException("An AES key in the Android keystore needs a KeyGenParameterSpec");
    }

    @Override
    protected void engineInit(int keySize, SecureRandom random) {
        throw new InvalidParameterException("An AES key in the Android keystore needs a KeyGenParameterSpec");
    }

    @Override
    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
            throws InvalidAlgorithmParameterException {
        if (params == null || !SPEC_CLASS.equals(params.getClass().getName())) {
            throw new InvalidAlgorithmParameterException("Expected " + SPEC_CLASS + ", got "
                    + (params == null ? "null" : params.getClass().getName()));
        }
        String specAlias;
        int specKeySize;
        try {
            Method getAlias = params.getClass().getMethod("getKeystoreAlias");
            Method getKeySize = params.getClass().getMethod("getKeySize");
            specAlias = (String) getAlias.invoke(params);
            specKeySize = (Integer) getKeySize.invoke(params);
        } catch (ReflectiveOperationException e) {
            throw new InvalidAlgorithmParameterException("Cannot read " + SPEC_CLASS, e);
        }
        if (specAlias == null || specAlias.isEmpty()) {
            throw new InvalidAlgorithmParameterException("The KeyGenParameterSpec has no keystore alias");
        }
        int size = specKeySize < 0 ? DEFAULT_KEY_SIZE : specKeySize;
        if (size != 128 && size != 192 && size != 256) {
            throw new InvalidAlgorithmParameterException("Unsupported AES key size: " + size);
        }
        this.alias = specAlias;
        this.keySizeBits = size;
        this.random = random != null ? random : new SecureRandom();
    }

    @Override
    protected SecretKey engineGenerateKey() {
        if (alias == null) {
            throw new IllegalStateException("Not initialised with a KeyGenParameterSpec");
        }
        byte[] bytes = new byte[keySizeBits / 8];
        random.nextBytes(bytes);
        SecretKey key = new SecretKeySpec(bytes, "AES");
        // The key is kept only for the JVM's life, whereas a device's keystore keeps it across
        // restarts.
        InMemoryKeyStoreSpi.store(alias, key);
        return key;
    }
}
