/*
 * Loads a roaming status and a city list from the server, keeps up to five selected cities, and
 * writes the selection back when the user leaves. The status load and the city load can finish in
 * either order. Both end by calling mergeServerWanderCityIfNeeded, which fills an empty selection
 * from the server's comma-joined names once allCities is present. Typed text is debounced into
 * searchQuery, and a second collector rebuilds listItems off the main thread whenever searchQuery
 * or allCities changes. Activation sends the chosen package, refreshes status, then selects the
 * city the user tapped before activating.
 */
package business.community

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import business.community.model.WanderPackage
import business.community.model.WanderStatusData
import business.message.conversation.tavern.TavernCityItem
import business.message.conversation.tavern.TavernCityListItem
import business.message.model.TavernGuessCity
import business.model.api.CommunityApi
import business.model.api.UserApi
import business.model.singleton.LocalLocationManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collectLatest

import library.extension.mutableStateListOf
import library.util.PinyinUtils

import platform.util.currentTimeMillis
import platform.util.toast

import java.util.concurrent.CancellationException
import library.request.ResultException

/**
 * 同城漫游 ViewModel，管理状态、城市数据和操作逻辑
 */
class SameCityRoamingViewModel : ViewModel() {

    // --- 服务端状态 ---
    var isActive by mutableStateOf(false)
    var expireAt by mutableStateOf(0L)

    /** 服务器端逗号拼接的城市名字符串 */
    var serverWanderCity by mutableStateOf("")

    /** 用户选中城市，key=id, value=name */
    val selectedCities: SnapshotStateList<Pair<Int, String>> = mutableStateListOf<Pair<Int, String>>()

    /** 充值套餐列表 */
    var packages by mutableStateOf<List<WanderPackage>>(emptyList())

    /** 用户选中的套餐类型 */
    var selectedPackageType by mutableIntStateOf(0)

    /** 状态是否已加载完成 */
    var statusLoaded by mutableStateOf(false)

    // --- 城市数据 ---
    var allCities by mutableStateOf<List<TavernCityItem>>(emptyList())
    /**
     * Raw input text; only the debounced searchQuery drives filtering.
     */
    var query by mutableStateOf("")
    var searchQuery by mutableStateOf("")
    /**
     * Set only when a load has finished, so it blocks repeat loads only after that point.
     */
    var citiesLoaded by mutableStateOf(false)
    /**
     * Entries have an empty letter and take isHot from the guess response.
     */
    var recommendCities by mutableStateOf<List<TavernCityItem>>(emptyList())
    var recommendTitle by mutableStateOf("")
    /**
     * Flat list of letter headers and city rows built by buildListItems.
     */
    var listItems by mutableStateOf<List<TavernCityListItem>>(emptyList())

    // --- 内部状态 ---
    private var initialServerWanderCity = ""
    /**
     * Paired with statusFetchedAt so syncedNow can advance server time by elapsed local time.
     */
    private var serverTime: Long = 0L
    private var statusFetchedAt: Long = 0L
    /**
     * Last city tapped while inactive; activate selects it after a successful activation.
     */
    private var pendingCity: TavernCityItem? = null
    /**
     * Makes activate ignore calls while a request is running; the catch branches clear it.
     */
    var activateLoading = false
    var exitHandled = false


    init {
        viewModelScope.launch {
            // collectLatest cancels the pending delay when query changes, so only text left
            // unchanged for 500 ms is published. Typing "b" then "be" within that time publishes
            // only "be". Clearing the field publishes at once.
            snapshotFlow { query }.collectLatest { currentQuery ->
                if (currentQuery.isEmpty()) {
                    searchQuery = ""
                } else {
                    delay(500)
                    searchQuery = currentQuery
                }
            }
        }
        viewModelScope.launch {
            // Pairing both values rebuilds the list when either changes, and collectLatest drops a
            // build that is still running.
            snapshotFlow { searchQuery to allCities }.collectLatest { (keyword, cities) ->
                if (cities.isEmpty()) {
                    listItems = emptyList()
                    return@collectLatest
                }
                // A keyword of only spaces becomes empty, which gives the full grouped list.
                val normalizedKeyword = keyword.trim()
                listItems = withContext(Dispatchers.Default) {
                    buildListItems(cities, normalizedKeyword)
                }
            }
        }
    }

    /** 加载全部数据 */
    fun loadData() {
        // Two independent launches; either may finish first.
        loadStatus()
        loadCities()
    }

