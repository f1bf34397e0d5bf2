// Stand-in for Firebase In-App Messaging display (firebase-inappmessaging-display is not served) under the names the
// shrunk build gives it: the callbacks that hear of a message's display errors.
package callbacks;

public interface DetailViewModel {
    void displayErrorEncountered(Object error);
}
