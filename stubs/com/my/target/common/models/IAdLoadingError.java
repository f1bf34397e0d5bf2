// Stand-in for the myTarget SDK (com.my.target, not served): why a load gave no ad.
package com.my.target.common.models;

/** The reason a myTarget ad failed to load. */
public interface IAdLoadingError {
    int getCode();

    String getMessage();
}
