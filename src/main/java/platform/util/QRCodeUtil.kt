/*
 * Screens photos before upload by decoding a QR code from each one and dropping those whose text
 * is not an http(s) link to ALLOWED_DOMAIN or a subdomain. One toast is shown if anything was
 * dropped.
 */
package platform.util

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.qrcode_violation_upload_failure

import business.model.bean.Photo

private val ALLOWED_DOMAIN = "allowed-host.example"

private fun isAllowedQRCodeUrl(text: String): Boolean {
    val t = text.trim()
    val hostPort = when {
        t.startsWith("https://") -> t.removePrefix("https://")
        t.startsWith("http://") -> t.removePrefix("http://")
        else -> return false
    }
    val host = hostPort.split('/', '?', '#').firstOrNull()?.substringAfterLast("@")?.split(":")?.firstOrNull()?.lowercase() ?: return false
    return host == ALLOWED_DOMAIN || host.endsWith(".$ALLOWED_DOMAIN")
}

/** 上传前同步过滤：仅保留合法二维码（非二维码照片、无二维码、允许域名的链接）；去掉后有提示 */
fun filterIllegalUrlQRCodeSync(photos: List<Photo>): List<Photo> {
    val kept = photos.mapNotNull { photo ->
        if (photo.type == 2) photo
        else {
            kotlin.run {
                // A null localPath is decoded as an empty path, which yields no text, so the photo
                // is kept.
                val text = decodeQRCodeText(photo.localPath?.removePrefix("iosAlbum://") ?: "")
                log("text = $text")
                if (text.isNullOrEmpty()) {
                    photo // 不是二维码，保留
                } else {
                    if (isAllowedQRCodeUrl(text)) photo else null
                }
            }
        }
    }
    if (photos.size !=  kept.size) {
        toast(Res.string.qrcode_violation_upload_failure)
    }
    return kept
}
