// Part of the stand-in for the device's "AndroidKeyStore" (see AndroidKeyStoreProvider): the
// KeyStore itself. Entries are secret keys only, kept in one static map shared by every KeyStore
// instance, as the device's store is shared by every KeyStore.getInstance("AndroidKeyStore").
// Loading takes no stream and no password; nothing is ever written out.
package standin.keystore;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreException;
import java.security.KeyStoreSpi;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.SecretKey;

/**
 * Holds secret keys in a static map for the JVM's life; unlike the device's keystore, nothing
 * outlives the process, and private keys with certificate chains cannot be stored.
 */
public final class InMemoryKeyStoreSpi extends KeyStoreSpi {
    private static final Map<String, Entry> ENTRIES = new LinkedHashMap<>();

    private static final class Entry {
        final SecretKey key;
        final Date created;

        Entry(SecretKey key) {
            this.key = key;
            this.created = new Date();
        }
    }

    /** Stores (or replaces) a key under an alias; used by the key generator. */
    static void store(String alias, SecretKey key) {
        synchronized (ENTRIES) {
            ENTRIES.put(alias, new Entry(key));
        }
    }

    private static Entry find(String alias) {
        synchronized (ENTRIES) {
            return alias == null ? null : ENTRIES.get(alias);
        }
    }

    @Override
    public Key engineGetKey(String alias, char[] password) {
        Entry entry = find(alias);
        return entry != null ? entry.key : null;
    }

    @Override
    public Certificate[] engineGetCertificateChain(String alias) {
        // This is always null here, while the device's keystore returns certificate chains for the
        // key pairs it holds.
        return null;
    }

    @Override
    public Certificate engineGetCertificate(String alias) {
        return null;
    }

    @Override
    public Date engineGetCreationDate(String alias) {
        Entry entry = find(alias);
        return entry != null ? new Date(entry.created.getTime()) : null;
    }

    @Override
    public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) throws KeyStoreException {
        if (!(key instanceof SecretKey)) {
            throw new KeyStoreException("Only secret keys can be stored here");
        }
        store(alias, (SecretKey) key);
    }

    @Override
    public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) throws KeyStoreException {
        throw new KeyStoreException("Keys in encoded form are not supported");
    }

    @Override
    public void engineSetCertificateEntry(String alias, Certificate cert) throws KeyStoreException {
        throw new KeyStoreException("Certificate entries are not supported");
    }

    @Override
    public void engineDeleteEntry(String alias) {
        synchronized (ENTRIES) {
            ENTRIES.remove(alias);
        }
    }

    @Override
    public Enumeration<String> engineAliases() {
        synchronized (ENTRIES) {
            return Collections.enumeration(new ArrayList<>(ENTRIES.keySet()));
        }
    }

    @Override
    public boolean engineContainsAlias(String alias) {
        return find(alias) != null;
    }

    @Override
    public int engineSize() {
        synchronized (ENTRIES) {
            return ENTRIES.size();
        }
    }

    @Override
    public boolean engineIsKeyEntry(String alias) {
        return find(alias) != null;
    }

    @Override
    public boolean engineIsCertificateEntry(String alias) {
        return false;
    }

    @Override
    public String engineGetCertificateAlias(Certificate cert) {
        return null;
    }

    @Override
    public void engineStore(OutputStream stream, char[] password) {
        throw new UnsupportedOperationException("The Android keystore cannot be written to a stream");
    }

    @Override
    public void engineLoad(InputStream stream, char[] password) {
        if (stream != null) {
            throw new IllegalArgumentException("The Android keystore is loaded with load(null)");
        }
    }

    @Override
    public void engineLoad(java.security.KeyStore.LoadStoreParameter param) {
        if (param != null) {
            throw new IllegalArgumentException("The Android keystore is loaded with load(null)");
        }
    }
}
