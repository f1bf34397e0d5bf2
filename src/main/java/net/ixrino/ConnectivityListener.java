package net.ixrino;

/**
 * Told about the connectivity of the network a request goes over.
 */
public interface ConnectivityListener {
}
