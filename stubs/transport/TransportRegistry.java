// Stand-in for a Firebase datatransport runtime internal as the shrunk build names it (the served
// transport-runtime AAR keeps these under other names and members); the registry of transport backends.
package transport;

import com.google.android.datatransport.runtime.backends.TransportBackend;

public interface TransportRegistry {
    /** The backend registered under this name, or null. */
    TransportBackend lookup(String name);
}
