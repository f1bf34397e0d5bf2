// Stand-in for Material's custom end icon of a text field (package-private in the served material):
// performAction() runs the icon's action.
package app.text.paint

class IconActionDelegate(private val action: Runnable) {
    fun performAction() {
        action.run()
    }
}
