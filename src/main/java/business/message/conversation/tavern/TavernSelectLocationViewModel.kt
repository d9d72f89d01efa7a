/*
 * Holds the state for a tavern city picker and builds the rows it shows. loadCities reads every
 * match city on the IO dispatcher and sorts them by pinyin letter, then name. It also fetches
 * recommended cities from UserApi, then publishes both lists on the main thread and reconciles the
 * selection. The selection is a list of (cityId, name) pairs capped at five. initSelection records
 * a snapshot that hasSelectionChanged compares against. loadCities refreshes that snapshot only
 * when the selection still matched it.
 */
package business.message.conversation.tavern

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import business.message.model.TavernGuessCity
import business.model.api.UserApi
import business.model.singleton.LocalLocationManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.mutableStateListOf
import library.util.PinyinUtils

class TavernSelectLocationViewModel : ViewModel() {

    var allCities by mutableStateOf<List<TavernCityItem>>(emptyList())

    var recommendCities by mutableStateOf<List<TavernCityItem>>(emptyList())

    var recommendTitle by mutableStateOf("")

    var query by mutableStateOf("")

    /** 已选 (cityId, cityName) */
    val selectedCities = mutableStateListOf<Pair<Int, String>>()

    /**
     * Set only at the end of the main-thread publish, so later loadCities calls return early once
     * a load has finished.
     */
    var citiesLoaded by mutableStateOf(false)

    /**
     * 仅在已选列表为空时写入进入页时的已选城市，并记录其 cityId 快照，用于判断用户是否改过。
     */
    fun initSelection(ids: List<Int>, names: List<String>) {
        if (selectedCities.isNotEmpty()) return
        // Walks to the longer list's length and fills gaps with 0 or "", which the filter then
        // drops. For example, ids [1, 2] with names ["A"] keep only (1, "A").
        val targetSize = maxOf(ids.size, names.size)
        for (i in 0 until targetSize) {
            val city = ids.getOrElse(i) { 0 } to names.getOrElse(i) { "" }
            if (city.first != 0 && city.second.isNotBlank()) {
                selectedCities.add(city)
            }
        }
        initialSelectedCityIds = selectedCities.map { it.first }.sorted()
    }

    /** 与进入页时相比，已选城市集合（仅比较 cityId）是否发生变化 */
    fun hasSelectionChanged(): Boolean {
        // Sorting makes order irrelevant, so [3, 1] equals [1, 3]. Names are ignored, and a
        // duplicate id counts in the comparison.
        val now = selectedCities.map { it.first }.sorted()
        return now != initialSelectedCityIds
    }

    /** 进入页时已选城市的 cityId（已排序） */
    private var initialSelectedCityIds: List<Int> = emptyList()

    fun loadCities() {
        if (citiesLoaded) return
        viewModelScope.launch(Dispatchers.IO) {
            // Runs before getCitySortLetter and matchesCityKeyword are used on these cities.
            PinyinUtils.ensureLoaded()
            val rawCities = LocalLocationManager.getAllMatchCities()
            val cityItems = rawCities.map { (id, name) ->
                TavernCityItem(
                    id = id,
                    name = name,
                    letter = PinyinUtils.getCitySortLetter(name),
                    isHot = false
                )
            }.sortedWith(compareBy({ it.letter }, { it.name }))

            val recommendEnvelope = UserApi.getTavernGuessCities()
            val recommendData = recommendEnvelope?.data
            // A null envelope, data or cities list gives no recommendations, and guesses that
            // cannot be resolved are dropped.
            val recommended = recommendData?.cities
                ?.mapNotNull { resolveGuessCity(it, cityItems) }
                .orEmpty()

            withContext(Dispatchers.Main) {
                allCities = cityItems
                recommendTitle = recommendData?.title.orEmpty()
                recommendCities = recommended
                // Checked before normalizing, because normalizing can swap ids for the canonical
                // ones. If the user had not changed anything, the snapshot is retaken so that this
                // swap alone does not count as a change.
                val unchanged = !hasSelectionChanged()
                normalizeSelectedCities()
                if (unchanged) initialSelectedCityIds = selectedCities.map { it.first }.sorted()
                citiesLoaded = true
            }
        }
    }

