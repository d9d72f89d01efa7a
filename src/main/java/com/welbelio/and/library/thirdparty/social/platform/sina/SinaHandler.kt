/*
 * Shares content to Weibo through a callback activity and reports the outcome to one pending
 * listener. share validates the media, then starts the activity with the share fields as extras.
 * That activity later calls one of the result methods. Each result method notifies the stored
 * listener and clears it, so a listener gets at most one outcome. Calling share again replaces any
 * listener still pending.
 */
package com.welbelio.and.library.thirdparty.social.platform.sina

import android.content.Intent
import androidx.core.app.ActivityCompat
import business.vip.model.PlatformInfo
import com.welbelio.and.MainApp
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import library.thirdparty.social.ShareLink
import library.thirdparty.social.SocialListener
import library.thirdparty.social.SocialPlatform
import library.thirdparty.social.SocialShare

object SinaHandler {
    /**
     * This holds the listener of the share in progress and is set on each call to share. It is
     * cleared after any success, cancel or failure report.
     */
    private var mPendingShareListener: SocialListener? = null

    fun share(platformInfo: PlatformInfo,socialShare: SocialShare, socialShareListener: SocialListener) {
        val socialPlatform = SocialPlatform.Weibo
        mPendingShareListener = socialShareListener
        socialShareListener.onStart(socialPlatform)
        // Failures caused by missing content are reported right after onStart, and no activity is
        // launched.
        if (socialShare.media==null) {
            mPendingShareListener?.onFailure(
                platform = socialPlatform,
                throwable = IllegalArgumentException("必须设置分享内容！")
            )
            mPendingShareListener = null
            return
        }
        if (socialShare.media?.paths.isNullOrEmpty()) {
            mPendingShareListener?.onFailure(
                platform = socialPlatform,
                throwable = IllegalArgumentException("分享内容的链接不能为空！")
            )
            mPendingShareListener = null
            return
        }
        // If there is no top activity, nothing is launched and the listener stays pending after
        // onStart.
        MainApp.topActivity?.let {
            Intent(it, WBShareCallbackActivity::class.java).apply {
                putExtra("weibo_share_title",socialShare.title)
                putExtra("weibo_share_text",socialShare.text)
                // The first media path becomes the webpage URL. The empty-string fallback only
                // matters if the list is empty, which the earlier check already rejects.
                putExtra("weibo_share_webpageUrl",socialShare.media?.paths?.getOrNull(0) ?: "")
                (socialShare.media as? ShareLink)?.let {
                    it.thumbnail?.paths?.getOrNull(0)?.let { path ->
                        putExtra("weibo_share_thumbPath",path)
                    }
                }
                // PlatformInfo is passed as a JSON string, so the receiving activity must decode
                // it with the same serializer.
                putExtra("platformInfo", Json.encodeToString<PlatformInfo>(platformInfo))
            }.apply {
                // A negative request code makes this behave like a plain activity start, with no
                // result delivered back. The outcome instead arrives through the callbacks below.
                ActivityCompat.startActivityForResult(it, this, -1,null)
            }
        }
    }

    fun onShareSuccess() {
        mPendingShareListener?.onSuccess(SocialPlatform.Weibo)
        mPendingShareListener = null
    }

    fun onShareCancel() {
        mPendingShareListener?.onCancel(SocialPlatform.Weibo)
        mPendingShareListener = null
    }

    fun onShareFailure(errorMessage: String) {
        mPendingShareListener?.onFailure(SocialPlatform.Weibo, RuntimeException(errorMessage))
        mPendingShareListener = null
    }
}
