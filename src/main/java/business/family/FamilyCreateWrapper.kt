/*
 * Serializable holder for one family, which defaults to null when absent.
 */
package business.family

import kotlinx.serialization.Serializable

@Serializable
class FamilyCreateWrapper(
    var family: Family? = null,
)
