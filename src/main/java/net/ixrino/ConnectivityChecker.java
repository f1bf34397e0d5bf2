/*
 * A contract for an object that reports whether the device is currently connected and that can be
 * shut down once it is no longer needed.
 */
package net.ixrino;

public interface ConnectivityChecker 
{

  boolean isConnected();

  void shutdown();
}
