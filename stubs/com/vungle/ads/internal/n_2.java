// Stand-in for a Liftoff/Vungle SDK internal under the name the shrunk build gives it (the SDK is not served):
// the initialiser; a(context, appId, owner, services) hands it the app id and services it works with.
package com.vungle.ads.internal;

import android.content.Context;

import viewmodel.LazyViewModel;

public class n_2 {
    public Context context;
    public String appId;
    public LazyViewModel services;

    public static void a(Context context, String appId, n_2 owner, LazyViewModel services) {
        owner.context = context.getApplicationContext();
        owner.appId = appId;
        owner.services = services;
    }
}
