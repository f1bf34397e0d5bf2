// Stand-in for an AppLovin SDK internal under the name the shrunk build gives it: the layout listener
// com.applovin.impl.z0_2 is handed.
package ui;

public interface LayoutListener {
}
