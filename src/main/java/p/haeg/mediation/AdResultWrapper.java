package p.haeg.mediation;

/**
 * Wraps an adapter whose params may be missing, and keeps a non-null payload.
 */
public final class AdResultWrapper extends BaseAdapter3 {
    public final AdNetworkParams payload;
    public AdNetworkAdapter source;

    public AdResultWrapper(AdNetworkAdapter adapterNoValidation) {
        this.source = adapterNoValidation;
        AdNetworkParams params = adapterNoValidation != null ? adapterNoValidation.getParams() : null;
        // Taken once here, with a default when there is no adapter or no params. getAdObject reads
        // the current source instead, so the two can differ.
        this.payload = params == null ? AdNetworkParams.Companion.createDefault() : params;
    }

    @Override
    public Object getAdObject() {
        AdNetworkAdapter source = this.source;
        if (source != null) {
            AdNetworkParams params = source.getParams();
            if (params != null) {
                return params.getAdObject();
            }
        }
        return null;
    }

    @Override
    public AdNetworkAdapter getAdapter() {
        return source;
    }

    @Override
    public Void getExtra() {
        return null;
    }

    @Override
    public AdNetworkParams getParams() {
        return payload;
    }
}
