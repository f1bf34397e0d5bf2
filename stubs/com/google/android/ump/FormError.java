// Stand-in for Google's User Messaging Platform (com.google.android.ump, not served): an error of the consent
// stand-in, with the code and message the app logs.
package com.google.android.ump;

public final class FormError {
    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
