// Stand-in for a shrunk library listener type that CallbackAdapter accepts (onChanged, setListener)
// and ignores; no member of it is called.
package A2

interface f_2
