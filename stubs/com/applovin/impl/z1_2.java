// Stand-in for an AppLovin SDK internal under the name the shrunk build gives it (the served applovin-sdk
// has no class of this name): a(owner, name, source, json) hands
// the owner a JSON answer with its name and source; the owner keeps it under the name.
package com.applovin.impl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class z1_2 {
    public final Map<String, JSONObject> answers = new HashMap<>();
    public y1_2 source;

    public static void a(z1_2 owner, String name, y1_2 source, JSONObject json) {
        owner.source = source;
        owner.answers.put(name, json);
    }
}
