// Stand-in for a Facebook SDK internal under the name the shrunk build gives it (the SDK is not a dependency):
// the kind of product a purchase-history query asks about.
package billing;

public enum TranscriptionFlags {
    INAPP,
    SUBS
}
