package ignite.service;

import com.digitalturbine.ignite.cl.aidl.IIgniteServiceAPI;

import session.SessionHandler;

import settings.IgniteConfig;

/**
 * Holds the Ignite service API and its related state.
 */
public final class IgniteServiceHolder {
    /**
     * All three fields start null until a caller assigns them.
     */
    public IIgniteServiceAPI service;
    public SessionHandler sessionHandler;
    public IgniteConfig config;
}
