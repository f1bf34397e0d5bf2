// Stand-in for the InMobi mediation adapter's native-ad mapper (com.google.ads.mediation:inmobi is not served):
// b(mapper) gives its wrapper; it keeps the media aspect ratio it is given.
package com.google.ads.mediation.inmobi;

public class InMobiUnifiedNativeAdMapper {
    private final InMobiNativeWrapper wrapper;
    public float mediaContentAspectRatio;

    public InMobiUnifiedNativeAdMapper(InMobiNativeWrapper wrapper) { this.wrapper = wrapper; }

    public static InMobiNativeWrapper b(InMobiUnifiedNativeAdMapper mapper) { return mapper.wrapper; }

    public void setMediaContentAspectRatio(float ratio) { mediaContentAspectRatio = ratio; }
}
