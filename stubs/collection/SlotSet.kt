// Stand-in for androidx.collection's ScatterSet storage as the shrunk build names it (SwitchLambda kind 18):
// elements and the control bytes, eight a word, a byte below 128 marking a full slot.
package collection

class SlotSet(@JvmField val elements: Array<Any?>, @JvmField val metadata: LongArray)
