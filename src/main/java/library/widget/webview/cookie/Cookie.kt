/*
 * Holds one cookie and renders it as a Set-Cookie value for CookieManager.
 */
package library.widget.webview.cookie

/**
 * One cookie; null attributes are left out of its Set-Cookie text.
 */
data class Cookie(
    val name: String,
    val value: String,
    val domain: String? = null,
    val path: String? = null,
    val maxAge: Long? = null,
    val isSecure: Boolean? = null,
    val isHttpOnly: Boolean? = null,
) {
    /**
     * Cookie("sid", "1", path = "/", isSecure = true) gives "sid=1; Path=/; Secure".
     */
    override fun toString(): String = buildString {
        append(name).append('=').append(value)
        domain?.let { append("; Domain=").append(it) }
        path?.let { append("; Path=").append(it) }
        maxAge?.let { append("; Max-Age=").append(it) }
        // Both false and null leave the flag out.
        if (isSecure == true) append("; Secure")
        if (isHttpOnly == true) append("; HttpOnly")
    }
}
