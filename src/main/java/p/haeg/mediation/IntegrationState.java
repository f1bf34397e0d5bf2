/*
 * Models nine integration-check states as a grid of three outcomes (waiting, success, failure) by
 * three stages (init, impression, time limit), and maps each state to Android resources for
 * display. getIconRes depends only on the outcome, getTitle only on the stage, and getStatusText
 * on the outcome except that waiting states also vary by stage. Text lookups return resource ids
 * wrapped in StatusText.Resource, so callers resolve the strings themselves.
 */
package p.haeg.mediation;

import com.appharbr.sdk.R;

import errors.ExhaustiveWhenError;

public enum IntegrationState {
    WAITING_INIT,
    WAITING_IMPRESSION,
    WAITING_TIME_LIMIT,
    SUCCESS_INIT,
    SUCCESS_IMPRESSION,
    SUCCESS_TIME_LIMIT,
    FAILURE_INIT,
    FAILURE_IMPRESSION,
    FAILURE_TIME_LIMIT;

    /**
     * The icon follows only the outcome, so FAILURE_INIT and FAILURE_IMPRESSION both give the
     * error drawable. The default branch throws ExhaustiveWhenError, so a constant added to the
     * enum without a case here fails at the call instead of getting an icon.
     */
    public final int getIconRes() {
        switch (this) {
            case SUCCESS_INIT:
            case SUCCESS_IMPRESSION:
            case SUCCESS_TIME_LIMIT:
                return R.drawable.ah_ic_check;
            case FAILURE_INIT:
            case FAILURE_IMPRESSION:
            case FAILURE_TIME_LIMIT:
                return R.drawable.ah_ic_error;
            case WAITING_INIT:
            case WAITING_IMPRESSION:
            case WAITING_TIME_LIMIT:
                return R.drawable.ah_ic_warning;
            default:
                throw new ExhaustiveWhenError(14);
        }
    }

    /**
     * Each waiting state gets its own stage-specific message, while all three success states share
     * one string and all three failure states share another.
     */
    public final StatusText getStatusText() {
        int i;
        switch (this) {
            case WAITING_INIT:
                i = R.string.ah_waiting_for_ad_load;
                break;
            case WAITING_IMPRESSION:
                i = R.string.ah_waiting_for_an_impression;
                break;
            case WAITING_TIME_LIMIT:
                i = R.string.ah_waiting_for_display;
                break;
            case SUCCESS_INIT:
            case SUCCESS_IMPRESSION:
            case SUCCESS_TIME_LIMIT:
                i = R.string.ah_successful;
                break;
            case FAILURE_INIT:
            case FAILURE_IMPRESSION:
            case FAILURE_TIME_LIMIT:
                i = R.string.ah_failure;
                break;
            default:
                throw new ExhaustiveWhenError(14);
        }
        return new StatusText.Resource(i);
    }

    /**
     * The title names the stage being checked, so WAITING_IMPRESSION, SUCCESS_IMPRESSION and
     * FAILURE_IMPRESSION share the impression title whatever their outcome.
     */
    public final StatusText getTitle() {
        int textCurrentState;
        switch (this) {
            case WAITING_INIT:
            case SUCCESS_INIT:
            case FAILURE_INIT:
                textCurrentState = R.string.ah_integration_status;
                break;
            case WAITING_IMPRESSION:
            case SUCCESS_IMPRESSION:
            case FAILURE_IMPRESSION:
                textCurrentState = R.string.ah_impression_recorded;
                break;
            case WAITING_TIME_LIMIT:
            case SUCCESS_TIME_LIMIT:
            case FAILURE_TIME_LIMIT:
                textCurrentState = R.string.ah_time_limit_status;
                break;
            default:
                throw new ExhaustiveWhenError(14);
        }
        return new StatusText.Resource(textCurrentState);
    }


}
