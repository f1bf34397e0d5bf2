// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): a call's dispatcher and the listener that hears the call close.
package channel;

import core.CallStatus;
import core.MetadataMap;

public class Dispatcher {
    public interface Listener { void onClose(CallStatus status, MetadataMap trailers); }

    public final Listener listener;

    public Dispatcher(Listener listener) { this.listener = listener; }
}
