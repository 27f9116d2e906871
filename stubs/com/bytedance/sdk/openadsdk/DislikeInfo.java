// Stand-in for the ad SDK, which cannot be had here: only the members the app calls, serving placeholder ads.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class DislikeInfo {
    public final List<FilterWord> filterWords;
    public final PersonalizationPrompt personalizationPrompt;

    public DislikeInfo(List<FilterWord> filterWords, PersonalizationPrompt personalizationPrompt) {
        this.filterWords = filterWords;
        this.personalizationPrompt = personalizationPrompt;
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }

    public PersonalizationPrompt getPersonalizationPrompt() {
        return personalizationPrompt;
    }
}
