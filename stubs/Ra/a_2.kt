// Stand-in for Crashlytics' BreadcrumbSource under its shrunk name: i registers the handler that gets
// breadcrumbs.
package Ra

interface a_2 {
    fun i(analyticsReceiver: Sa.o?)
}
