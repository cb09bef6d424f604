package d.f.c.n.e;

import android.util.Log;

/**
 * Stand-in for a shrunk library's message log that no registry serves under a name: b(message)
 * writes it to the Android log.
 */
public class b_2 {
    public void b(String message) {
        Log.d("b_2", message);
    }
}
