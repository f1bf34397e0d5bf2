// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): a subchannel picker.
package core;

public class TransactionMode {}
