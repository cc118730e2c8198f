// Stand-in for the device's "AndroidKeyStore" JCA provider, which a JVM (and so Robolectric) lacks
// and androidx.security:security-crypto (MasterKeys, EncryptedSharedPreferences through Tink's
// AndroidKeystoreKmsClient / AndroidKeystoreAesGcm) needs. It offers KeyStore "AndroidKeyStore"
// (keys kept in memory, in a static map, for the life of the JVM) and KeyGenerator "AES" (random
// AES keys of the size a KeyGenParameterSpec asks for, stored under its alias). Encryption itself
// is then done by the JDK's own AES/GCM Cipher with those keys.
//
// It is installed from the host JVM, outside Robolectric's sandbox class loader, so it must not
// name any android.* class: the KeyGenParameterSpec is read by reflection.
// The app never installs it; the test set-up and the start command call install().
package standin.keystore;

import java.security.Provider;
import java.security.Security;

public final class AndroidKeyStoreProvider extends Provider {
    public static final String NAME = "AndroidKeyStore";

    private static final long serialVersionUID = 1L;

    private AndroidKeyStoreProvider() {
        super(NAME, "1.0", "In-memory stand-in for the Android keystore (AES secret keys only)");
        putService(new Service(this, "KeyStore", NAME, InMemoryKeyStoreSpi.class.getName(), null, null) {
            @Override
            public Object newInstance(Object constructorParameter) {
                return new InMemoryKeyStoreSpi();
            }
        });
        putService(new Service(this, "KeyGenerator", "AES", AesKeyGeneratorSpi.class.getName(), null, null) {
            @Override
            public Object newInstance(Object constructorParameter) {
                return new AesKeyGeneratorSpi();
            }
        });
    }

    /** Adds the provider to the JVM's security providers, once; later calls change nothing. */
    public static synchronized void install() {
        if (Security.getProvider(NAME) == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
    }
}
