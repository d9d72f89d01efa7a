/*
 * Shows a fixed toast asking the user to retry after an avatar upload fails.
 */
package business.family

import platform.util.toast

internal class UploadAvatarFailedToast {
    operator fun invoke() {
        toast("头像上传失败，请重试")
    }
}
