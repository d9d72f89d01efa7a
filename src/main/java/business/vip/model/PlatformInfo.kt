/*
 * Serializable record pairing a platform id and token with an optional redirect URL.
 */
package business.vip.model

import kotlinx.serialization.Serializable

@Serializable
data class PlatformInfo(val id: String, val token: String, val redirectUrl: String?)
