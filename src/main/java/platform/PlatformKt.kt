@file:JvmName("PlatformKt")

package platform

/**
 * Compared against IPlatform.os; Platform on Android reports "Android".
 */
const val PlatformIOS = "iOS"
