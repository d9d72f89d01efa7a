/*
 * Takes share parameters from intent extras, builds a Weibo multi-message and hands it to the
 * Weibo SDK, reporting the outcome to SinaHandler. onCreate checks the link and the JSON-encoded
 * PlatformInfo, registers the SDK through initSdk, then either shares at once or first downloads
 * the thumbnail in a coroutine. There it shrinks the thumbnail with decodeByteArray and goes back
 * to the main scope to call shareInner. mWBAPI is the shared state set by initSdk, and shareInner
 * and onActivityResult skip their SDK calls while it is null. The result arrives in
 * onActivityResult, which passes it to doResultIntent with this activity as the WbShareCallback,
 * so onComplete, onCancel or onError notify SinaHandler and finish.
 */
package com.welbelio.and.library.thirdparty.social.platform.sina

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle

import business.common.FileDownload
import business.vip.model.PlatformInfo

import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.sina.weibo.sdk.share.WbShareCallback

import java.io.ByteArrayOutputStream

import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

import library.thirdparty.social.ShareImage
import library.thirdparty.social.ShareLink
import library.thirdparty.social.ShareMedia
import library.thirdparty.social.SocialShare
import library.util.Coroutines

import platform.util.log
import platform.util.toast

class WBShareCallbackActivity : Activity(), WbShareCallback {

    /**
     * Stays null if onCreate returns before initSdk, so later share and result calls make no SDK
     * call.
     */
    private var mWBAPI: IWBAPI? = null

    /**
     * Default byte limit for the JPEG thumbnail, 32 × 1024 = 32768 bytes.
     */
    val MAX_BYTES_OF_ICONS = 32 * 1024

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val title = intent?.extras?.getString("weibo_share_title", "")
        val text = intent?.extras?.getString("weibo_share_text", "")
        // A missing extra becomes an empty string, so the check below rejects it the same way as
        // an empty link.
        val webpageUrl = intent?.extras?.getString("weibo_share_webpageUrl", "") ?: ""
        val thumbPath = intent?.extras?.getString("weibo_share_thumbPath", "") ?: ""

        // An empty link ends the flow before any SDK work: the failure goes to SinaHandler and the
        // activity closes.
        if (webpageUrl.isEmpty()) {
            SinaHandler.onShareFailure("必须设置分享媒体内容！")
            finish()
            return
        }
        val media: ShareMedia = if (webpageUrl.length > 0) ShareLink(webpageUrl, ShareImage().apply { setPath(thumbPath) }) else ShareImage().apply { setPath(thumbPath) }
        val socialShare = SocialShare(title, text, media)
        val shareMedia = socialShare.media
        if (shareMedia == null) {
            SinaHandler.onShareFailure("必须设置分享媒体内容！")
            finish()
            return
        }
        val extras = intent?.extras?.getString("platformInfo")
        // The platformInfo extra is JSON text decoded with the PlatformInfo serializer; if the
        // extra is absent the result is null and the toast path runs.
        val platformInfo = extras?.let { Json.decodeFromString(PlatformInfo.serializer(), it) }
        if (platformInfo == null) {
            toast( "微博授权必要信息缺失！！！")
            finish()
            return
        }
        // Must run before any shareInner call, because it is what sets mWBAPI.
        initSdk(platformInfo)
        val weiboMessage = WeiboMultiMessage()
        val textObject = TextObject()
        weiboMessage.textObject = textObject

