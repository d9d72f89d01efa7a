package library.util

import java.net.URI

/** Where the H5 pages are served. */
const val H5_HOST = "https://h5.app.example/"

/** A path of the H5 site as its full URL, e.g. "mp_activities/landing.html#/business_card". */
fun getCompleteUrl(path: String): String = H5_HOST + path.removePrefix("/")

/**
 * The URL whose cookies a page gets: the page's own origin, or the H5 site's when the page's URL
 * has none.
 */
fun cookieUrlForPage(url: String?): String {
    return try {
        val uri = URI(url.orEmpty())
        if (uri.scheme.isNullOrEmpty() || uri.host.isNullOrEmpty()) getCompleteUrl("") else "${uri.scheme}://${uri.host}/"
    } catch (e: Exception) {
        getCompleteUrl("")
    }
}
