// Stand-in for a library internal as the shrunk build names it (no served release has this name): a holder of one value with its owner (a
// Criteo visibility check keeps its rectangle in value).
package binding;

public class ReasonBinding {
    public final Object owner;
    public final int kind;
    public Object value;

    public ReasonBinding(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
