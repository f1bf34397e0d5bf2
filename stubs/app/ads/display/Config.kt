// Stand-in for the Criteo publisher SDK (not served by Maven Central): the SDK configuration a native banner reads.
package app.ads.display

class Config
