// Stand-in for a Facebook SDK internal under the name the shrunk build gives it (the SDK is not a dependency):
// builds the billing client's query parameters for a product kind and its product ids.
package billing;

import java.util.ArrayList;

public interface ParamsFactory {
    Object build(TranscriptionFlags type, ArrayList<?> items);
}
