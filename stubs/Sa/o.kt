// Stand-in for Crashlytics' breadcrumb handler under its shrunk name: a is the core whose log takes
// the breadcrumbs.
package Sa

class o(@JvmField val a: CrashlyticsCore)
