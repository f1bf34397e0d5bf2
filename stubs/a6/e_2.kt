// Stand-in for Crashlytics' feature-flag data under its shrunk name.
package a6

class e_2(val collectReports: Boolean, val collectAnrs: Boolean, val collectBuildIds: Boolean)
