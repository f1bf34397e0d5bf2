// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): the HTTP/2 error codes.
package frames;

public enum FrameErrorCode { NO_ERROR, PROTOCOL_ERROR, INTERNAL_ERROR, FLOW_CONTROL_ERROR, CANCEL }
