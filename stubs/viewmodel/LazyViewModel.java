// Stand-in for a Liftoff/Vungle SDK internal under the name the shrunk build gives it (the SDK is not served):
// a lazily made service that the initialiser is handed.
package viewmodel;

public interface LazyViewModel {
}
