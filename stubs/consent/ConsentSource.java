// Stand-in for a Criteo publisher SDK internal as the shrunk build names it (criteo-publisher-sdk is not served):
// the IAB TCF GDPR strings as one TCF version stores them (consent string, subject-to-GDPR flag, version).
package consent;

public interface ConsentSource {
    String getConsentString();

    String getSubjectToGdpr();

    Integer getVersion();
}
