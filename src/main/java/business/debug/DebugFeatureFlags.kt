/*
 * Reports whether ads and popups should be skipped: always false outside `debugMode`, otherwise
 * the stored flag, which defaults to false.
 */
package business.debug

import platform.debugMode
import platform.util.readBoolean

/**
 * only work at debug mode
 */
const val KEY_DEBUG_SKIP_ADS_AND_POPUPS = "KEY_DEBUG_SKIP_ADS_AND_POPUPS"

fun isDebugSkipAdsAndPopupsEnabled(): Boolean {
    return debugMode && readBoolean(
        KEY_DEBUG_SKIP_ADS_AND_POPUPS,
        false
    )
}
