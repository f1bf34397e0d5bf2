// Stand-in for the Facebook SDK's crash shield as filed under this package: the same shield as crashshield.CrashShield.
package safety

typealias CrashShield = crashshield.CrashShield
