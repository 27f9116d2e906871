// Stand-in for the ad SDK, which cannot be had here: only the members the app calls, serving placeholder ads.
package com.bytedance.sdk.openadsdk;

public class PersonalizationPrompt {
    public final String name;

    public PersonalizationPrompt(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
