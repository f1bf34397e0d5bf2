package com.garlano.transcribeapp.screens.main

import app.purchases.PurchaseManager
import com.garlano.transcribeapp.AppContainer

/** Plan-dependent prompts for the user. */
class UserLimitsV2 private constructor(private val service: AppContainer.UserDataService) {

    /** Only users of the free plan are asked to register. */
    fun shouldShowRegistration(): Boolean = PurchaseManager.selectCurrentPlan().isFreePlan()

    companion object {
        @JvmStatic
        fun from(service: AppContainer.UserDataService) = UserLimitsV2(service)
    }
}