    /** 加载服务端状态 */
    fun loadStatus() {
        viewModelScope.launch(Dispatchers.IO) {
            // A null response ends the coroutine and leaves statusLoaded false.
            val status = CommunityApi.wanderStatus()?.data ?: return@launch
            withContext(Dispatchers.Main) {
                applyStatus(status)
                statusLoaded = true
            }
        }
    }

    /** 加载城市数据（内置+推荐） */
    fun loadCities() {
        if (citiesLoaded) return
        viewModelScope.launch(Dispatchers.IO) {
            PinyinUtils.ensureLoaded()
            // Sorting by letter, then name, keeps each letter in one run, so buildListItems emits
            // one header per letter.
            val cityMap = LocalLocationManager.getAllMatchCities().map { (id, name) ->
                TavernCityItem(
                    id = id, name = name,
                    letter = PinyinUtils.getCitySortLetter(name),
                    isHot = false,
                    province = LocalLocationManager.getProvinceNameByCityCode(id),
                    displayName = PinyinUtils.getCityDisplayName(name),
                    pinyinName = PinyinUtils.getCityPinyinDisplayName(name),
                    searchPinyin = PinyinUtils.getCitySearchPinyin(name),
                    searchInitials = PinyinUtils.getCitySearchInitials(name),
                )
            }.sortedWith(compareBy<TavernCityItem>({ it.letter }, { it.name }))

            // Runs after the local list is built because resolveGuessCity matches guesses against
            // cityMap.
            val recommend = UserApi.getTavernGuessCities()
            val recommendedCities = recommend?.data?.cities
                ?.mapNotNull { guess -> resolveGuessCity(guess, cityMap) }.orEmpty()
            withContext(Dispatchers.Main) {
                allCities = cityMap
                recommendTitle = recommend?.data?.title.orEmpty()
                recommendCities = recommendedCities
                citiesLoaded = true
                // Normalizing first swaps any existing selections for dictionary ids; the merge
                // then adds server cities only if the selection is still empty.
                normalizeSelectedCities()
                mergeServerWanderCityIfNeeded()
            }
        }
    }

    private fun resolveGuessCity(
        guess: TavernGuessCity,
        currentCities: List<TavernCityItem>,
    ): TavernCityItem? {
        // Prefers the local name for the code, then the trimmed guess name; if both are blank
        // there is no city.
        val cityName = LocalLocationManager.getMatchCityNameByCode(guess.cityId)
            ?.trim()?.takeIf { it.isNotEmpty() }
            ?: guess.name.trim().takeIf { it.isNotEmpty() }
            ?: return null
        val matchedCity = currentCities.firstOrNull { city -> city.name == cityName }
        if (matchedCity != null) {
            // A name match reuses the dictionary entry but clears letter so it is not grouped.
            return matchedCity.copy(isHot = guess.isHot, letter = "")
        }
        val resolvedId = guess.cityId.toIntOrNull()
        // An unmatched guess with id "0" or a non-numeric id is dropped.
        if (resolvedId == 0) {
            return null
        }
        return TavernCityItem(
            id = resolvedId ?: return null,
            name = cityName,
            letter = "",
            isHot = guess.isHot,
        )
    }

    /** 将 recommend 返回的城市统一替换成 allCities 里的标准对象 */
    private fun canonicalCity(city: TavernCityItem): TavernCityItem {
        // Matches by name only; the given object is returned unchanged when no name matches.
        return allCities.firstOrNull { it.name == city.name } ?: city
    }

    /** 将已选城市补成国内城市字典里的标准对象，避免重复或 id 不一致 */
    private fun normalizeSelectedCities() {
        if (allCities.isEmpty() || selectedCities.isEmpty()) return

        // Keyed by name, so the first entry per name wins and order is kept. For example,
        // [(12,"A"),(99,"A")] with dictionary A id 7 becomes [(7,"A")].
        val normalized = LinkedHashMap<String, Pair<Int, String>>()
        selectedCities.forEach { (id, name) ->
            val matched = allCities.firstOrNull { it.name == name }
            val selection = matched?.let { it.id to it.name } ?: (id to name)
            normalized.getOrPut(selection.second) { selection }
        }

        val normalizedList = normalized.values.toList()
        // Rewrites the state list only when something differs, which avoids needless snapshot
        // changes.
        if (normalizedList != selectedCities.toList()) {
            selectedCities.clear()
            selectedCities.addAll(normalizedList)
        }
    }

    /** 判断城市是否已选中（通过 id 或 name 匹配） */
    fun isSelected(city: TavernCityItem): Boolean {
        val canonical = canonicalCity(city)
        // Matches by id or by name, so an entry with a stale id is still found.
        return selectedCities.any { it.first == canonical.id || it.second == canonical.name }
    }

