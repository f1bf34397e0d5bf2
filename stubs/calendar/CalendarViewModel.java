// Stand-in for a Criteo publisher SDK internal as the shrunk build names it (criteo-publisher-sdk is not served):
// the listener a native ad's visibility tracker calls once the ad has been seen, so the ad reports its impression.
package calendar;

public interface CalendarViewModel {
    void onAdImpression();
}
