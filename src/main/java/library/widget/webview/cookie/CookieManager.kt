package library.widget.webview.cookie

/**
 * The WebViews' cookies, through the system cookie store.
 */
object CookieManager {
    fun setCookie(url: String, cookie: Cookie) {
        android.webkit.CookieManager.getInstance().setCookie(url, cookie.toString())
    }

    fun removeAllCookies() {
        android.webkit.CookieManager.getInstance().removeAllCookies(null)
    }

    /** Writes the cookies to storage. */
    fun flush() {
        android.webkit.CookieManager.getInstance().flush()
    }
}