    private fun resolveGuessCity(guess: TavernGuessCity, allCities: List<TavernCityItem>): TavernCityItem? {
        // The name comes from the local lookup by code, or else from the guess itself. Both are
        // trimmed, and a blank value counts as missing.
        val resolvedName = LocalLocationManager.getMatchCityNameByCode(guess.cityId)?.trim()?.takeIf { it.isNotEmpty() }
            ?: guess.name.trim().takeIf { it.isNotEmpty() }
            ?: return null
        val byName = allCities.firstOrNull { it.name == resolvedName }
        // A name match reuses the local city's id but clears its letter and takes isHot from the
        // guess.
        if (byName != null) return byName.copy(letter = "", isHot = guess.isHot)

        // If no local city has this name, the guess is kept only when its cityId parses to a
        // nonzero Int.
        val parsedId = guess.cityId.toIntOrNull() ?: return null
        if (parsedId == 0) return null
        return TavernCityItem(id = parsedId, name = resolvedName, letter = "", isHot = guess.isHot)
    }

    private fun canonicalCity(city: TavernCityItem): TavernCityItem {
        // Matches on name alone and falls back to the given item, so ids from recommendations map
        // to local ids.
        return allCities.firstOrNull { it.name == city.name } ?: city
    }

    fun normalizeSelectedCities() {
        if (allCities.isEmpty() || selectedCities.isEmpty()) return
        // Keyed by canonical name, so the first entry per name wins and order is kept. For
        // example, [(7, "A"), (9, "A")] becomes [(A's local id, "A")].
        val normalized = LinkedHashMap<String, Pair<Int, String>>()
        selectedCities.forEach { selected ->
            val matched = allCities.firstOrNull { it.name == selected.second }
            val canonical = if (matched != null) matched.id to matched.name else selected
            if (normalized[canonical.second] == null) {
                normalized[canonical.second] = canonical
            }
        }
        val normalizedList = normalized.values.toList()
        // The state list is rewritten only when its contents differ.
        if (normalizedList != selectedCities.toList()) {
            selectedCities.clear()
            selectedCities.addAll(normalizedList)
        }
    }

    fun getListItems(): List<TavernCityListItem> {
        val q = query.trim()
        val source = if (q.isEmpty()) {
            allCities
        } else {
            allCities.filter { city ->
                PinyinUtils.matchesCityKeyword(city.name, city.letter, q)
            }
        }

        if (source.isEmpty()) return emptyList()

        val result = mutableListOf<TavernCityListItem>()
        var lastLetter = ""
        // A header is added whenever the letter changes, which relies on allCities being sorted by
        // letter. Letters B, B, C give Header B, row, row, Header C, row.
        source.forEach { city ->
            if (city.letter != lastLetter) {
                lastLetter = city.letter
                result.add(TavernCityListItem.LetterHeader(lastLetter))
            }
            result.add(TavernCityListItem.CityRow(city))
        }
        return result
    }

    fun isSelected(city: TavernCityItem): Boolean {
        val canonical = canonicalCity(city)
        // Matches by id or name, so an entry with another id but the same name still counts as
        // selected.
        return selectedCities.any { it.first == canonical.id || it.second == canonical.name }
    }

    fun toggleCity(city: TavernCityItem, onMaxReached: () -> Unit) {
        val canonical = canonicalCity(city)
        val idx = selectedCities.indexOfFirst { it.first == canonical.id || it.second == canonical.name }
        if (idx >= 0) {
            selectedCities.removeAt(idx)
            return
        }
        // 最多可选 5 个城市
        if (selectedCities.size >= 5) {
            onMaxReached()
            return
        }
        selectedCities.add(canonical.id to canonical.name)
    }

    fun removeCity(cityId: Int) {
        val removedName = selectedCities.firstOrNull { it.first == cityId }?.second
        // Removes at most one entry: the first whose id equals cityId or whose name equals that of
        // the first entry with this id.
        val idx = selectedCities.indexOfFirst { it.first == cityId || (removedName != null && it.second == removedName) }
        if (idx >= 0) selectedCities.removeAt(idx)
    }
}
