package p.haeg.mediation;

/** Thrown while a mediator's adapter is picked, when the publisher's ad set-up can't be served; the message says why. */
public class AdapterCreationException extends Exception {

    public AdapterCreationException(String message) {
        super(message);
    }
}
