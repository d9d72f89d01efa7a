/*
 * Serializable pair of creation and update timestamps, both defaulting to 0L.
 */
package business.splash.model

import kotlinx.serialization.Serializable

@Serializable
data class SplashTime
    (
    val created_at: Long = 0L,
    val updated_at: Long = 0L
)
