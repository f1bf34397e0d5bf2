// Stand-in for the Amazon APS SDK's ad event listener (not served by Maven Central); the app calls none of its
// events, so it has none.
package apslisteners

interface ApsAdEventListener
