// Stand-in for a Firebase datatransport runtime internal as the shrunk build names it (the served
// transport-runtime AAR keeps these under other names and members); a provider of one instance.
package inject;

public interface InstanceFactory {
    Object get();
}
