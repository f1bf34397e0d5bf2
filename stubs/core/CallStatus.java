// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): a call's status: a code (14 is UNAVAILABLE) and a description.
package core;

public class CallStatus {
    public static final CallStatus unavailable = new CallStatus(14, null);

    public final int code;
    public final String description;

    public CallStatus(int code, String description) { this.code = code; this.description = description; }

    public CallStatus withDescription(String description) { return new CallStatus(code, description); }
}
