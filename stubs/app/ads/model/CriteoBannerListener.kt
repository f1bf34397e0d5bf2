// Stand-in for the Criteo publisher SDK (not served by Maven Central): the listener of a native banner's text node.
package app.ads.model

interface CriteoBannerListener
