package com.welbelio.and

import androidx.activity.compose.setContent
import business.splash.SplashPage
import platform.RouteScreen
import unnamed.App

/**
 * The launcher and the root of the task. Started by replace with a RouteScreen extra it shows that
 * screen; otherwise it shows the splash, with the url it was started for (a push tap or a link in
 * the intent's data), or "" for a plain launch.
 */
class MainActivity : RouteActivity() {

    override fun buildContent() {
        if (intent.getSerializableExtra(ARGUMENT_ROUTE_SCREEN) is RouteScreen) {
            super.buildContent()
            return
        }
        val routeUrl = intent.getStringExtra(ARGUMENT_ROUTE_URL) ?: intent.dataString ?: ""
        setContent {
            App(SplashPage(routeUrl))
        }
    }

    companion object {
        const val ARGUMENT_ROUTE_URL = "argument_route_url"
    }
}
