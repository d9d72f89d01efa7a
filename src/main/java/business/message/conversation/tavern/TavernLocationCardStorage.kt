/*
 * Persists up to five location-card cities as a JSON list under one key-value entry and reads them
 * back as id-name pairs. Loading treats a missing, empty or undecodable entry as no cities. It
 * drops id 0 and prefers the name LocalLocationManager gives for the code over the stored one.
 * Saving drops id 0 and blank names, and writes an empty string if encoding fails.
 */
package business.message.conversation.tavern

import business.model.singleton.LocalLocationManager
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import platform.util.readString
import platform.util.writeString

private const val MAX_SAVED_CITY_COUNT = 5

object TavernLocationCardStorage {

    fun loadSavedCities(): List<Pair<Int, String>> {
        val savedCities: List<TavernSavedCity>? =
            readString("KV_TAVERN_LOCATION_CARD_CITIES")?.let { json ->
                if (json.isEmpty()) {
                    null
                } else {
                    try {
                        jsonUtil.decodeFromString<List<TavernSavedCity>>(json)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
        return savedCities.orEmpty()
            .mapNotNull { city ->
                val id = city.id
                // Id 0 is dropped, as is any entry whose current and stored names are both blank.
                if (id == 0) {
                    null
                } else {
                    // Prefer the current name for the city code, fall back to the stored name.
                    val resolvedCityName =
                        LocalLocationManager.getMatchCityNameByCode(id.toString())?.ifBlank { null }
                            ?: city.name.ifBlank { null }

                    resolvedCityName?.let { id to it }
                }
            }
            .take(MAX_SAVED_CITY_COUNT)
    }

    fun saveCities(cities: List<Pair<Int, String>>) {
        // Filtering runs before truncation, so invalid entries never take one of the five slots.
        val payload =
            cities
                .filter { (id, name) -> id != 0 && name.isNotBlank() }
                .take(MAX_SAVED_CITY_COUNT)
                .map { (id, name) -> TavernSavedCity(id = id, name = name) }
        val json =
            try {
                jsonUtil.encodeToString(payload)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        writeString("KV_TAVERN_LOCATION_CARD_CITIES", json ?: "")
    }
}
