package p.haeg.mediation;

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
        return null;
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

    public abstract void destroy();

}
