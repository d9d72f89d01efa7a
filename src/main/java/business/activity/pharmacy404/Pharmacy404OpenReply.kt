/*
 * Models a serialized reply with potion details, awards and numbered potion counts, mapping
 * snake_case keys onto camelCase properties.
 */
package business.activity.pharmacy404

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys decode as zero, empty or false; awards uses its own
 * name as key.
 */
@Serializable
data class Pharmacy404OpenReply(
    @SerialName("potion_id")
    val potionId: Int = 0,
    @SerialName("potion_name")
    val potionName: String = "",
    @SerialName("pool_id")
    val poolId: Int = 0,
    @SerialName("is_mutant")
    val isMutant: Boolean = false,
    val awards: List<Pharmacy404AwardDto> = emptyList(),
    @SerialName("potion_1")
    val potion1: Int = 0,
    @SerialName("potion_2")
    val potion2: Int = 0,
    @SerialName("potion_3")
    val potion3: Int = 0,
    @SerialName("potion_4")
    val potion4: Int = 0,
    @SerialName("potion_mutant")
    val potionMutant: Int = 0
)
