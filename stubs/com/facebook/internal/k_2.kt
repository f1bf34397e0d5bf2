// Stand-in for the Facebook SDK's feature switch as the shrunk build names it (SDK internal): b(feature) tells
// whether the app's gatekeepers turn the feature on; an unknown feature stays off.
package com.facebook.internal

import com.facebook.FacebookSdk

object k_2 {
    @JvmStatic
    fun b(feature: i_2): Boolean = m_2.b("FBSDKFeature" + feature.name, FacebookSdk.getApplicationId(), false)
}
