// Stand-in for a library internal as the shrunk build names it (no served release has this name): a task that runs again while remaining is above 0.
package timer;

public class CountdownTask {
    public long remaining;
    public int scheduled;

    public void scheduleNext() { scheduled++; }
}