    /** 判断城市是否已选中（通过 cityId 匹配） */
    fun isSelected(cityId: Int): Boolean = selectedCities.any { it.first == cityId }

    /** 城市选择点击处理 */
    fun onCityClick(city: TavernCityItem, isVip: Boolean, onNeedActivate: () -> Unit, onMaxReached: () -> Unit) {
        // 未激活非VIP：点击弹激活弹窗，不选择城市
        if (!isVip && !isActive) {
            // Later taps overwrite the earlier pending city.
            pendingCity = city
            onNeedActivate()
            return
        }
        toggleCity(city, onMaxReached)
    }

    /** 切换城市选中状态 */
    fun toggleCity(city: TavernCityItem, onMaxReached: () -> Unit) {
        val canonical = canonicalCity(city)
        val index = selectedCities.indexOfFirst { it.first == canonical.id || it.second == canonical.name }
        if (index >= 0) {
            // 取消选择
            selectedCities.removeAt(index)
        } else {
            // 选择新城市
            if (selectedCities.size >= 5) {
                onMaxReached()
                return
            }
            selectedCities.add(canonical.id to canonical.name)
        }
    }

    /** 移除指定城市 */
    fun removeCity(cityId: Int) {
        // Removes one entry: the first one matching the id, or an entry with the same name as the
        // one stored under that id.
        val targetName = selectedCities.firstOrNull { it.first == cityId }?.second
        val index = selectedCities.indexOfFirst {
            it.first == cityId || (targetName != null && it.second == targetName)
        }
        if (index >= 0) selectedCities.removeAt(index)
    }

    /** 选择充值套餐 */
    fun selectPackage(packageType: Int) {
        selectedPackageType = packageType
    }

    /** 固定底栏点击：非VIP未激活 → 弹激活弹窗 */
    fun onBottomButtonClick(isVip: Boolean, onNeedActivate: () -> Unit) {
        if (!isVip && !isActive) {
            onNeedActivate()
        }
    }

