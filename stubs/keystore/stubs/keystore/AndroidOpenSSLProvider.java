// Stand-in for the device's "AndroidOpenSSL" provider, which Robolectric lacks: its
// "RSA/ECB/PKCS1Padding" cipher, handed on to the JDK's. Only what LoginUtil asks for.
package stubs.keystore;

import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;

/**
 * Only this one cipher name is registered, and each call is passed to the JDK's SunJCE cipher,
 * whereas the device's AndroidOpenSSL provider offers many more algorithms.
 */
public final class AndroidOpenSSLProvider extends Provider {

    public AndroidOpenSSLProvider() {
        super("AndroidOpenSSL", "1.0", "RSA/ECB/PKCS1Padding handed on to the JDK");
        put("Cipher.RSA/ECB/PKCS1Padding", RsaPkcs1Cipher.class.getName());
    }

    public static final class RsaPkcs1Cipher extends CipherSpi {
        private final Cipher mJdk;

        public RsaPkcs1Cipher() throws GeneralSecurityException {
            mJdk = Cipher.getInstance("RSA/ECB/PKCS1Padding", "SunJCE");
        }

        // The mode and padding come with the name the cipher is asked for.
        @Override
        protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
            throw new NoSuchAlgorithmException(mode);
        }

        @Override
        protected void engineSetPadding(String padding) throws NoSuchPaddingException {
            throw new NoSuchPaddingException(padding);
        }

        @Override
        protected int engineGetBlockSize() {
            return mJdk.getBlockSize();
        }

        @Override
        protected int engineGetOutputSize(int inputLen) {
            return mJdk.getOutputSize(inputLen);
        }

        @Override
        protected byte[] engineGetIV() {
            return mJdk.getIV();
        }

        @Override
        protected AlgorithmParameters engineGetParameters() {
            return mJdk.getParameters();
        }

        @Override
        protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
            mJdk.init(opmode, key, random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            mJdk.init(opmode, key, params, random);
        }

        @Override
        protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
                throws InvalidKeyException, InvalidAlgorithmParameterException {
            mJdk.init(opmode, key, params, random);
        }

        @Override
        protected byte[] engineUpdate(byte[] input, int offset, int len) {
            return mJdk.update(input, offset, len);
        }

        @Override
        protected int engineUpdate(byte[] input, int offset, int len, byte[] output, int outputOffset)
                throws ShortBufferException {
            return mJdk.update(input, offset, len, output, outputOffset);
        }

        // A doFinal without input comes here with a null input.
        @Override
        protected byte[] engineDoFinal(byte[] input, int offset, int len)
                throws IllegalBlockSizeException, BadPaddingException {
            return input == null ? mJdk.doFinal() : mJdk.doFinal(input, offset, len);
        }

        @Override
        protected int engineDoFinal(byte[] input, int offset, int len, byte[] output, int outputOffset)
                throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
            return input == null ? mJdk.doFinal(output, outputOffset) : mJdk.doFinal(input, offset, len, output, outputOffset);
        }
    }
}
