// Stand-in for a Criteo SDK internal as the shrunk build names it (criteo's release names it otherwise): the
// visibility listener: b() when the view becomes visible, a() when it is not.
package com.criteo.publisher.advancednative;

public class p_2 {
    public Boolean visible;

    public void a() { visible = false; }

    public void b() { visible = true; }
}
