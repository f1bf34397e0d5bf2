// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): a message of a call.
package core;

public class CallPayload {}
