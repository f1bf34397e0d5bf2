// Stand-in for a library internal as the shrunk build names it (no served release has this name): a refresh that is pending until it runs.
package refresh;

public class ConnectionTask {
    public boolean pending;
    public int refreshes;

    public void refresh() { refreshes++; }
}
