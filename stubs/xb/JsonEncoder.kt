// Stand-in for Firebase's JSON data encoder (firebase-encoders-json, internal shape): b is its config.
package xb

class JsonEncoder(@JvmField val b: Any?)
