/*
 * Saves a base64 image; callback gets the path only when saving returns one.
 */
package business.h5.handler

import platform.saveBase64Image

// 保存图片
fun handleSaveImage(base64String: String, fileName: String, callback: (String) -> Unit) {
    saveBase64Image(base64String, fileName)?.let { path ->
        callback(path)
    }
}
