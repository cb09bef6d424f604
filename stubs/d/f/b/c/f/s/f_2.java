package d.f.b.c.f.s;

import android.util.Log;

/**
 * Stand-in for a shrunk library's logging and precondition helpers that no registry serves under a
 * name.
 */
public class f_2 {
    public static void O3(String message, Throwable cause) {
        Log.e("Ads", message, cause);
    }

    /**
     * Checks that value is not null: null throws with the message.
     */
    public static <T> T W0(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static void y3(String message, Throwable cause) {
        Log.w("Ads", message, cause);
    }
}
