/*
 * Serializable wrapper for one integer number, which is 0 when absent.
 */
package business.message.model

import kotlinx.serialization.Serializable

@Serializable
class Progress(
    var number: Int = 0,
)
