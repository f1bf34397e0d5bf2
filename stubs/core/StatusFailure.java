// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): the exception that carries a call status.
package core;

public class StatusFailure extends Exception {
    public final CallStatus status;

    public StatusFailure(CallStatus status) { super(status.description); this.status = status; }
}
