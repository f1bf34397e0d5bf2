// Stand-in for the Criteo publisher SDK's Android helper as the shrunk build names it (not served by
// Maven Central); DeviceInfo2 holds one, nothing here calls it.
package v8;

public class g_2 {
}
