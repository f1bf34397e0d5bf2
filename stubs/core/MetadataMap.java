// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): the headers or trailers of a call.
package core;

import java.util.HashMap;

public class MetadataMap extends HashMap<String, String> {}
