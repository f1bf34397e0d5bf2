// Stand-in for an AppLovin SDK internal under the name the shrunk build gives it (the served applovin-sdk
// has no class of this name): a value z1_2 is handed.
package com.applovin.impl;

public class y1_2 {
}
