// Stand-in for gRPC's client-transport listener under its shrunk name; none of its members is called
// or overridden under this name.
package Hd

interface T0_2
