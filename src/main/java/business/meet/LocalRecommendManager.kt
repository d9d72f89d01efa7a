package business.meet

import business.account.model.singleton.AccountManager
import business.model.api.RecommendApi
import business.model.singleton.LocalLocationManager

/** The meet filter as the filter page edits it (ages, a 6-digit area code, preferred gender 1/2/3). */
data class MeetFilterInfo(
    val min_age: Int,
    val max_age: Int,
    val location_code: String,
    val pref_gender: Int,
)

/** Reads the saved meet filter for the filter page. */
object LocalRecommendManager {
    private const val DEFAULT_MIN_AGE = 18
    private const val DEFAULT_MAX_AGE = 50

    /**
     * The filter saved on the server (v1/meet/filter_recommend, written by
     * RecommendApi.saveFilterRecommend); missing or unset ages fall back to the page's 18–50, a
     * missing area to "" (no area).
     */
    suspend fun getFilterInfo(): MeetFilterInfo {
        val bean = RecommendApi.getFiletRecommend()?.data
        return MeetFilterInfo(
            min_age = bean?.minAge?.takeIf { it > 0 } ?: DEFAULT_MIN_AGE,
            max_age = bean?.maxAge?.takeIf { it > 0 } ?: DEFAULT_MAX_AGE,
            location_code = bean?.locationCode.orEmpty(),
            pref_gender = bean?.priorityGender ?: 0,
        )
    }
}

/**
 * The filter page's gender tile for a saved preference: 1 male only, 2 female only, 3 both; an
 * unset value gets the page's default (the other gender for men, both for everyone else).
 */
fun getGenderData(prefGender: Int): Int =
    if (prefGender in 1..3) prefGender else if (AccountManager.account.gender == 1) 2 else 3

/** Looks up the name of a province / city area code and hands it to [onResult] (nothing when unknown). */
fun LocalLocationManager.areaCodeToAreaName(code: String, onResult: (String) -> Unit) {
    val name = getAreaByCode(code)?.lastOrNull()?.second?.takeIf { it.isNotEmpty() }
        ?: getMatchCityNameByCode(code)
        ?: return
    onResult(name)
}
