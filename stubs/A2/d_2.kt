// Stand-in for a shrunk library value that CallbackAdapter only holds and hands back (getHeldValue);
// no member of it is called.
package A2

interface d_2
