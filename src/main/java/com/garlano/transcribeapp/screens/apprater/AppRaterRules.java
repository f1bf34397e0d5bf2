/*
 * Holds seven rating-prompt rules, two boolean triggers and five counts, as an immutable value
 * read from JSON through a Moshi generated adapter. Its @Json names map snake_case keys to the
 * fields. DEFAULT supplies a built-in set, and copy builds a changed instance because the fields
 * are final. equals, hashCode and toString all cover the same seven fields in declaration order.
 */
package com.garlano.transcribeapp.screens.apprater;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class AppRaterRules {
    /**
     * Arguments follow constructor order: share true, add favorite false, recording min 120,
     * prompts 10, recordings 3, session -1, show again after 5.
     */
    public static final AppRaterRules DEFAULT = new AppRaterRules(true, false, 120, 10, 3, -1, 5);

    public final boolean showAfterShare;
    public final boolean showAfterAddFavorite;
    public final int showAfterRecordingMin;
    public final int showAfterPromptsNum;
    public final int showAfterRecordingsNum;
    public final int showAfterSessionNum;
    public final int showAgainAfterSessionCount;

    /**
     * The key show_after_recording_num is singular while its field is showAfterRecordingsNum. No
     * range is checked, so negative counts such as the -1 in DEFAULT are stored as given.
     */
    public AppRaterRules(
            @Json(name = "show_after_share") boolean showAfterShare,
            @Json(name = "show_after_add_favorite") boolean showAfterAddFavorite,
            @Json(name = "show_after_recording_min") int showAfterRecordingMin,
            @Json(name = "show_after_prompts_num") int showAfterPromptsNum,
            @Json(name = "show_after_recording_num") int showAfterRecordingsNum,
            @Json(name = "show_after_session_num") int showAfterSessionNum,
            @Json(name = "show_again_after_session_count") int showAgainAfterSessionCount
    ) {
        this.showAfterShare = showAfterShare;
        this.showAfterAddFavorite = showAfterAddFavorite;
        this.showAfterRecordingMin = showAfterRecordingMin;
        this.showAfterPromptsNum = showAfterPromptsNum;
        this.showAfterRecordingsNum = showAfterRecordingsNum;
        this.showAfterSessionNum = showAfterSessionNum;
        this.showAgainAfterSessionCount = showAgainAfterSessionCount;
    }

    /**
     * Has no default arguments, so callers must pass all seven values, including those they keep
     * unchanged.
     */
    public final AppRaterRules copy(
            @Json(name = "show_after_share") boolean showAfterShare,
            @Json(name = "show_after_add_favorite") boolean showAfterAddFavorite,
            @Json(name = "show_after_recording_min") int showAfterRecordingMin,
            @Json(name = "show_after_prompts_num") int showAfterPromptsNum,
            @Json(name = "show_after_recording_num") int showAfterRecordingsNum,
            @Json(name = "show_after_session_num") int showAfterSessionNum,
            @Json(name = "show_again_after_session_count") int showAgainAfterSessionCount
    ) {
        return new AppRaterRules(
                showAfterShare,
                showAfterAddFavorite,
                showAfterRecordingMin,
                showAfterPromptsNum,
                showAfterRecordingsNum,
                showAfterSessionNum,
                showAgainAfterSessionCount
        );
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // A null argument fails this instanceof test and returns false.
        if (!(other instanceof AppRaterRules)) {
            return false;
        }

        AppRaterRules that = (AppRaterRules) other;
        if (this.showAfterShare != that.showAfterShare) return false;
        if (this.showAfterAddFavorite != that.showAfterAddFavorite) return false;
        if (this.showAfterRecordingMin != that.showAfterRecordingMin) return false;
        if (this.showAfterPromptsNum != that.showAfterPromptsNum) return false;
        if (this.showAfterRecordingsNum != that.showAfterRecordingsNum) return false;
        if (this.showAfterSessionNum != that.showAfterSessionNum) return false;
        return this.showAgainAfterSessionCount == that.showAgainAfterSessionCount;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false, so for DEFAULT the first step
        // is (1231*31 + 1237)*31 = 1221338. Each later field is added and multiplied by 31 in
        // turn, except the last, which is only added. Overflow wraps in int arithmetic.
        int result = (Boolean.hashCode(this.showAfterShare) * 31 + Boolean.hashCode(this.showAfterAddFavorite)) * 31;
        result = (result + Integer.hashCode(this.showAfterRecordingMin)) * 31;
        result = (result + Integer.hashCode(this.showAfterPromptsNum)) * 31;
        result = (result + Integer.hashCode(this.showAfterRecordingsNum)) * 31;
        result = (result + Integer.hashCode(this.showAfterSessionNum)) * 31;
        return Integer.hashCode(this.showAgainAfterSessionCount) + result;
    }

    @Override
    public final String toString() {
        // For DEFAULT this prints AppRaterRules(showAfterShare=true, showAfterAddFavorite=false,
        // showAfterRecordingMin=120, and so on, ending with showAgainAfterSessionCount=5).
        StringBuilder builder = new StringBuilder("AppRaterRules(showAfterShare=").append(showAfterShare)
                .append(", showAfterAddFavorite=").append(showAfterAddFavorite)
                .append(", showAfterRecordingMin=").append(showAfterRecordingMin)
                .append(", showAfterPromptsNum=").append(showAfterPromptsNum)
                .append(", showAfterRecordingsNum=").append(showAfterRecordingsNum)
                .append(", showAfterSessionNum=").append(showAfterSessionNum)
                .append(", showAgainAfterSessionCount=");
        return builder.append(showAgainAfterSessionCount).append(")").toString();
    }
}
