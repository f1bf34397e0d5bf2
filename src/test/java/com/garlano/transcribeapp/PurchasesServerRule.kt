package com.garlano.transcribeapp

import app.purchases.PurchaseManager
import com.revenuecat.purchases.Purchases
import org.junit.rules.ExternalResource
import purchasesserver.PurchasesStandInServer

/** Starts the purchases stand-in server before each test and points the app at it; stops it after. */
class PurchasesServerRule : ExternalResource() {
    private lateinit var server: PurchasesStandInServer

    override fun before() {
        server = PurchasesStandInServer().start()
        System.setProperty(PurchaseManager.SERVER_PROPERTY, server.url)
    }

    override fun after() {
        System.clearProperty(PurchaseManager.SERVER_PROPERTY)
        Purchases.proxyURL = null
        server.stop()
    }
}
