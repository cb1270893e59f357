/*
 * Keeps the licence login state in VollutoSettings: the username as plain text, and the password
 * and licence expiry timestamp encrypted with an RSA key pair held in the Android keystore under
 * one alias. Login runs off the main thread through an Rx observable. tryToLogin starts a
 * HandlerThread and posts a reachability check, and the check's result message reaches a
 * LoginHandler. That handler either calls the native licence test or records LOGIN_NO_INTERNET,
 * while the io thread polls until it finishes. createNewKeys must have created the key pair before
 * encryptString and decryptString can succeed; until then they log and return null.
 */
package com.jallevik.cyclone.field360.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.security.KeyPairGeneratorSpec;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.mivivan.espresso.framework.ESApplication;
import com.jallevik.cyclone.field360.VollutoApplication;
import com.jallevik.cyclone.field360.model.settings.VollutoSettings;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.CipherOutputStream;
import javax.security.auth.x500.X500Principal;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginUtil {

    /**
     * 1000*60*60*24 = 86,400,000 ms, which still fits in int arithmetic; FIVE_DAYS_IN_MILIS is
     * computed in long because DAY_IN_MILIS is long.
     */
    public final static long DAY_IN_MILIS = 1000 * 60 * 60 * 24;
    public final static long FIVE_DAYS_IN_MILIS = 5 * DAY_IN_MILIS;
    private final static String TAG = LoginUtil.class.getSimpleName();
    private static String VOLLUTO_KEY_STORE_ALIAS = "VolutoKeyStoreAlias";
    private static int VOLLUTO_KEY_VALID_YEARS = 30;
    /**
     * Negative result codes cannot be confused with a real expiry timestamp, which callers test
     * with "> 0".
     */
    public static final long LOGIN_NO_INTERNET = -1000L;		// no internet connection
    public static final long LOGIN_SESSION_LIMIT = -1L;
    private static final String LOGIN_SERVER_ADDRESS = "https://licence-portal.example";
    public static final long LOGIN_GENERIC_FAILURE = 0L;

    /**
     * Used as Message.what codes, sent by checkForInternetAvailability and compared in
     * LoginHandler.handleMessage.
     */
    public static int REACHABLE = 1;
    public static int UNREACHABLE = 0;
    /**
     * Applied separately to the connect timeout and the read timeout of the reachability probe.
     */
    private static int REACHABILITY_TIMEOUT_MS = 2000;


    /**
     * Each key is removed and committed on its own, so afterwards getLicenceTimeStamp returns 0
     * and getLicenceUsername returns null.
     */
    public static void removeLoginCredentials() {
        VollutoSettings.getInstance().edit().remove("SettingsLoginUsername").commit();
        VollutoSettings.getInstance().edit().remove("SettingsLoginPassword").commit();
        VollutoSettings.getInstance().edit().remove("SettingsLoginLicenceTimestamp").commit();
    }

    /**
     * Method to save login credentials and the licence expiration timestamp
     */
    public static void saveLoginCredentials(String username, String password, long licenceTimeStampInMilis) {
        saveLicenceUsername(username);
        saveLicencePassword(password);
        saveLicenceTimestamp(licenceTimeStampInMilis);
    }

    public static void saveLicenceUsername(String username) {
        VollutoSettings.getInstance().edit().put("SettingsLoginUsername", username).commit();
    }

    /**
     * If encryption fails, encryptString returns null and that null is what gets stored.
     */
    public static void saveLicencePassword(String password) {
        String encrypted = encryptString(password);
        VollutoSettings.getInstance().edit().put("SettingsLoginPassword", encrypted).commit();
    }

    public static void saveLicenceTimestamp(long licenceTimeStampInMilis) {
        // The expiry is stored as a decimal string and then encrypted, so reading it back needs
        // both decryptString and Long.parseLong.
        String encrypted = encryptString(Long.toString(licenceTimeStampInMilis));
        VollutoSettings.getInstance().edit().put("SettingsLoginLicenceTimestamp", encrypted).commit();
    }

    public static String getLicenceUsername() {
        return VollutoSettings.getInstance().getString("SettingsLoginUsername", null);
    }

    public static String getLicencePassword() {
        // Returns null when decryptString fails, for example when no key pair or no stored value
        // exists.
        return decryptString(VollutoSettings.getInstance().getString("SettingsLoginPassword", null));
    }

    public static long getLicenceTimeStamp() {
        String encrypted = VollutoSettings.getInstance().getString("SettingsLoginLicenceTimestamp", null);

        // 0 means "no licence"; isLicenceValid and daysToExpiration treat any value <= 0 as
        // absent.
        if (TextUtils.isEmpty(encrypted)) {
            return 0;
        }

        String decrypted = decryptString(encrypted);

        // A null or non-numeric decryption result makes parseLong throw, and the method then
        // reports 0.
        try {
            long timestamp = Long.parseLong(decrypted);
            return timestamp;
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isLicenceValid() {
        long timestampInMiliseconds = getLicenceTimeStamp();
        if (timestampInMiliseconds <= 0) {
            return false;
        }

        // Valid only while the current time is strictly before the stored expiry; at the exact
        // expiry millisecond the licence is already invalid.
        return Calendar.getInstance().getTimeInMillis() < timestampInMiliseconds;
    }

    public static int daysToExpiration() {
        long timestampInMiliseconds = getLicenceTimeStamp();
        if (timestampInMiliseconds <= 0) {
            return -1;
        }

        // Negative once the licence has expired.
        long remainingMiliseconds = timestampInMiliseconds - Calendar.getInstance().getTimeInMillis();

        // round up, so when there are less than 24 hours, we display 1 'day'
        long days = remainingMiliseconds / DAY_IN_MILIS + (remainingMiliseconds % DAY_IN_MILIS > 0 ? 1 : 0);
        return (int) days;
    }

    //region LOGIN

    public static Observable<Long> getLoginObservable(final String username, final String password, final boolean renew) {

        // tryToLogin blocks, so subscribeOn(io) keeps the wait off the main thread. The result is
        // the native licence value or LOGIN_NO_INTERNET, delivered on the main thread.
        return Observable.fromCallable(() -> {
            return tryToLogin(username, password, renew);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static void checkForInternetAvailability(final Handler resultCallback) {
        // Starts a fresh thread on each call and sends one message, REACHABLE or UNREACHABLE, to
        // resultCallback.
        new Thread() {

            @Override
            public void run() {
                HttpURLConnection urlc = null;
                try {
                    // The system property licence.reachability.url overrides the probe target;
                    // without it the licence server address is used.
                    URL url = new URL(System.getProperty("licence.reachability.url", LOGIN_SERVER_ADDRESS));
                    urlc = (HttpURLConnection) url.openConnection();
                    urlc.setConnectTimeout(REACHABILITY_TIMEOUT_MS);
                    urlc.setReadTimeout(REACHABILITY_TIMEOUT_MS);
                    // Only opening the connection is tested and no response is read, so any
                    // timeout, DNS or TLS failure counts as unreachable.
                    urlc.connect();
                } catch (Exception e) {
                    if (urlc != null) {
                        urlc.disconnect();
                    }
                    resultCallback.sendEmptyMessage(UNREACHABLE);
                    return;
                } catch (Throwable e) {
                    if (urlc != null) {
                        urlc.disconnect();
                    }
                    resultCallback.sendEmptyMessage(UNREACHABLE);
                    throw e;
                }

                if (urlc != null) {
                    urlc.disconnect();
                }
                resultCallback.sendEmptyMessage(REACHABLE);
            }

        }.start();
    }

    private static long tryToLogin(String username, String password, boolean renew) {

        // create background thread to execute reachability check (check must be done asynchronously)
        HandlerThread handlerThread = new HandlerThread("CheckReachability");
        handlerThread.start();
        // getLooper waits until the new thread's looper exists, so the handler can be bound to it
        // right away.
        Looper myLooper = handlerThread.getLooper();

        LoginUtil.LoginHandler handler = new LoginUtil.LoginHandler(myLooper, username, password, renew);
        // The post runs on the handler thread, which starts the probe thread. The probe's message
        // returns to this looper, so handleMessage runs on the HandlerThread and not on the
        // caller's thread.
        handler.post(() -> checkForInternetAvailability(handler));

        // Blocks the calling io thread until handleMessage has stored a result.
        return handler.getReturnValue();
    }

    /**
     * Carries the login arguments to the handler thread and turns the single reachability message
     * into the login result.
     */
    static class LoginHandler extends Handler {
        private final String mUsername;
        private final String mPassword;
        private final boolean mRenew;

        /**
         * Written by handleMessage on the HandlerThread and read by the thread polling in
         * getReturnValue.
         */
        private long returnValue;
        private boolean isFinished = false;

        LoginHandler(Looper looper, String username, String password, boolean renew) {
            super(looper);

            mUsername = username;
            mPassword = password;
            mRenew = renew;
        }

        @Override
        public void handleMessage(Message msg) {
            // The native licence check receives the device id from getId and the renew flag.
            if (msg.what == REACHABLE)
                returnValue = ESApplication.nativeApplicationTestLicense(mUsername, mPassword, getId(), mRenew);
            else
                returnValue = LOGIN_NO_INTERNET;
            isFinished = true;
        }

        public long getReturnValue() {
            try {
                // Polls every 100 ms. An interrupt ends the wait and returns the current value,
                // which is 0 (LOGIN_GENERIC_FAILURE) if no message has arrived yet.
                while (!isFinished)
                    Thread.sleep(100);
            } catch (InterruptedException ignore) {
            }

            return returnValue;
        }
    }
    //endregion

    public static Observable<Boolean> getLogoutObservable(final String username, final String password) {

        return Observable.fromCallable(() -> {
            // Releases the licence for this device id on an io thread and delivers the Boolean
            // result on the main thread.
            return ESApplication.nativeApplicationReleaseLicense(username, password, getId());
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //region PASSWORD ENCRYPT
    public static void createNewKeys() {
        // Creates the key pair only when the alias is missing, so an existing key is kept and
        // previously stored values remain decryptable. Failures are only logged.
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            if (!keyStore.containsAlias(VOLLUTO_KEY_STORE_ALIAS)) {

                Calendar start = Calendar.getInstance();
                Calendar end = Calendar.getInstance();
                // The key certificate is valid for 30 years from the moment of creation.
                end.add(Calendar.YEAR, VOLLUTO_KEY_VALID_YEARS);

                KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(VollutoApplication.getApplication())
                        .setAlias(VOLLUTO_KEY_STORE_ALIAS)
                        .setSubject(new X500Principal("CN=" + "Sample Name" + ", O=" + "Android Authority"))
                        .setSerialNumber(BigInteger.ONE)
                        .setStartDate(start.getTime())
                        .setEndDate(end.getTime())
                        .build();
                KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore");
                generator.initialize(spec);

                // The pair is stored in AndroidKeyStore under the alias as a side effect; the
                // returned KeyPair is not needed.
                generator.generateKeyPair();
            }
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    public static String encryptString(String initialText) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(VOLLUTO_KEY_STORE_ALIAS, null);
            // Encryption needs only the public key, taken from the certificate stored with the
            // private key entry.
            RSAPublicKey publicKey = (RSAPublicKey) privateKeyEntry.getCertificate().getPublicKey();

            // RSA with PKCS#1 padding encrypts a single block, so the UTF-8 plaintext must fit in
            // the key length in bytes minus 11.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "AndroidOpenSSL");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            CipherOutputStream cipherOutputStream = new CipherOutputStream(
                    outputStream, cipher);
            cipherOutputStream.write(initialText.getBytes("UTF-8"));
            // Closing the stream runs the final cipher step; the output bytes are complete only
            // after close.
            cipherOutputStream.close();

            byte[] vals = outputStream.toByteArray();
            // Base64.DEFAULT output may contain line breaks, and decryptString decodes it with the
            // same flag.
            return Base64.encodeToString(vals, Base64.DEFAULT);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Reverses encryptString with the private key and returns null on any failure, including an
     * empty keystore or malformed Base64.
     */
    public static String decryptString(String cipherText) {
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);

            KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(VOLLUTO_KEY_STORE_ALIAS, null);

            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, privateKeyEntry.getPrivateKey());

            CipherInputStream cipherInputStream = new CipherInputStream(
                    new ByteArrayInputStream(Base64.decode(cipherText, Base64.DEFAULT)), cipher);
            ArrayList<Byte> values = new ArrayList<>();
            int nextByte;
            // Collects the decrypted bytes one by one because the plaintext length is not known in
            // advance.
            while ((nextByte = cipherInputStream.read()) != -1) {
                values.add((byte) nextByte);
            }

            byte[] bytes = new byte[values.size()];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = values.get(i);
            }

            return new String(bytes, 0, bytes.length, "UTF-8");
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
            return null;
        }
    }

    public static String getPasswordOfTheMonth() {
        try {
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so +1 gives months 1 to 12 without zero padding. The
            // secret therefore changes each month by the device's local calendar.
            String secret = "PASSWORD_OF_THE_MONTH_SALT" + (cal.get(Calendar.MONTH) + 1) + cal.get(Calendar.YEAR);

            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            byte[] messageDigestBytes = messageDigest.digest(secret.getBytes("UTF-8"));
            String messageDigestBytesString = Base64.encodeToString(messageDigestBytes, Base64.DEFAULT);

            // A SHA-256 digest is 32 bytes, which is 44 Base64 characters, so the first 10
            // characters are always present.
            return messageDigestBytesString.substring(0, 10);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return null;
    }
    //endregion

    @SuppressLint("HardwareIds")
    private static String getId() {
        // Build.SERIAL is used below API 26; newer versions take the id from InstanceId.
        if (Build.VERSION.SDK_INT < 26) {
            return Build.SERIAL;
        }
        return InstanceId.get();
    }
}
