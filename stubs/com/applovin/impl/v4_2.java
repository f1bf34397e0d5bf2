// Stand-in for an AppLovin SDK internal under the name the shrunk build gives it (the served applovin-sdk has no
// class of this name): the click source a touch is mapped with.
package com.applovin.impl;

public class v4_2 {
}
