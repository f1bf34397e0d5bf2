// Stand-in for a Facebook SDK internal under the name the shrunk build gives it (the SDK is not a dependency):
// answers the calls on the billing client's listener proxy. Kind 0 runs the one callback it holds,
// kind 1 each callback of the array it holds, when the client hands back its answer; the answer's
// list is kept on the handler.
package billing;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.List;

public final class ListenerInvocationHandler implements InvocationHandler {
    public final Object wrapper;
    public final Object callbacks;
    public final int kind;
    public volatile List<?> answer;

    public ListenerInvocationHandler(Object wrapper, Object callbacks, int kind) {
        this.wrapper = wrapper;
        this.callbacks = callbacks;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        if (method.getDeclaringClass() == Object.class) {
            switch (method.getName()) {
                case "equals": return proxy == args[0];
                case "hashCode": return System.identityHashCode(proxy);
                default: return "ListenerInvocationHandler(" + kind + ")";
            }
        }
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof List) answer = (List<?>) arg;
            }
        }
        if (kind == 0) {
            ((Runnable) callbacks).run();
        } else {
            for (Object callback : (Object[]) callbacks) ((Runnable) callback).run();
        }
        return null;
    }
}
