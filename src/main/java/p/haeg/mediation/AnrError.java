/*
 * Builds an Error that describes an unresponsive main thread and carries each captured thread's
 * stack as one link in its cause chain. captureMainThread records the main thread alone. ofThreads
 * filters all live threads, sorts them and folds them into a chain whose outermost link is the
 * main thread. Each link is a ThreadStackTrace whose message is the thread's name and state and
 * whose frames are the captured trace, so a normal stack-trace print shows one "Caused by" section
 * per thread.
 */
package p.haeg.mediation;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class AnrError extends Error {
    private static final long serialVersionUID = 1;
    /**
     * Also part of the message, e.g. 5000 gives "Application Not Responding for at least 5000 ms."
     */
    public final long timeoutMs;

    @NonNull
    public static AnrError captureMainThread(long timeoutMs) {
        Thread mainThread = Looper.getMainLooper().getThread();
        StackTraceElement[] mainStackTrace = mainThread.getStackTrace();
        // A single link with a null cause, so the chain holds the main thread only.
        return new AnrError(new ThreadSnapshot(describe(mainThread), mainStackTrace).new ThreadStackTrace((ThreadSnapshot.ThreadStackTrace) null), timeoutMs);
    }

    @NonNull
    public static AnrError ofThreads(long timeoutMs, @Nullable String threadNamePrefix, boolean includeEmptyStack) {
        Thread main = Looper.getMainLooper().getThread();
        // Ordered by compareThreads, so iteration runs through names from last to first
        // alphabetically and ends at the main thread.
        Map<Thread, StackTraceElement[]> threadMap = new TreeMap<>((first, second) -> compareThreads(main, first, second));
        Map<Thread, StackTraceElement[]> allStackTraces = Thread.getAllStackTraces();
        for (Map.Entry<Thread, StackTraceElement[]> threadEntry : allStackTraces.entrySet()) {
            // The main thread bypasses both filters and is always kept.
            if (threadEntry.getKey() != main) {
                // A non-main thread is dropped when a prefix is given and its name lacks it, or
                // when empty stacks are excluded and its trace has no frames.
                if ((threadNamePrefix != null && !threadEntry.getKey().getName().startsWith(threadNamePrefix)) || (!includeEmptyStack && threadEntry.getValue().length <= 0)) {
                    continue;
                }
            }
            threadMap.put(threadEntry.getKey(), threadEntry.getValue());
        }
        // getAllStackTraces may leave out the main thread, so it is added here with a fresh trace.
        if (!threadMap.containsKey(main)) {
            threadMap.put(main, main.getStackTrace());
        }
        ThreadSnapshot.ThreadStackTrace threadStackTrace = null;
        Set<Map.Entry<Thread, StackTraceElement[]>> entrySet = threadMap.entrySet();
        // Each new link takes the previous one as its cause, so the first thread iterated ends up
        // deepest; with threads "a", "b" and "c" the chain reads main, a, b, c from the outside
        // in.
        for (Map.Entry<Thread, StackTraceElement[]> threadEntry2 : entrySet) {
            String name = describe(threadEntry2.getKey());
            StackTraceElement[] trace = threadEntry2.getValue();
            ThreadSnapshot snapshot = new ThreadSnapshot(name, trace);
            ThreadSnapshot.ThreadStackTrace throwable = snapshot.new ThreadStackTrace(threadStackTrace);
            threadStackTrace = throwable;
        }
        return new AnrError(threadStackTrace, timeoutMs);
    }

    // Sorts threads by name in descending order, with the main thread placed last
    public static int compareThreads(Thread mainThread, Thread first, Thread second) {
        if (first == second) {
            return 0;
        }
        if (first == mainThread) {
            return 1;
        }
        if (second == mainThread) {
            return -1;
        }
        // Reversed operands give the descending order; two distinct threads with equal names
        // compare as 0, so the TreeMap keeps a single entry for them.
        return second.getName().compareTo(first.getName());
    }

    /**
     * Holds one thread's description and captured frames for the ThreadStackTrace links built from
     * it.
     */
    public static class ThreadSnapshot implements Serializable {
        public final String name;
        public final StackTraceElement[] stackTrace;

        public class ThreadStackTrace extends Throwable {
            public ThreadStackTrace(ThreadStackTrace next) {
                super(ThreadSnapshot.this.name, next);
            }

            /**
             * The Throwable constructor calls this, so replacing the frames here makes each link
             * show the captured thread's stack instead of the stack of the code building the
             * error.
             */
            @Override
            @NonNull
            public Throwable fillInStackTrace() {
                setStackTrace(ThreadSnapshot.this.stackTrace);
                return this;
            }
        }

        public ThreadSnapshot(String name, StackTraceElement[] stackTrace) {
            this.name = name;
            this.stackTrace = stackTrace;
        }
    }

    public static String describe(Thread thread) {
        // E.g. "main (state = RUNNABLE)".
        return thread.getName() + " (state = " + thread.getState() + ")";
    }

    public AnrError(ThreadSnapshot.ThreadStackTrace result, long timeoutMs) {
        super("Application Not Responding for at least " + timeoutMs + " ms.", result);
        this.timeoutMs = timeoutMs;
    }

    @Override
    @NonNull
    public Throwable fillInStackTrace() {
        // Leaves the error itself with no frames, so printed output goes straight to the
        // per-thread causes.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
