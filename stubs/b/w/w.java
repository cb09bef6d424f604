package b.w;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for a shrunk library's helpers that no registry serves under a name.
 */
public class w {
    /**
     * Checks a state: false throws with the message.
     */
    public static void J(boolean flag, String message) {
        if (!flag) {
            throw new IllegalStateException(message);
        }
    }

    /**
     * Puts the flag into json under key.
     */
    public static void o(JSONObject json, String key, boolean flag) {
        try {
            json.put(key, flag);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