    /** 激活 */
    fun activate(onNeedRecharge: (Int) -> Unit, onSuccess: () -> Unit) {
        // No packages loaded means nothing happens and no callback runs.
        val pkg = getSelectedPackage() ?: return
        if (activateLoading) return
        activateLoading = true
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val response = CommunityApi.wanderActivate(pkg.packageType)
                // Null data ends the coroutine without calling any callback.
                val result = response.data ?: return@launch
                // 激活成功后立即拉取最新 status，用服务器真实数据刷新
                val latestStatus = CommunityApi.wanderStatus()?.data
                withContext(Dispatchers.Main) {
                    if (latestStatus != null) {
                        applyStatus(latestStatus)
                    } else {
                        // 拉新失败时降级：用 activate 响应更新状态
                        isActive = true
                        expireAt = result.expireAt
                        if (result.wanderCity.isNotBlank()) {
                            serverWanderCity = result.wanderCity
                        }
                    }
                    // 激活前点击的城市在激活后自动选中
                    pendingCity?.let { pending ->
                        if (!isSelected(pending) && selectedCities.size < 5) {
                            val canonical = canonicalCity(pending)
                            selectedCities.add(canonical.id to canonical.name)
                        }
                        pendingCity = null
                    }
                    onSuccess()
                }
            } catch (e: CancellationException) {
                // 协程取消：重置状态后继续抛出
                activateLoading = false
                throw e
            } catch (e: Exception) {
                activateLoading = false
                // Looks through the cause chain, so a wrapped ResultException is still recognized.
                val resultException = e.findResultException()
                withContext(Dispatchers.Main) {
                    // Error code 30001 calls onNeedRecharge with the selected package's coin, or 0
                    // if there is none; other errors show a toast.
                    if (resultException?.errorCode == 30001) {
                        onNeedRecharge(getSelectedPackage()?.coin ?: 0)
                    } else {
                        toast(e)
                    }
                }
            }
        }
    }

    /** 离开时检查是否需要保存城市变更（激活状态下或 VIP） */
    suspend fun syncCityOnExitIfNeeded(isVip: Boolean): Boolean {
        // Names are sorted and comma-joined, so [(3,"B"),(1,"A")] gives "A,B". Comparison with
        // server strings is exact text.
        val selectedCitiesText = selectedCities.map { it.second }.sorted().joinToString(",")
        val selectionChanged = selectedCitiesText != initialServerWanderCity

        // Only active or VIP users save, and only when the text differs from the last known server
        // value. A failed save leaves serverWanderCity as it was, so the next exit tries again.
        if (isActive || isVip) {
            if (selectedCitiesText != serverWanderCity) {
                val success = CommunityApi.wanderSetCity(selectedCitiesText)
                if (success) {
                    serverWanderCity = selectedCitiesText
                }
            }
        }

        // Reports a change against the first loaded server value even when no save was sent.
        return selectionChanged
    }

    /** 用 wanderStatus 数据更新所有状态 */
    private fun applyStatus(status: WanderStatusData) {
        isActive = status.isActive
        expireAt = status.expireAt
        // A non-positive server time keeps the earlier pair, so syncedNow keeps using it.
        if (status.serverTime > 0) {
            serverTime = status.serverTime
            statusFetchedAt = currentTimeMillis()
        }
        // Stays empty while the server reports no cities, so the first non-empty value becomes the
        // baseline.
        if (initialServerWanderCity.isEmpty()) {
            initialServerWanderCity = status.wanderCity
        }
        serverWanderCity = status.wanderCity
        packages = status.packages
        // Defaults to the first package only when nothing has been chosen yet.
        if (selectedPackageType == 0) {
            selectedPackageType = status.packages.firstOrNull()?.packageType ?: 0
        }
        // 从 serverWanderCity 初始化城市选择（如果 allCities 尚未加载，此处为空，后续 mergeServerWanderCityIfNeeded 处理）
        if (selectedCities.isEmpty()) {
            mergeServerWanderCityIfNeeded()
        }
    }

    /** 尝试将 serverWanderCity 合并到 selectedCities（仅当 serverWanderCity 非空且 selectedCities 为空时） */
    private fun mergeServerWanderCityIfNeeded() {
        if (serverWanderCity.isBlank() || selectedCities.isNotEmpty()) return
        // "A, B,,C" yields A, B, C. Names missing from allCities are skipped, and at most five are
        // added.
        val serverCityNames = serverWanderCity.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        serverCityNames.forEach { name ->
            val matched = allCities.firstOrNull { it.name == name }
            if (matched != null && !isSelected(matched) && selectedCities.size < 5) {
                selectedCities.add(matched.id to matched.name)
            }
        }
    }

    /** 获取当前选中的充值套餐 */
    fun getSelectedPackage(): WanderPackage? {
        // Falls back to the first package when the chosen type is missing; null when the list is
        // empty.
        return packages.firstOrNull { it.packageType == selectedPackageType } ?: packages.firstOrNull()
    }

    /** 当前选择的城市与首次加载时服务器上存储的是否不同 */
    fun hasSelectionChanged(): Boolean {
        // Same sorted, comma-joined format as the exit sync.
        val current = selectedCities.map { it.second }.sorted().joinToString(",")
        return current != initialServerWanderCity
    }

    /** 当前服务器同步时间（毫秒时间戳） */
    fun syncedNow(): Long {
        if (serverTime > 0 && statusFetchedAt > 0) {
            // Example: serverTime 1,000,000 fetched at local time 500,000; at local time 503,000
            // this returns 1,003,000.
            return serverTime + (currentTimeMillis() - statusFetchedAt)
        }
        return currentTimeMillis()
    }

    private fun buildListItems(
        cities: List<TavernCityItem>,
        keyword: String,
    ): List<TavernCityListItem> {
        // Search matching is left entirely to PinyinUtils.matchesCityKeyword.
        val filtered = if (keyword.isEmpty()) cities
        else cities.filter { city -> PinyinUtils.matchesCityKeyword(city, keyword) }

        if (filtered.isEmpty()) return emptyList()

        val items = mutableListOf<TavernCityListItem>()
        if (keyword.isEmpty()) {
            // 无搜索关键词：按字母分组显示
            var lastLetter = ""
            filtered.forEach { city ->
                if (city.letter != lastLetter) {
                    lastLetter = city.letter
                    items += TavernCityListItem.LetterHeader(lastLetter)
                }
                items += TavernCityListItem.CityRow(city)
            }
        } else {
            // 有搜索关键词：直接平铺匹配结果，不分字母
            filtered.forEach { city ->
                items += TavernCityListItem.CityRow(city)
            }
        }
        return items
    }
}

private const val ROAMING_SEARCH_DEBOUNCE_MS = 500L

internal const val MAX_ROAMING_CITY_COUNT = 5

internal const val MAX_ROAMING_SEARCH_LENGTH = 10

/**
 * Returns the first ResultException walking from the receiver through each cause. Returns null
 * when there is none or the receiver is null.
 */
internal fun Throwable?.findResultException(): ResultException? {
    var current = this
    while (current != null) {
        if (current is ResultException) {
            return current
        }
        current = current.cause
    }
    return null
}
