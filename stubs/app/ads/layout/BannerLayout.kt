// Stand-in for the Criteo publisher SDK (not served by Maven Central): the layout of a native banner.
package app.ads.layout

class BannerLayout
