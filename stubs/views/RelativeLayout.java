// Stand-in for a library internal as the shrunk build names it (no served release has this name): a task that is done once finish is called.
package views;

public class RelativeLayout {
    public boolean finished;
    public Object result;

    public void finish(Object result) {
        this.result = result;
        finished = true;
    }
}
