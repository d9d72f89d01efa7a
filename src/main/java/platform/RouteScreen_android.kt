/*
 * Forwards navigation to the top route activity; every call does nothing when there is none.
 */
@file:JvmName("RouteScreen_android_ktKt")

package platform

import com.welbelio.and.MainApp

fun navigate(routeScreen: RouteScreen) {
    MainApp.topRouteActivity?.navigate(routeScreen)
}

// Same JVM signature as navigate(routeScreen) above, hence the JVM name.
@JvmName("navigateTo")
fun RouteScreen.navigate() = navigate(this)

fun pop() {
    MainApp.topRouteActivity?.pop()
}

fun popUntilRoot() {
    MainApp.topRouteActivity?.popUntilRoot()
}

/**
 * setResult runs first so waiting Deferreds and listeners receive the result; then the top
 * activity itself finishes instead of popping.
 */
fun popWithResult(key: String, result: Any?) {
    setResult(key, result)
    MainApp.topRouteActivity?.finish()
}

fun replace(routeScreen: RouteScreen) {
    MainApp.topRouteActivity?.replace(routeScreen)
}

/**
 * Calls the same replace as above.
 */
fun replaceWithoutAnimation(routeScreen: RouteScreen) {
    MainApp.topRouteActivity?.replace(routeScreen)
}

fun navigateReplacingCurrent(routeScreen: RouteScreen, popCount: Int = 1) {
    MainApp.topRouteActivity?.navigateReplacingCurrent(routeScreen, popCount)
}
