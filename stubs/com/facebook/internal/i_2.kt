// Stand-in for the Facebook SDK's feature list as the shrunk build names it (SDK internal): the features the
// startup jobs ask about.
package com.facebook.internal

enum class i_2 {
    ModelRequest
}
