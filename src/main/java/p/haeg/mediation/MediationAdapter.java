package p.haeg.mediation;

/**
 * The SDK's mediator-level adapter of one publisher ad, as AdapterFactory3 builds it for the ad's
 * mediator and format: a wrapper of the mediator's ad slot, a direct-mediation verifier or a native
 * ad handler.
 */
public interface MediationAdapter {
}
