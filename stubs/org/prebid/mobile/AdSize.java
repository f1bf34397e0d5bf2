// Stand-in for the Prebid Mobile SDK (org.prebid.mobile, not served): only what the ad-quality adapters call.
package org.prebid.mobile;

/** A size an ad unit asks for, in dp. */
public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() { return width; }

    public int getHeight() { return height; }
}
