// Stand-in for the device's "AndroidKeyStore" provider, which Robolectric lacks: an in-memory key
// store, and an RSA key-pair generator that keeps the pair (made by the JDK) under the alias of the
// KeyPairGeneratorSpec it is given. Only what LoginUtil calls. Not the device's key store.
package stubs.keystore;

import android.security.KeyPairGeneratorSpec;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStore;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.ProviderException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keys sit only in a static in-memory map in this stub, and most KeyStoreSpi methods (aliases,
 * delete, size, set-entry, store) throw UnsupportedOperationException, where the device's
 * AndroidKeyStore provider serves them; generation accepts only a KeyPairGeneratorSpec.
 */
public final class AndroidKeyStoreProvider extends Provider {

    /** The key pairs by alias; like the device's, they outlive a start of the app. */
    private static final Map<String, KeyStore.PrivateKeyEntry> sEntries = new ConcurrentHashMap<>();

    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "in-memory stand-in for the device key store");
        put("KeyStore.AndroidKeyStore", Store.class.getName());
        put("KeyPairGenerator.RSA", RsaGenerator.class.getName());
    }

    private static UnsupportedOperationException notCalled() {
        return new UnsupportedOperationException("not called by the app");
    }

    public static final class RsaGenerator extends KeyPairGeneratorSpi {
        private String mAlias;

        @Override
        public void initialize(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException {
            if (!(params instanceof KeyPairGeneratorSpec))
                throw new InvalidAlgorithmParameterException("a KeyPairGeneratorSpec is needed");
            mAlias = ((KeyPairGeneratorSpec) params).getKeystoreAlias();
        }

        @Override
        public void initialize(int keysize, SecureRandom random) {
            throw notCalled();
        }

        @Override
        public KeyPair generateKeyPair() {
            try {
                KeyPairGenerator jdk = KeyPairGenerator.getInstance("RSA", "SunRsaSign");
                // Always 2048 bits in this stub: the spec's key size, subject, serial number and
                // validity dates are not read, unlike the device's generator, which applies them
                // to the pair and its certificate.
                jdk.initialize(2048); // the device's size when the spec names none
                KeyPair pair = jdk.generateKeyPair();
                sEntries.put(mAlias, new KeyStore.PrivateKeyEntry(pair.getPrivate(),
                        new Certificate[] {new PublicKeyCertificate(pair.getPublic())}));
                return pair;
            } catch (GeneralSecurityException e) {
                throw new ProviderException(e);
            }
        }
    }

    /** The device signs a certificate for the pair; the app reads only its public key. */
    static final class PublicKeyCertificate extends Certificate {
        private final PublicKey mKey;

        PublicKeyCertificate(PublicKey key) {
            super("X.509");
            mKey = key;
        }

        @Override
        public PublicKey getPublicKey() {
            return mKey;
        }

        /**
         * Encoding and verifying throw in this stub, while the device's key store returns a real
         * self-signed X.509 certificate that can be encoded and checked.
         */
        @Override
        public byte[] getEncoded() {
            throw notCalled();
        }

        @Override
        public void verify(PublicKey key) {
            throw notCalled();
        }

        @Override
        public void verify(PublicKey key, String sigProvider) {
            throw notCalled();
        }

        @Override
        public String toString() {
            return "certificate for " + mKey;
        }
    }

    public static final class Store extends KeyStoreSpi {
        @Override
        public void engineLoad(InputStream stream, char[] password) {
            // kept in memory: nothing to read
        }

        @Override
        public boolean engineContainsAlias(String alias) {
            return sEntries.containsKey(alias);
        }

        @Override
        public KeyStore.Entry engineGetEntry(String alias, KeyStore.ProtectionParameter protection) {
            return sEntries.get(alias);
        }

        @Override
        public Key engineGetKey(String alias, char[] password) {
            throw notCalled();
        }

        @Override
        public Certificate[] engineGetCertificateChain(String alias) {
            throw notCalled();
        }

        @Override
        public Certificate engineGetCertificate(String alias) {
            throw notCalled();
        }

        @Override
        public Date engineGetCreationDate(String alias) {
            throw notCalled();
        }

        @Override
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) {
            throw notCalled();
        }

        @Override
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) {
            throw notCalled();
        }

        @Override
        public void engineSetCertificateEntry(String alias, Certificate cert) {
            throw notCalled();
        }

        @Override
        public void engineDeleteEntry(String alias) {
            throw notCalled();
        }

        @Override
        public Enumeration<String> engineAliases() {
            throw notCalled();
        }

        @Override
        public int engineSize() {
            throw notCalled();
        }

        @Override
        public boolean engineIsKeyEntry(String alias) {
            throw notCalled();
        }

        @Override
        public boolean engineIsCertificateEntry(String alias) {
            throw notCalled();
        }

        @Override
        public String engineGetCertificateAlias(Certificate cert) {
            throw notCalled();
        }

        @Override
        public void engineStore(OutputStream stream, char[] password) {
            throw notCalled();
        }
    }
}
