// Stand-in for a shrunk library class: a result handed to a dispatcher.
package be;

public class ResultHolder {
    public final Object value;

    public ResultHolder(Object value) { this.value = value; }
}
