// Stand-in for Digital Turbine Ignite's session handler (SDK internal, not served); held by
// IgniteServiceHolder, no member is called.
package session;

public class SessionHandler {
}
