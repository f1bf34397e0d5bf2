/*
 * Callback that receives a fetch status with an optional message and optional typed data.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ResultCallback<T> {
    void onResult(@NonNull FetchStatus status, @Nullable String message, @Nullable T data);

}
