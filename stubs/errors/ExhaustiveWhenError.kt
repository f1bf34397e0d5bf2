// Stand-in for the runtime error that a shrunk build throws when a when over an enum kept as an int
// meets a value none of its branches covers (Kotlin's NoWhenBranchMatchedException).
package errors

class ExhaustiveWhenError(val site: Int) : RuntimeException("No branch matched (site $site)")
