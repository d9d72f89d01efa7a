/*
 * Passes the given background-state listener, or null, to the application instance's setter.
 */
package platform.util

import com.welbelio.and.MainApp

fun setOnBackgroundListener(listener: ((Boolean) -> Unit)?) {
    MainApp.instance.setOnBackgroundListener(listener)
}
