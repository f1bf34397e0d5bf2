// Stand-in for the Criteo publisher SDK's session as the shrunk build names it (not served by Maven
// Central); DeviceInfo2 holds one, nothing here calls it.
package com.criteo.publisher;

public class C_2 {
}
