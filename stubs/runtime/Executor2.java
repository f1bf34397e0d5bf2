// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): the executor of the repo's run loop.
package runtime;

import java.util.concurrent.Executor;

public class Executor2 implements Executor {
    @Override
    public void execute(Runnable command) { command.run(); }
}
