/*
 * Returns the first 16 hex characters of the MD5 digest of the input's UTF-8 bytes, or null if
 * hashing throws.
 */
package platform.util

import java.security.MessageDigest

fun md5(input: String): String? {
    try {
        val md = MessageDigest.getInstance("MD5")
        md.reset()
        val bytes: ByteArray = md.digest(input.toByteArray())
        val sb = StringBuilder()
        for (value: Byte in bytes) {
            // Setting the high bits fixes the hex string at eight characters, so the last two are
            // zero-padded. For example, byte 0x0A gives ffffff0a, then 0a.
            val hex = Integer.toHexString((value.toInt() and 0xFF) or 0xffffff00.toInt())
            sb.append(hex.substring(6))
        }
        return sb.toString().substring(0, 16)
    } catch (e: Exception) {
        return null
    }
}
