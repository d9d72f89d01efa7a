/*
 * Integer codes naming each permission kind that the permission helpers check and request.
 */
package platform.util

object Permissions {
    // 定义一些权限类型
    const val CAMERA = 1
    const val RECORD_AUDIO = 2
    const val STORAGE = 0
    const val LOCATION = 3
    const val PHOTO = 4

    const val NOTIFICATION = 5
    const val PACKAGE_INSTALL = 6
    const val ADTRACKING = 7
}
