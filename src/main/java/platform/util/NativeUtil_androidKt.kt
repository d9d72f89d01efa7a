package platform.util

/**
 * On Android this returns null for every command.
 */
actual suspend fun callNativeSync(command: String, data: Any?): Any? {
    return null
}

actual fun callNative(command: String, data: Any?, callback: (Any?) -> Unit) {
}
