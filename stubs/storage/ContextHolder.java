// Stand-in for a Firebase datatransport runtime internal as the shrunk build names it (the served
// transport-runtime AAR keeps these under other names and members); holds the application context.
package storage;

import inject.InstanceFactory;

public final class ContextHolder implements InstanceFactory {
    public final Object context;

    public ContextHolder(Object context) {
        this.context = context;
    }

    @Override
    public Object get() {
        return context;
    }
}
