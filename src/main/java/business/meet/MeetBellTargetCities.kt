package business.meet

import business.model.singleton.LocalLocationManager

/**
 * The location card's target cities as the server sends them (match-city codes) → (code, city
 * name) for the picker; codes that are not numbers or have no known name are dropped.
 */
internal fun List<String>.resolveTargetCitiesFromApi(): List<Pair<Int, String>> = mapNotNull { raw ->
    val code = raw.trim().toIntOrNull() ?: return@mapNotNull null
    val name = LocalLocationManager.getMatchCityNameByCode(code.toString()) ?: return@mapNotNull null
    code to name
}

/** The picked cities as the codes the meet bell requests send (order kept, repeats dropped). */
internal fun buildMeetBellTargetCityIds(locations: List<Pair<Int, String>>): List<String> =
    locations.map { it.first.toString() }.distinct()
