/*
 * Declares the host-app answers the game bridge requests; setBizCallback converts the safe-area
 * Rect to integer bounds.
 */
package platform

import androidx.compose.ui.geometry.Rect

/**
 * Biz layer callback
 */
interface ICFBizCallback {
    fun onOpenChargePage()
    fun onGetCurrentRoomId(): String
    fun onIsRoomOwner(): Boolean
    fun onWindowSafeArea(): Pair<Rect, Float>
    fun onGamePageClose()
    fun openPlatformPage(pageName: String, dataJson: String)
    fun onGetGameConfig(dataJson: String): String = ""
}
