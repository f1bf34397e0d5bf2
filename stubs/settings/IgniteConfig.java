// Stand-in for Digital Turbine Ignite's client configuration (SDK internal, not served); held by
// IgniteServiceHolder, no member is called.
package settings;

public class IgniteConfig {
}
