/*
 * Starts a same-city tavern match from a list of location names, or shows the location-failed
 * toast when no city value can be built from them.
 */
package business.message.conversation.tavern

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.tavern_same_city_location_failed
import androidx.compose.runtime.MutableState
import business.message.conversation.tavern.widget.buildTavernMatchCityValue
import business.model.singleton.LocalLocationManager
import org.jetbrains.compose.resources.getString
import platform.util.toast

internal suspend fun matchTavernByCity(
    list: List<String>,
    model: TavernPageModel,
    matchStartTime: MutableState<Long>,
) {
    // Entry 0 is the city and entry 1 the province; a missing or empty province falls back to the
    // city, so a list of just "A" resolves with "A" for both, and an unresolved id becomes 0.
    val city = list.getOrNull(0).orEmpty()
    val province = list.getOrNull(1).orEmpty().ifEmpty { city }
    val cityId = LocalLocationManager.resolveMatchCityIdFromLocationNames(city, province) ?: 0
    val cityValue = buildTavernMatchCityValue(cityId)
    // An empty city value means no match request is made.
    if (cityValue.isNotEmpty()) {
        startTavernMatch(
            model = model,
            matchStartTime = matchStartTime,
            genderSelection = model.genderState,
            matchType = 1,
            cityValue = cityValue,
        )
    } else {
        toast(getString(Res.string.tavern_same_city_location_failed))
    }
}
