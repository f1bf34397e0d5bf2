// Stand-in for a Criteo publisher SDK internal as the shrunk build names it (criteo-publisher-sdk is not served):
// the handler a native ad's click detection calls when the user clicks the ad.
package widget;

public interface ClickListener {
    void onAdClicked();
}
