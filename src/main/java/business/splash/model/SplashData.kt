/*
 * Holds one splash entry as a serializable value; every field has a default, so input missing any
 * key still decodes.
 */
package business.splash.model

import kotlinx.serialization.Serializable

@Serializable
data class SplashData(
    val id: String = "",
    val time: SplashTime = SplashTime(0L, 0L),
    val image_url: String = "",
    val link_url: String = "",
    val duration: Int = 5,
    val sort: Int = 0,
    val theme: String = "",
    val title: String = "",
    val remark: String = "",
    val status: Int = 0,
    val operator: String = "",
    val start_at: Long = 0,
    val end_at: Long = 0
)
