// Retrofit's Call under its shrunk name.
package Ff

typealias e_2 = retrofit2.Call<*>
