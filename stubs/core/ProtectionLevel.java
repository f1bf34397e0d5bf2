// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): the security levels of a transport.
package core;

public enum ProtectionLevel { NONE, INTEGRITY, PRIVACY_AND_INTEGRITY }
