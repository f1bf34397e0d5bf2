// Stand-in for a Liftoff/Vungle SDK internal under the name the shrunk build gives it (the SDK is not served): the
// base ad loader; it keeps the advert its load step handed it.
package com.vungle.ads.internal.load;

import adverts.AdvertData;

public class e_2 {
    public AdvertData advert;
}
