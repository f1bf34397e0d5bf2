package com.garlano.apprater;

import androidx.annotation.Keep;

import com.facebook.internal.w_2;

import enums.EnumEntryList;

@Keep
public enum AppRaterState {
   CancelledClose,
   CancelledWithFeedback,
   CancelledWithoutFeedback,
   WentToAppStore;

   /**
    * Fixed list of all four constants in declaration order, built once and returned by getEntries.
    */
   private static final EnumEntryList $ENTRIES = w_2.s(new AppRaterState[]{CancelledClose, CancelledWithFeedback, CancelledWithoutFeedback, WentToAppStore});

   public static EnumEntryList getEntries() {
      return $ENTRIES;
   }
}
