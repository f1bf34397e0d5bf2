// Stand-in for the Facebook SDK's source-application record (SDK internal under a build-given name): the app that
// opened this one and whether it came through an app link.
package appsource

class SourceAppInfo(val callingApplicationPackage: String?, val openedByApplink: Boolean)
