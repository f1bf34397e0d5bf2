// Stand-in for a shrunk library interface that CallbackAdapter implements; none of its members is
// called or overridden under this name.
package B2

interface d_2
