/*
 * On Android this fails at once, passing a null token and an unsupported-platform message.
 */
package platform.util

fun requestAppleIdentityToken(callback: (token: String?, error: String?) -> Unit) {
    callback(null, "当前平台不支持Apple登录")
}
