/*
 * Serializable pair of status and platform strings; kotlinx decoding fails if either is absent.
 */
package business.h5.handler

import kotlinx.serialization.Serializable

@Serializable
internal data class ShareCallbackResult(
    val status: String,
    val platform: String
)
