package p.haeg.mediation;

/**
 * Adapts an AdAdapter to the AdNetworkHandler shape. The payload is captured once from the
 * adapter's network params at construction, falling back to an empty params object when the
 * adapter or its params is null. getAdObject re-reads the current source's params on each call and
 * returns null when either is missing.
 */
public final class AdResultWrapper extends AdNetworkHandler {
    public final AdNetworkParams payload;
    public AdAdapter source;

    public AdResultWrapper(AdAdapter adapterNoValidation) {
        this.source = adapterNoValidation;
        AdNetworkParams params = adapterNoValidation != null ? adapterNoValidation.getNetworkParams() : null;
        this.payload = params == null ? AdNetworkParams.Companion.createEmpty() : params;
    }

    @Override
    public Object getAdObject() {
        AdAdapter source = this.source;
        if (source != null) {
            AdNetworkParams params = source.getNetworkParams();
            if (params != null) {
                return params.getAdObject();
            }
        }
        return null;
    }

    @Override
    public AdAdapter createLoader() {
        return source;
    }

    @Override
    public Object getDefaultValue() {
        return null;
    }

    @Override
    public AdNetworkParams getParams() {
        return payload;
    }
}
