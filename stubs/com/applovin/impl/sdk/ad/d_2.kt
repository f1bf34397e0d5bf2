// Stand-in for an AppLovin SDK internal ad class under its shrunk name (the served 13.1.0 SDK has no such class):
// the ad that its ad-load listeners and consent flow are handed. No members are called.
package com.applovin.impl.sdk.ad

class d_2
