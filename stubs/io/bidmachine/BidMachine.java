// Stand-in for the BidMachine SDK (io.bidmachine), which Maven Central does not serve: its version field.
package io.bidmachine;

public final class BidMachine {
    public static final String VERSION = "3.1.1";
}
