// Stand-in for the shrunk build's merged helper class qf.a_2: j() is the persistent-vector index
// segment (5 bits of an index at a shift), p() reads a whole stream as UTF-8 text.
package qf

import java.io.InputStream

object a_2 {
    @JvmStatic
    fun j(index: Int, shift: Int): Int = (index shr shift) and 0x1F

    @JvmStatic
    fun p(stream: InputStream?): String = stream?.bufferedReader(Charsets.UTF_8)?.use { it.readText() } ?: ""
}
