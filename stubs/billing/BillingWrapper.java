// Stand-in for a Facebook SDK internal under the name the shrunk build gives it (the SDK is not a dependency):
// the purchase-history wrapper of newer billing clients, which reaches the client only by reflection.
package billing;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class BillingWrapper {
    public final Object client;
    public final Class<?> clientClass;
    public final Class<?> listenerClass;
    public final Method queryMethod;
    private final ParamsFactory paramsFactory;

    public BillingWrapper(Object client, Class<?> clientClass, Class<?> listenerClass, Method queryMethod,
                          ParamsFactory paramsFactory) {
        this.client = client;
        this.clientClass = clientClass;
        this.listenerClass = listenerClass;
        this.queryMethod = queryMethod;
        this.paramsFactory = paramsFactory;
    }

    /** The query parameters, or null when the client has no way to build them. */
    public Object buildParams(TranscriptionFlags type, ArrayList<?> items) {
        return paramsFactory == null ? null : paramsFactory.build(type, items);
    }
}
