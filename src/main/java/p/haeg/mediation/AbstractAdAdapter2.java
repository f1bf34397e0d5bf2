package p.haeg.mediation;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Base for network metadata. The defaults return null, an empty string, UNKNOWN or false, so
 * subclasses override only what their network exposes.
 */
public abstract class AbstractAdAdapter2<T> implements AdMetaData<T> {

    @Override
    public AdMetaDataNode getNode() {
        return AdMetaData.DefaultImpls.getNode(this);
    }

    public String getContent(Object ad) {
        return "";
    }

    public String getBidToken(Object ad) {
        return null;
    }

    public AdResponseType getResponseType() {
        return AdResponseType.UNKNOWN;
    }

    public AdDataKind getDataKind() {
        return AdDataKind.UNKNOWN;
    }

    /**
     * Required of every subclass, along with destroy.
     */
    public abstract String getPayload();

    public AdPlacementType getPlacementType() {
        return getAdConfig();
    }

    /** The kind of creative the network's data describes; null until known. */
    public AdPlacementType getAdConfig() {
        return null;
    }

    /** The ad (or its view) is handed over: the network's data is read out of it. */
    public void setAdReference(WeakReference<T> adReference) {
        populateData(adReference);
    }

    public void populateData(WeakReference<T> adReference) {
    }

    /** Drops what the last ad's extraction kept, before the next ad. */
    public void reset() {
    }

    public void onShown() {
    }

    public String getAdUnitId() {
        return null;
    }

    /** Whether the ad is a video; UNKNOWN until the data shows it. */
    public MediaType getAdSdk() {
        return MediaType.UNKNOWN;
    }

    public String getNetworkName() {
        return null;
    }

    public String getCreativeId() {
        return null;
    }

    public String getSubNetwork() {
        return null;
    }

    public boolean isBidding() {
        return false;
    }

    /** The kind of content the data holds: the placement type's kind, when it is one of them. */
    @Nullable
    public AdDataType getAdDataType() {
        AdPlacementType placementType = getPlacementType();
        for (AdDataType type : AdDataType.values()) {
            if (placementType != null && type.name().equals(placementType.name())) {
                return type;
            }
        }
        return null;
    }

    /** The content the data holds: its payload. */
    @Nullable
    public String getAdDataContent() {
        return getPayload();
    }

    public abstract void destroy();

}
