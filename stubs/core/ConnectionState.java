// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): the connectivity states.
package core;

public enum ConnectionState { CONNECTING, READY, TRANSIENT_FAILURE, IDLE, SHUTDOWN }
