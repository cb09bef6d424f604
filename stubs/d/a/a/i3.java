package d.a.a;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a shrunk library's event target that no registry serves under a name: a(payload)
 * takes the payload and b() dispatches it into sent.
 */
public class i3 {
    public final List<JSONObject> sent = new ArrayList<>();
    public JSONObject pending;

    public i3 a(JSONObject payload) {
        pending = payload;
        return this;
    }

    public void b() {
        sent.add(pending);
        pending = null;
    }
}
