/*
 * Decodes the first QR code in an image file with the HMS scan library. It returns the code's
 * original text, or its link value when that is missing. An unreadable file, no code or any
 * exception gives null.
 */
package platform.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanFrame
import com.huawei.hms.ml.scan.HmsScanFrameOptions
import com.welbelio.and.MainApp

private fun getDecodeAbleBitmap(picturePath: String): Bitmap? {
    return try {
        val bitmap = BitmapFactory.decodeFile(picturePath)
        bitmap
    } catch (e: Exception) {
        e.printStackTrace();
        null
    }
}

fun decodeQRCodeText(path: String): String? {
    // 解析结果
    var originalValue: String? = null
    var bitmap: Bitmap? = null
    try {
        // A file that BitmapFactory cannot decode returns null here; finally still runs, with
        // nothing to recycle.
        bitmap = BitmapFactory.decodeFile(path) ?: return null
        // 创建hms scan frame对象.
        val hmsScanFrame = HmsScanFrame(bitmap)
        // 创建识别二维码选项设置器
        val options = HmsScanFrameOptions.Creator()
            .setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE)
            .setPhotoMode(true)
            .setParseResult(true)
            .create()
        // 解码操作
        // 先有hms scan frame options实例后，才能创建图像解码接口的实例
        val result = ScanUtil.decode(MainApp.context, hmsScanFrame, options)
            .hmsScans.firstOrNull()

        if (result != null) {
            // Only the first detected code is used; any further codes in the image are ignored.
            originalValue = result.originalValue ?: result.linkUrl?.linkValue
        }
    } catch (e: Exception) {
        // ignore
    }finally {
        // 解码完成后及时释放bitmap资源
        bitmap?.recycle()
        bitmap = null
    }
    return originalValue
}
