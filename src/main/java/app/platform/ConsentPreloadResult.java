/*
 * Immutable value holding the three flags a preload hands to waiters; equality, hashing and the
 * printed form all use all three.
 */
package app.platform;

import app.util.SdkUtilsKt;

import strings.StringUtils;

public final class ConsentPreloadResult {

    public final boolean preloadSuccess;
    /**
     * Filled by notifyFinished from isConsentRequired(). With UmpConsentManager this is true
     * unless the consent status is NOT_REQUIRED.
     */
    public final boolean insideConsentRegion;
    /**
     * Taken as given from the mustShowForm argument of notifyFinished.
     */
    public final boolean mustShowForm;

    public ConsentPreloadResult(boolean preloadSuccess, boolean insideConsentRegion, boolean mustShowForm) {
        this.preloadSuccess = preloadSuccess;
        this.insideConsentRegion = insideConsentRegion;
        this.mustShowForm = mustShowForm;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ConsentPreloadResult)) {
            return false;
        }
        ConsentPreloadResult consentPreloadResult = (ConsentPreloadResult) obj;
        if (this.preloadSuccess != consentPreloadResult.preloadSuccess || this.insideConsentRegion != consentPreloadResult.insideConsentRegion || this.mustShowForm != consentPreloadResult.mustShowForm) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Follows the usual 31-multiplier scheme: the hash of preloadSuccess times 31 is combined
        // with insideConsentRegion by the helper, then the hash of mustShowForm is added. These
        // are the same fields equals compares.
        return SdkUtilsKt.hashBooleanCombine(Boolean.hashCode(this.preloadSuccess) * 31, 31, this.insideConsentRegion) + Boolean.hashCode(this.mustShowForm);
    }

    @Override
    public final String toString() {
        // Printed under the label AdsConsentPreloadFinished, not the class name.
        StringBuilder sb = new StringBuilder("AdsConsentPreloadFinished(preloadSuccess=");
        sb.append(this.preloadSuccess);
        sb.append(", insideConsentRegion=");
        sb.append(this.insideConsentRegion);
        sb.append(", mustShowForm=");
        return StringUtils.appendBooleanAndSuffix(sb, this.mustShowForm, ")");
    }
}
