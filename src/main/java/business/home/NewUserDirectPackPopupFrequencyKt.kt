@file:JvmName("NewUserDirectPackPopupFrequencyKt")

package business.home

import business.model.bean.NewUserDirectPackPopupConfig
import unnamed.AppConfiguration

/**
 * Seconds win when positive. Otherwise minutes apply, at least 1, so 0 gives 60,000 ms.
 */
fun NewUserDirectPackPopupConfig.minIntervalMs(): Long =
    if (minIntervalSeconds > 0) minIntervalSeconds * 1000L else minIntervalMinutes.coerceAtLeast(1) * 60000L

/**
 * Hours fall back to at least 1, so 3,600,000 ms.
 */
fun NewUserDirectPackPopupConfig.globalWindowMs(): Long =
    if (globalWindowSeconds > 0) {
        globalWindowSeconds * 1000L
    } else {
        (globalWindowHours.coerceAtLeast(1) * 60 * 60L) * 1000L
    }

fun NewUserDirectPackPopupConfig.sceneWindowMs(): Long =
    if (sceneWindowSeconds > 0) {
        sceneWindowSeconds * 1000L
    } else {
        (sceneWindowHours.coerceAtLeast(1) * 60 * 60L) * 1000L
    }

/**
 * Defaults to 14 days: 1,209,600 s → 1,209,600,000 ms.
 */
fun NewUserDirectPackPopupConfig.registerWindowMs(): Long =
    ((if (registerWindowSeconds > 0) registerWindowSeconds else 14 * 24 * 60 * 60) * 1000L).toLong()

/**
 * Defaults to one day: 86,400,000 ms.
 */
fun NewUserDirectPackPopupConfig.oneToSixDelayMs(): Long =
    ((if (oneToSixDelaySeconds > 0) oneToSixDelaySeconds else 24 * 60 * 60) * 1000L).toLong()

/**
 * Uses defaults when any config level is null.
 */
fun resolvedNewUserDirectPackPopupConfig(): NewUserDirectPackPopupConfig =
    AppConfiguration.appConfig?.globalConfig?.newUserDirectPackPopup
        ?: NewUserDirectPackPopupConfig()
