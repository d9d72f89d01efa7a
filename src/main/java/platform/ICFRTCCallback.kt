/*
 * Both methods take a disable flag and return a Boolean answer.
 */
package platform

/**
 * RTC 推流/拉流请求回调。
 */
interface ICFRTCCallback {
    fun onCFGamePushSelfRTC(disable: Boolean): Boolean

    fun onCFGamePullOtherRTC(userId: String?, disable: Boolean): Boolean
}
