// Stand-in for the Criteo publisher SDK's MRAID controller (not served by Maven Central): what
// renders an ad into its web view.
package adview

interface AdRenderer
