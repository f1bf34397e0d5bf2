// Stand-in for a Facebook SDK internal under the name the shrunk build gives it (the SDK is not a dependency):
// the purchase-history wrapper of older billing clients, which reaches the client only by reflection.
package billing;

import java.lang.reflect.Method;

public class LegacyBillingWrapper {
    public final Object client;
    public final Class<?> clientClass;
    public final Class<?> listenerClass;
    public final Method queryMethod;
    public final ParamsFactory paramsFactory;

    public LegacyBillingWrapper(Object client, Class<?> clientClass, Class<?> listenerClass, Method queryMethod,
                                ParamsFactory paramsFactory) {
        this.client = client;
        this.clientClass = clientClass;
        this.listenerClass = listenerClass;
        this.queryMethod = queryMethod;
        this.paramsFactory = paramsFactory;
    }
}
