/*
 * Lets the user pick a province, city and district through RegisterEnterLocation, then saves the
 * choice after confirmation. EditLocationPage passes copies of its lists to EditLocation, which
 * keeps the six code and name values in saveable state. When a selection is reported, the values
 * are stored and a dialog asks for confirmation. OK sends the three codes to
 * UserApi.updateLocation and then pops with the code and name pairs under the "editLocationPage"
 * key.
 */
package business.me

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.me_edit_location_dialog_content
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import business.login.RegisterEnterLocation
import business.model.api.UserApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.widget.dialog.showAlertDialog
import platform.pop
import platform.popWithResult

class EditLocationPage(
    val list: List<String> = emptyList(),
    private val names: List<String> = emptyList(),
) : RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // toList hands EditLocation its own copies of the lists.
        EditLocation(
            list.toList(), names.toList()
        )
    }

    companion object {
        const val ROUTE = "editLocationPage"
    }
}

@Composable
internal fun EditLocation(list: List<String>, names: List<String>) {
    val scope = rememberCoroutineScope()
    var provinceCode = rememberSaveable { mutableStateOf("") }
    var provinceName = rememberSaveable { mutableStateOf("") }
    var cityCode = rememberSaveable { mutableStateOf("") }
    var cityName = rememberSaveable { mutableStateOf("") }
    var districtCode = rememberSaveable { mutableStateOf("") }
    var districtName = rememberSaveable { mutableStateOf("") }
    // The values are stored before the dialog opens, so the OK callback, which runs later, reads
    // them through the state objects. The pop follows updateLocation in the same IO coroutine.
    val onSelected = remember(provinceCode, provinceName, cityCode, cityName, districtCode, districtName, scope) {
        { province: Pair<String, String>, city: Pair<String, String>, district: Pair<String, String> ->
            provinceCode.value = province.first
            provinceName.value = province.second
            cityCode.value = city.first
            cityName.value = city.second
            districtCode.value = district.first
            districtName.value = district.second
            // Confirm before saving the location and returning it to the previous page
            showAlertDialog(null, Res.string.me_edit_location_dialog_content,
                Res.string.common_ok, {
                    scope.launch(Dispatchers.IO) {
                        UserApi.updateLocation(listOf(provinceCode.value, cityCode.value, districtCode.value))
                        popWithResult("editLocationPage", listOf(provinceCode.value to provinceName.value,
                            cityCode.value to cityName.value, districtCode.value to districtName.value))
                    }
                },
                Res.string.common_cancel)
        }
    }
    // Gives RegisterEnterLocation ::pop, onSelected and the page's list and names.
    RegisterEnterLocation(0,
        0, ::pop,
        onSelected,
        false, list, names)
}
