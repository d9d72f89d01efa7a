/*
 * Loads the saved recommendation filter from RecommendApi and copies it into the caller's Compose
 * state holders. The network call runs in the caller's coroutine. If it returns a result, a
 * Main-dispatcher coroutine turns the location code into code/name pairs, then sets the gender and
 * the age range, both as old start/end values and as the slider range. The function returns
 * without waiting for those writes.
 */
package business.meet

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.model.api.RecommendApi
import business.model.singleton.LocalLocationManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import platform.util.log

internal suspend fun CoroutineScope.loadRecommendFilter(
    locations: SnapshotStateList<String>,
    locationNames: SnapshotStateList<String>,
    oldProvinceCode: MutableState<String>,
    oldCityCode: MutableState<String>,
    province: MutableState<Pair<String, String>>,
    city: MutableState<Pair<String, String>>,
    genderState: MutableState<Int>,
    originGenderState: MutableState<Int>,
    oldStartAge: MutableState<Int>,
    oldEndAge: MutableState<Int>,
    sliderPosition: MutableState<ClosedFloatingPointRange<Float>>
) {
    // A null response returns early and leaves every state holder unchanged.
    val result =RecommendApi.getFiletRecommend() ?: return
    // Launched in the receiver scope and not joined, so the state is updated later on the main
    // thread.
    launch(Dispatchers.Main) {
        result.data?.locationCode?.let {
            LocalLocationManager.getAreaByCode(it).apply {
                log("MeetFilterPage", "localLocations :: $this")
                locations.clear()
                locationNames.clear()
                this?.let { list ->
                    list.forEach {
                        locations.add(it.first)
                        locationNames.add(it.second)
                    }
                }
                // A missing entry becomes "", so a single-entry area list gives a province code
                // and an empty city code.
                oldProvinceCode.value = locations.getOrElse(0) { "" }
                oldCityCode.value = locations.getOrElse(1) { "" }
                // Unlike the old codes, province and city keep their previous values when the
                // entry is missing.
                this?.getOrNull(0)?.let { province.value = it }
                this?.getOrNull(1)?.let { city.value = it }
            }
        }
        result.data?.priorityGender?.let {
            // A gender of 0 leaves the current selection in place.
            if (it != 0) {
                genderState.value = it
            }
        }
        originGenderState.value = genderState.value
        val minAge = result.data?.minAge?:18
        val maxAge = result.data?.maxAge?:50
        // Ages default to 18 and 50 and are then clamped, so minAge 16 becomes 18 and maxAge 60
        // becomes 50.
        val portraitMinAge = minAge.coerceIn(18,50)
        val portraitMaxAge = maxAge.coerceIn(18,50)
        oldStartAge.value = portraitMinAge
        oldEndAge.value = portraitMaxAge
        sliderPosition.value = portraitMinAge.toFloat()..portraitMaxAge.toFloat()
    }
}
