// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): a subchannel's call stream and the listener it delivers messages to.
package channel;

import core.CallPayload;
import core.MetadataMap;

public class SubchannelEntry {
    public interface UpdateListener { void deliver(CallPayload payload, MetadataMap headers); }

    public final UpdateListener updateListener;

    public SubchannelEntry(UpdateListener updateListener) { this.updateListener = updateListener; }
}
