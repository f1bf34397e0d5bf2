// Stand-in for the Criteo publisher SDK (not served by Maven Central): the style of a native ad's button: background
// colour and its text (colour and words).
package app.ads.model

class ButtonStyle(val backgroundColor: String, val text: Text) {
    class Text(val textColor: String, private val words: String) {
        fun getText(): CharSequence = words
    }
}
