/*
 * Serializable title plus a list of TavernGuessCity entries, both empty when absent.
 */
package business.message.model

import kotlinx.serialization.Serializable

@Serializable
class TavernGuessCitiesData(
    var title: String = "",
    var cities: List<TavernGuessCity> = listOf()
)
