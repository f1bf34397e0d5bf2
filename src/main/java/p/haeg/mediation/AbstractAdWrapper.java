package p.haeg.mediation;

import androidx.annotation.Nullable;

import java.util.List;

/** Base of the wrappers that also expose the network's extractor (Yandex, Mintegral); see {@link AbstractAdapter}. */
public abstract class AbstractAdWrapper extends AbstractAdapter {

    public AbstractAdWrapper(@Nullable List<String> breadcrumbs, @Nullable AdEventTracker eventBus) {
        super(breadcrumbs, eventBus);
    }
}
