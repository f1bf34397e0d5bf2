package com.appharbr.sdk.configuration.model.adnetworks;

import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.List;
import java.util.Locale;
import java.util.Map;

import p.haeg.mediation.ObjectSearcher;

/**
 * What a section of a network's configuration (Gson-read) says of one value inside the network's ad:
 * md how many levels down the ad object it is looked for (per mediator and format in mdPerMediator,
 * keyed "mediator_format" or "mediator"), key the field or JSON key it is read from, ml at most how
 * many characters of it count (0: all), reg a marker in it, me the method whose result holds it,
 * keys the keys of a JSON built from it.
 */
public class RefConfigAdNetworksDetails {
    @Nullable
    private Integer md;
    @Nullable
    private String key;
    private int ml;
    @Nullable
    private String reg;
    @Nullable
    private String me;
    @Nullable
    private List<String> keys;
    @Nullable
    private Map<String, Integer> mdPerMediator;

    @Nullable
    public Integer getMd() {
        return md;
    }

    public void setMd(@Nullable Integer md) {
        this.md = md;
    }

    @Nullable
    public String getKey() {
        return key;
    }

    public void setKey(@Nullable String key) {
        this.key = key;
    }

    public int getMl() {
        return ml;
    }

    @Nullable
    public String getReg() {
        return reg;
    }

    @Nullable
    public String getMe() {
        return me;
    }

    @Nullable
    public List<String> getKeys() {
        return keys;
    }

    /** The search depth for ads the mediator hands over in the format. */
    public int getActualMd(@Nullable AdSdk mediator, @Nullable AdFormat format) {
        Integer perMediator = null;
        if (mediator != null && mdPerMediator != null) {
            String name = mediator.getLowerCaseName();
            perMediator = format != null ? mdPerMediator.get(name + "_" + format.name().toLowerCase(Locale.ROOT)) : null;
            if (perMediator == null) {
                perMediator = mdPerMediator.get(name);
            }
        }
        if (perMediator != null) {
            return perMediator;
        }
        return md != null ? md : ObjectSearcher.DEFAULT_DEPTH;
    }
}
