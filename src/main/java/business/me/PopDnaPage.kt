/*
 * Suspending wrapper that leaves the current page through the platform pop.
 */
package business.me

import platform.pop

suspend fun popDnaPage() {
    pop()
}
