// Stand-in for the Liftoff/Vungle SDK's advert payload under the name the shrunk build gives it (the SDK is not
// served): the fetched ad a load goes on with.
package adverts;

public class AdvertData {
}
