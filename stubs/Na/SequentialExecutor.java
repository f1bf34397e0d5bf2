// Stand-in for Guava's SequentialExecutor (package-private in Guava) under the names the shrunk build gives it: the
// task queue, the worker state (1 idle, 2 queuing, 3 queued, 4 running), the count of worker runs and its logger.
package Na;

import java.util.ArrayDeque;
import java.util.logging.Logger;

public class SequentialExecutor {
    public static final Logger log = Logger.getLogger(SequentialExecutor.class.getName());

    public final ArrayDeque<Runnable> queue = new ArrayDeque<>();
    public int workerState = 1;
    public long runCount;
}
