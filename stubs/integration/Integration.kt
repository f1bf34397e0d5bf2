// Stand-in for the Criteo publisher SDK's integration kinds as the shrunk build names them (not served).
package integration

enum class Integration { FALLBACK, STANDALONE, IN_HOUSE }
