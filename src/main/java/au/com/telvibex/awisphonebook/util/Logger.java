/*
 * Static helpers send debug, info and error messages to android.util.Log under one shared tag.
 */
package au.com.telvibex.awisphonebook.util;

import android.util.Log;

public class Logger {
    private static final String TAG = "Awis Phonebook";

    // d: Debug
    public static void d(String message) {
        Log.d(TAG, message);
    }

    // i: Information
    public static void i(String message) {
        Log.i(TAG, message);
    }

    // e: Error
    public static void e(String message) {
        Log.e(TAG, message);
    }

    /**
     * Passes the exception along so its stack trace is logged with the message.
     */
    public static void e(String message, Exception ex) {
        Log.e(TAG, message, ex);

    }
}
