// Stand-in for the InMobi SDK's ad configuration (com.inmobi.commons.core.configs.AdConfig; the SDK is not
// served by Maven Central): handed on only, no member of it is called.
package com.inmobi.commons.core.configs;

public class AdConfig {
}
