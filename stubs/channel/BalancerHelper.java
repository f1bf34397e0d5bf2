// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): a load balancer's helper and the channel it belongs to (active helper, picker, pending transport, logger,
// state tracker).
package channel;

import core.ChannelContext;
import core.ConnectionState;
import core.TransactionMode;

public class BalancerHelper {
    public interface PendingTransport { void reprocess(TransactionMode picker); }

    public static class StateTracker {
        public ConnectionState state = ConnectionState.IDLE;

        public void moveTo(ConnectionState state) { this.state = state; }
    }

    public static class Owner {
        public BalancerHelper activeHelper;
        public TransactionMode currentPicker;
        public PendingTransport pendingTransport;
        public final ChannelContext channelLogger = new ChannelContext();
        public final StateTracker stateTracker = new StateTracker();
    }

    public final Owner parent;

    public BalancerHelper(Owner parent) { this.parent = parent; }
}
