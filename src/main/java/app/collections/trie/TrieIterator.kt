/*
 * Walks the leaves of a fixed-depth tree of nested arrays, keeping in path each array from the
 * root at path[0] down to the leaf that holds index; next and previous move index by one and then
 * refill only the levels that realignPath picks.
 */
package app.collections.trie

import java.util.NoSuchElementException
import qf.a_2

internal class TrieIterator<out T>(
  root: Array<Any?>,
  index: Int,
  end: Int,
  @JvmField internal var depth: Int
) : TrieIteratorBase(index, end) {

  @JvmField
  internal var path: Array<Any?> = arrayOfNulls<Any?>(depth)

  private var reachedEnd: Boolean = index == end

  init {
    path[0] = root
    // At end there is no element to point at, so the path is built for end - 1, which previous
    // then reads without refilling.
    val rightEdge = index - (if (reachedEnd) 1 else 0)
    fillPath(rightEdge, 1)
  }

  private fun currentElement(): T {
    val i = index and 0x1F // index % 32
    @Suppress("UNCHECKED_CAST")
    return (path[depth - 1] as Array<T>)[i]
  }

  private fun fillPath(index: Int, level: Int) {
    var shift = 5 * (depth - level)
    for (i in level until depth) {
      @Suppress("UNCHECKED_CAST")
      val currPath = path[i-1] as Array<Any>
      path[i] = currPath[a_2.j(index, shift)]
      shift -= 5
    }
  }

  // Refills the path below the highest level whose index segment equals the given digit
  private fun realignPath(digit: Int) {
    // With depth 3, one matching level gives lastChanged 5 and changedLevel 1, so only path[2] is
    // refilled.
    var lastChanged = 0
    while (a_2.j(index, lastChanged) == digit) {
      lastChanged += 5
    }

    if (lastChanged > 0) {
      val changedLevel = depth - 1 - lastChanged/5
      fillPath(index, changedLevel + 1)
    }
  }

  @Suppress("UNCHECKED_CAST")
  override fun next(): T {
    if (!hasNext()) throw NoSuchElementException()

    val element = currentElement()
    index++

    when {
      index == end -> reachedEnd = true
      else -> realignPath(0)
    }

    return element
  }

  override fun previous(): T {
    if (!hasPrevious()) throw NoSuchElementException()

    index--

    return when {
      reachedEnd -> {
        reachedEnd = false
        currentElement()
      }

      else -> {
        realignPath(0x1F)
        currentElement()
      }
    }
  }
}
