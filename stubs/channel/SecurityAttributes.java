// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): the key of a transport's security level.
package channel;

public final class SecurityAttributes {
    public static final Object level = "security-level";

    private SecurityAttributes() {}
}
