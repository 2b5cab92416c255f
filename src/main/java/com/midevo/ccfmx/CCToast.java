/*
 * Shows a short text toast near the bottom of the screen in a black, padded TextView, reusing one
 * static Toast for all instances. Each show call puts its text on the live toast if one exists and
 * restarts a one-second timer whose runnable cancels and clears the toast. Rapid calls therefore
 * keep one toast on screen, and it goes away one second after the last call.
 */
package com.midevo.ccfmx;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

public class CCToast {

    private static Toast mToast;
    private static Handler mHandler = new Handler ();

    private Context mContext;

    private static Runnable r = new Runnable () {
        public void run () {
            if (mToast != null) {
                mToast.cancel ();
                mToast = null;
            }
        }
    };

    public CCToast (Context context) {
        mContext = context;
    }

    public void show (String string) {
        TextView text = new TextView (mContext.getApplicationContext ());
        text.setText (string);
        text.setBackgroundColor (Color.BLACK);
        text.setPadding (10, 10, 10, 10);

        if (mToast != null) {
            mHandler.removeCallbacks (r);
            mToast.setView (text);
        } else {
            mToast = new Toast (mContext.getApplicationContext ());
            mToast.setDuration (Toast.LENGTH_SHORT);
            mToast.setGravity (Gravity.BOTTOM, 0, 150);
            mToast.setView (text);
        }

        mHandler.postDelayed (r, 1000);
        mToast.show ();
    }

}
