// Stand-in for the AppLovin SDK's consent-flow callback (an SDK internal, not in the served
// applovin-sdk under this name): what a shown consent form reports back to. No member is called.
package callbacks;

public interface ConsentCallback {
}
