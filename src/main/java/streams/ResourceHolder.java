package streams;

import java.util.IdentityHashMap;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The live instances of shared resources, by resource. {@code destroyer} runs the delayed closes; it is
 * shut down and cleared once no instance is left.
 */
public final class ResourceHolder {
    public final IdentityHashMap<SharedResource, ResourceInstance> instances = new IdentityHashMap<>();
    public ScheduledExecutorService destroyer;
}
