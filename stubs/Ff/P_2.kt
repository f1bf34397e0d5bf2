// Retrofit's Response under its shrunk name.
package Ff

typealias P_2 = retrofit2.Response<*>
