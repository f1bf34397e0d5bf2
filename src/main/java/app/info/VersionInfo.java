/*
 * Exposes the version number from DispatchInfo through a shared singleton instance.
 */
package app.info;

import app.dispatch.DispatchInfo;

public final class VersionInfo {

    public static final VersionInfo INSTANCE = new VersionInfo();

    public final int getVersion() {
        return DispatchInfo.version();
    }
}
