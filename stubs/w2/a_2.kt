// Stand-in for a shrunk library value that CallbackAdapter.advance can give; it gives none, so no member
// of it is called.
package w2

class a_2
