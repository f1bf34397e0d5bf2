package com.garlano.transcribeapp

import aiserver.AiStandInServer
import app.transcribe.prompts.AI_SERVER_PROPERTY
import org.junit.rules.ExternalResource

/** Starts the AI stand-in server (with its [prompts]) before each test and points the app at it; stops it after. */
class AiServerRule(private val prompts: Map<String, String> = emptyMap()) : ExternalResource() {
    lateinit var server: AiStandInServer

    override fun before() {
        server = AiStandInServer(prompts).start()
        System.setProperty(AI_SERVER_PROPERTY, server.url)
    }

    override fun after() {
        System.clearProperty(AI_SERVER_PROPERTY)
        server.stop()
    }
}