        //处理分享为图片的情况
        if (shareMedia is ShareImage) {
            textObject.title = socialShare.title
            textObject.text = socialShare.text
            val imageObject = ImageObject()
            // Only the first path is used; decodeFile gives null when the file cannot be decoded.
            imageObject.setImageData(BitmapFactory.decodeFile(shareMedia.paths?.firstOrNull()))
            weiboMessage.imageObject = imageObject
            shareInner(weiboMessage)
        } else if (shareMedia is ShareLink) {
            textObject.text = socialShare.text
            val mediaObject = WebpageObject()
            weiboMessage.mediaObject = mediaObject
            //设置分享链接
            mediaObject.actionUrl = shareMedia.paths?.firstOrNull()
            mediaObject.title = socialShare.title
            mediaObject.description = socialShare.text
            // Without a thumbnail path the message is shared straight away, with no download.
            val img = shareMedia.thumbnail?.paths?.firstOrNull()
            if (img.isNullOrEmpty()) {
                shareInner(weiboMessage)
            } else {
                // 下载缩略图后再回到主线程分享
                Coroutines.scope().launch {
                    // A null download result is treated like an empty path, so it reaches the
                    // failure branch below.
                    val resPath = FileDownload.download(img)?:""
                    if (resPath.isNotEmpty()) {
                        try {
                            val data = decodeByteArray(resPath)
                            // Null here covers both an undecodable file and an image that never
                            // fit under MAX_BYTES_OF_ICONS.
                            if (data == null || data.isEmpty()) {
                                SinaHandler.onShareFailure("无法加载网络图片！")
                                runOnUiThread { finish() }
                                return@launch
                            }
                            mediaObject.thumbData = data
                        } catch (e: Exception) {
                            log("WBShareCallbackActivity", "read file failed, $e")
                            SinaHandler.onShareFailure("无法加载网络图片！")
                            runOnUiThread { finish() }
                            return@launch
                        }
                        Coroutines.mainScope().launch {
                            shareInner(weiboMessage)
                        }
                    } else {
                        SinaHandler.onShareFailure("无法加载网络图片！")
                        runOnUiThread { finish() }
                    }

                }
            }
        } else {
            SinaHandler.onShareFailure("不支持的内容类型！")
        }

    }


    private fun initSdk(platformInfo:PlatformInfo){
        val authInfo: AuthInfo = AuthInfo(this, platformInfo.id, platformInfo.redirectUrl, null)
        mWBAPI = WBAPIFactory.createWBAPI(this)
        if (mWBAPI != null){
            mWBAPI!!.registerApp(this, authInfo)
        }
    }
    internal fun shareInner(multiMessage: WeiboMultiMessage) {
        if (mWBAPI != null) {
            mWBAPI!!.shareMessage(this@WBShareCallbackActivity, multiMessage, false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 分享结果回调
        if (mWBAPI != null) {
            // Passing this as the callback sends the parsed result to onComplete, onCancel or
            // onError.
            mWBAPI!!.doResultIntent(data, this)
        }

    }
    override fun onComplete() {
        SinaHandler.onShareSuccess()
        finish()
    }

    override fun onCancel() {
        SinaHandler.onShareCancel()
        finish()
    }

    override fun onError(error: UiError) {
        SinaHandler.onShareFailure("未知原因")
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Encodes the bitmap as JPEG at quality 50 and lowers the quality by 5 until the output fits
     * maxBytes; for example, if 50 gives 40 KB, 45 gives 33 KB and 40 gives 30 KB, the 30 KB array
     * is returned. If nothing from 50 down to 5 fits, the result is null. A maxBytes of zero or
     * less returns one quality-50 encoding with no limit.
     */
    fun decodeByteArray(filepath: String, maxBytes: Int = MAX_BYTES_OF_ICONS): ByteArray? {
        return try {
            // A null bitmap makes compress or recycle throw, and the outer catch turns that into a
            // null result.
            val image = BitmapFactory.decodeFile(filepath)
            val data = try {
                val baos = ByteArrayOutputStream()
                if (maxBytes > 0) {
                    // 逐步降低质量，直到不超过 maxBytes；始终超过则返回 null
                    var quality = 50
                    var dataSize: ByteArray? = null
                    while (quality > 0) {
                        image.compress(Bitmap.CompressFormat.JPEG, quality, baos)
                        val bytes = baos.toByteArray()
                        if (bytes.size <= maxBytes) {
                            dataSize = bytes
                            break
                        }
                        quality -= 5
                        // Clearing the stream makes each attempt measure only its own bytes.
                        baos.reset()
                    }
                    dataSize
                } else {
                    image.compress(Bitmap.CompressFormat.JPEG, 50, baos)
                    baos.toByteArray() // 复制一个直接的数组回来
                }.also {
                    baos.close()
                }
            } catch (e: Exception) {
                log("BitmapDecoder", "decodeByteArray::ERROR:" + e.message)
                null
            } finally {
                // Runs whether compression succeeded or threw, releasing the bitmap pixels once
                // the bytes have been taken.
                image.recycle()
            }

            data
        } catch (e: Exception) {
            log("BitmapDecoder", "decodeByteArray::ERROR:" + e.message)
            null
        }
    }


}
