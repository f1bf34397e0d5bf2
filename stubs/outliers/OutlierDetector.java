// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): one detection algorithm: kind 0 failure percentage, 1 success rate.
package outliers;

import core.ChannelContext;

public class OutlierDetector {
    public final OutlierSettings settings;
    public final ChannelContext logger;
    public final int kind;

    public OutlierDetector(OutlierSettings settings, ChannelContext logger, int kind) {
        this.settings = settings; this.logger = logger; this.kind = kind;
    }
}
