// Stand-in for Material's calendar picker as the shrunk build names it (the served material keeps the
// selector toggle package-private): c() switches between the day and the year selector.
package com.google.android.material.datepicker

class l_2 {
    var showsYears = false
        private set

    fun c() {
        showsYears = !showsYears
    }
}
