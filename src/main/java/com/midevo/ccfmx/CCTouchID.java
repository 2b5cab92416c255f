/*
 * Wraps the platform FingerprintManager to check for fingerprint hardware, enrolled prints and a
 * secure lock screen, and to run an authentication. The manager is looked up once in the
 * constructor and may be null; in that case the hardware and enrolment checks return false and
 * authenticate does nothing. authenticate starts a scan with a fresh CancellationSignal that
 * cancel uses to stop it. The inner callback forwards each outcome to the Listener given to
 * setListener, turning message text into a String.
 */
package com.midevo.ccfmx;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

@SuppressLint("NewApi")
/**
 * Android中的指纹识别
 * <uses-permission android:name="android.permission.USE_FINGERPRINT"/>
 */
public class CCTouchID {

    /**
     * The callback reads the listener field when each event arrives, so setListener can be called
     * before or after authenticate.
     */
    public interface Listener {
        void onAuthenticationError (int errorCode, String errString);

        void onAuthenticationHelp (int helpCode, String helpString);

        void onAuthenticationSucceeded ();

        void onAuthenticationFailed ();
    }

    /**
     * Set by authenticate and cleared by cancel; a later authenticate replaces the stored signal
     * with a new one.
     */
    private CancellationSignal mCancellationSignal = null;

    private Listener listener;

    private Context context;

    private FingerprintManager mFingerprintManager;

    public CCTouchID (Context context) {
        this.context = context;
        this.mFingerprintManager = getFingerprintManager ();
    }

    public boolean isHardwareDetected () {
        boolean result = false;
        if (mFingerprintManager != null) {
            result = mFingerprintManager.isHardwareDetected ();
        }
        return result;
    }

    public boolean isKeyguardSecure () {
        boolean result = false;
        // Looking up a system service by class needs API level 23, the same level
        // FingerprintManager needs; the class-level annotation silences the lint check for both.
        KeyguardManager keyguardManager = context.getSystemService (KeyguardManager.class);
        if (keyguardManager != null) {
            result = keyguardManager.isKeyguardSecure ();
        }
        return result;
    }

    public boolean hasEnrolledFingerprints () {
        boolean result = false;
        if (mFingerprintManager != null) {
            result = mFingerprintManager.hasEnrolledFingerprints ();
        }
        return result;
    }

    public void authenticate () {
        // Hardware and enrolment are checked again, so a call made without the earlier checks just
        // returns and no callback follows. No crypto object is passed and the flags are 0.
        if (mFingerprintManager != null && mFingerprintManager.isHardwareDetected () && mFingerprintManager.hasEnrolledFingerprints ()) {
            mCancellationSignal = new CancellationSignal ();
            mFingerprintManager.authenticate (null, mCancellationSignal, 0, callback, null);
        }
    }

    public void cancel () {
        if (mCancellationSignal != null) {
            mCancellationSignal.cancel ();
            mCancellationSignal = null;
        }
    }

    /**
     * Any exception thrown by the lookup is swallowed, and the method then returns null.
     */
    private FingerprintManager getFingerprintManager () {
        FingerprintManager fingerprintManager = null;
        try {
            fingerprintManager = (FingerprintManager)context.getSystemService (Context.FINGERPRINT_SERVICE);
        } catch (Throwable e) {
        }
        return fingerprintManager;
    }

    public void setListener (Listener listener) {
        this.listener = listener;
    }

    private FingerprintManager.AuthenticationCallback callback = new FingerprintManager.AuthenticationCallback () {

        @Override
        public void onAuthenticationSucceeded (FingerprintManager.AuthenticationResult result) {
            super.onAuthenticationSucceeded (result);
            if (listener != null) {
                listener.onAuthenticationSucceeded ();
            }
        }

        @Override
        public void onAuthenticationError (int errorCode, CharSequence errString) {
            // An error ends the scan, and no further callbacks follow for it, so authenticate must
            // be called again to retry; the error code is passed through unchanged.
            super.onAuthenticationError (errorCode, errString);
            if (listener != null) {
                listener.onAuthenticationError (errorCode, errString.toString ());
            }
        }

        @Override
        public void onAuthenticationHelp (int helpCode, CharSequence helpString) {
            super.onAuthenticationHelp (helpCode, helpString);
            if (listener != null) {
                listener.onAuthenticationHelp (helpCode, helpString.toString ());
            }
        }

        @Override
        public void onAuthenticationFailed () {
            // A failure means a print was read but not recognised; unlike after an error, the scan
            // keeps running.
            super.onAuthenticationFailed ();
            if (listener != null) {
                listener.onAuthenticationFailed ();
            }
        }

    };

}
