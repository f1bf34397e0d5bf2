/*
 * Lists four rating-prompt outcomes and exposes them as a Kotlin EnumEntries list, built once in
 * declaration order, while @Keep shields the type from code shrinking.
 */
package com.garlano.apprater;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

@Keep
public enum AppRaterState {
   CancelledClose,
   CancelledWithFeedback,
   CancelledWithoutFeedback,
   WentToAppStore;

   private static final EnumEntries<AppRaterState> $ENTRIES = EnumEntriesKt.enumEntries(new AppRaterState[]{CancelledClose, CancelledWithFeedback, CancelledWithoutFeedback, WentToAppStore});

   public static EnumEntries<AppRaterState> getEntries() {
      return $ENTRIES;
   }
}
