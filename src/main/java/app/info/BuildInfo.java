/*
 * Exposes the build number from DispatchInfo through a shared singleton instance.
 */
package app.info;

import app.dispatch.DispatchInfo;

public final class BuildInfo {

    public static final BuildInfo INSTANCE = new BuildInfo();

    public final int getBuildNumber() {
        return DispatchInfo.buildNumber();
    }
}
