// datatransport's Transformer under its shrunk name.
package u9

typealias e_2 = com.google.android.datatransport.Transformer<Any?, Any?>
