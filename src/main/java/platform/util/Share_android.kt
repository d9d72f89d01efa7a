/*
 * Shares a titled web link to a target picked by an integer scene code, or copies the link to the
 * clipboard. Title, description, thumbnail path and URL are packed once into a SocialShare, which
 * the QQ, Qzone and Weibo branches pass with the listener to their handlers. The WeChat branches
 * build an SDK request directly. When needed, they fetch and shrink the thumbnail on a background
 * coroutine, then send on the main scope. Codes outside 0 to 5 do nothing and never call the
 * listener.
 */
package platform.util

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory

import business.common.FileDownload
import business.model.api.BaseAPI
import business.vip.model.PlatformInfo

import com.welbelio.and.MainApp
import com.welbelio.and.R
import com.welbelio.and.library.thirdparty.social.platform.sina.SinaHandler
import com.welbelio.and.library.thirdparty.social.platform.tencent.TencentHandler
import com.welbelio.dm.wxapi.WeixinHandler
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject

import library.thirdparty.social.ShareImage
import library.thirdparty.social.ShareLink
import library.thirdparty.social.SocialListener
import library.thirdparty.social.SocialPlatform
import library.thirdparty.social.SocialShare
import library.util.Coroutines

import kotlinx.coroutines.launch

fun share(
    title: String?, description: String?, thumbPath: String?, webpageUrl: String,
    scene: Int, socialShareListener: SocialListener
) {
    val image = ShareImage().apply {
        setPath(thumbPath ?: "")
    }
    val link = ShareLink(webpageUrl, image)
    val shareInfo = SocialShare(title, description, link)
    // Scene codes are 0 WeChat chat, 1 WeChat timeline, 2 QQ, 3 Qzone, 4 Weibo and 5 copy link.
    when (scene) {
        0, 1 -> {
            // 0 shares to a WeChat chat, 1 to the WeChat timeline
            val isWeChatGroup = scene == 1
            val appId = "YOUR_WECHAT_APP_ID"
            val appSecret = "YOUR_WECHAT_APP_SECRET"

            // Build WeChat Req carrying a webpage message
            val req = SendMessageToWX.Req()
            val msg = WXMediaMessage()
            msg.title = title
            msg.description = description
            msg.mediaObject = WXWebpageObject(webpageUrl)

            // Fall back to the app logo as thumbnail when no thumbnail path is given
            if (thumbPath == null) {
                msg.setThumbImage(BitmapFactory.decodeResource(MainApp.context.resources, R.mipmap.logo))
            }

            req.message = msg
            // scene: when isWeChatGroup -> WXSceneTimeline else WXSceneSession
            req.scene = if (isWeChatGroup) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
            // The tag is "link_" plus the current epoch milliseconds, so requests made in
            // different milliseconds get different tags.
            req.transaction = "link_" + System.currentTimeMillis()
            req.openId = WeixinHandler.mOpenId.get()

            // Register/obtain IWXAPI instance using our PlatformInfo
            val api = WeixinHandler.getOrCreateInstance(PlatformInfo(appId, appSecret, null))
            // A null path sends at once with the logo set above, while an empty string sends at
            // once with no thumbnail at all.
            if (thumbPath.isNullOrEmpty()) {
                api?.sendReq(req)
            } else {
                // The thumbnail is usually a network url: download it and shrink it to 150 px so it
                // stays under WeChat's thumbnail size limit; if it can't be loaded, send without it.
                Coroutines.scope().launch {
                    // The prefix match ignores case, so both http and https URLs go through
                    // FileDownload, and any other value is read as a local file path.
                    val local = if (thumbPath.startsWith("http", true)) FileDownload.download(thumbPath) else thumbPath
                    local?.let { BitmapFactory.decodeFile(it) }?.let { bmp ->
                        val scale = 150f / maxOf(bmp.width, bmp.height)
                        // maxOf(1, ...) keeps each side at least one pixel; a 3000x10 image would
                        // otherwise round its height of 0.5 down to 0, which createScaledBitmap
                        // rejects.
                        msg.setThumbImage(Bitmap.createScaledBitmap(bmp, maxOf(1, (bmp.width * scale).toInt()), maxOf(1, (bmp.height * scale).toInt()), true))
                    }
                    // The send runs whether or not a thumbnail was attached, and only after msg
                    // has been updated on the background coroutine.
                    Coroutines.mainScope().launch { api?.sendReq(req) }
                }
            }
            // Success is reported as soon as the send is started or queued, without waiting for
            // the background send or any reply from WeChat.
            socialShareListener.onSuccess(if (isWeChatGroup) SocialPlatform.WeChatGroup else SocialPlatform.WeChat)
        }
        2 -> {
            // QQ and Qzone use the same app id, key and host, and differ only in the
            // SocialPlatform value.
            TencentHandler.share(SocialPlatform.QQ, PlatformInfo(
                "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY",
                BaseAPI.host
            ),shareInfo, socialShareListener)
        }
        3 -> {
            TencentHandler.share(SocialPlatform.QQZone, PlatformInfo(
                "YOUR_QQ_APP_ID",
                "YOUR_QQ_APP_KEY",
                BaseAPI.host
            ),shareInfo, socialShareListener)
        }
        4 -> {
            SinaHandler.share(PlatformInfo(
                "YOUR_WEIBO_APP_KEY",
                "YOUR_WEIBO_APP_SECRET",
                BaseAPI.host
            ),shareInfo, socialShareListener)
        }
        5 -> {
            // Copy the link to the clipboard
            val clipboard = MainApp.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("label", webpageUrl)
            clipboard.setPrimaryClip(clip)
            toast("复制成功")
            socialShareListener.onSuccess(SocialPlatform.CopyLink)
        }
        else -> {
            // Other scenes are not handled on Android
        }
    }
}
