package p.haeg.mediation;

import androidx.annotation.Nullable;

/** A value a reflective look-up found inside an SDK's object (null when the path held none). */
public class MediationResult<T> {

    @Nullable
    private final T value;

    public MediationResult(@Nullable T value) {
        this.value = value;
    }

    @Nullable
    public T getValue() {
        return value;
    }
}
