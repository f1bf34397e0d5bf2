// Stand-in for a shrunk class that the build files under com.facebook (no Facebook SDK release has it); only its
// construction with a kind number is used.
package com.facebook;

public final class r_2 {
    public final int kind;

    public r_2(int kind) {
        this.kind = kind;
    }
}
