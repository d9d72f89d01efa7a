/*
 * Native command entry points; the suspending variant here always returns null.
 */
package platform.util

suspend fun callNativeSync(command: String, data: Any?): Any? {
    return null
}

fun callNative(command: String, data: Any?, callback: (Any?) -> Unit) {
}
