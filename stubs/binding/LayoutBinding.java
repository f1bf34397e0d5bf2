// Stand-in for the Amazon APS SDK's metrics payload builder as the shrunk build names it (not served by Maven
// Central): kind 10 writes the JSON of the metrics event an ApsMetricsEvent wraps.
package binding;

import app.aps.metrics.ApsMetricsEvent;
import org.json.JSONObject;

public class LayoutBinding {
    public final Object owner;
    public final int kind;

    public LayoutBinding(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    public JSONObject toJson() {
        return ((ApsMetricsEvent) owner).getMetricsEvent().toJson();
    }
}
