// Stand-in for a library internal as the shrunk build names it (no served release has this name): holds one bit set.
package bits;

import java.util.BitSet;

public final class BitSetHolder {
    public final BitSet set;

    public BitSetHolder(BitSet set) {
        this.set = set;
    }
}
