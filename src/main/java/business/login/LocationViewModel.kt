/*
 * Holds the location picker state as Compose state: a dialog flag, per-column scroll flags and the
 * chosen province, city and district.
 */
package business.login

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

class LocationViewModel(
    list: List<String>?,
    names: List<String>?,
    strProvinces: String,
    strCity: String,
    strDistrict: String
) : ViewModel() {
    var nextStepEnable by mutableStateOf(false)
    var clickLocation by mutableStateOf(false)
    var firstScroll by mutableStateOf(false)
    var secondScroll by mutableStateOf(false)
    var thirdScroll by mutableStateOf(false)
    var showChooseLocationDialog by mutableStateOf(false)
    /**
     * Each level is a (code, name) pair read from list and names at indexes 0, 1 and 2. The calls
     * pass "0" and the matching str* text as their default values. After construction the three
     * pairs are independent state values, so changing a province does not reset city or district.
     */
    var province by mutableStateOf(
        Pair(
            list.getItemWithDefaultValue(0, "0"),
            names.getItemWithDefaultValue(0, strProvinces)
        )
    )
    var city by mutableStateOf(
        Pair(
            list.getItemWithDefaultValue(1, "0"),
            names.getItemWithDefaultValue(1, strCity)
        )
    )
    var district by mutableStateOf(
        Pair(
            list.getItemWithDefaultValue(2, "0"),
            names.getItemWithDefaultValue(2, strDistrict)
        )
    )
}
