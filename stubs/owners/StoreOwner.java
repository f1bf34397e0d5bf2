// Stand-in for androidx's view-model store owner under the name the shrunk build gives it (its store's put is
// restricted to the library): a store of view models by key.
package owners;

import java.util.HashMap;

public interface StoreOwner {
    HashMap<String, Object> getStore();
}
