/*
 * Builds the meet filter screen. A route wrapper hands off to a composable that holds the filter's
 * age range, area codes and names, and preferred gender as Compose state, loads the stored filter
 * on launch, and lets the user pick one of three gender options. A snapshot of the loaded values
 * sits beside the editable ones, and validNeedSave compares the two to decide whether leaving
 * needs a save. The save button and the back handler do not navigate inside the click: they write
 * an action code into one state. The next composition dispatches that code to a save, a toast and
 * pop, a plain pop, or a pop with a result, then resets it to 0.
 */
package business.meet

import androidx.compose.runtime.Composable
import business.model.bean.Account
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.gender_both_filter
import and.composeapp.generated.resources.gender_female_filter
import and.composeapp.generated.resources.gender_male_filter
import and.composeapp.generated.resources.meet_filter_both
import and.composeapp.generated.resources.meet_filter_filter
import and.composeapp.generated.resources.meet_filter_gender_set
import and.composeapp.generated.resources.meet_filter_more_female
import and.composeapp.generated.resources.meet_filter_more_male
import and.composeapp.generated.resources.meet_filter_not_save
import and.composeapp.generated.resources.meet_filter_save
import and.composeapp.generated.resources.meet_filter_story_set
import and.composeapp.generated.resources.vip_check
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.common.RegisterBackPressed
import business.me.transformLocationIdToName
import business.model.api.RecommendApi
import business.model.singleton.LocalLocationManager
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.LogCompositions
import library.extension.OnFirstLaunch
import library.extension.OnLaunch
import library.extension.background
import library.extension.noIndicationClickable
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.widget.appButtonColors
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.themeColor
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.stringResource
import platform.pop
import platform.popWithResult
import platform.setStatusAndNavigationBar
import platform.util.log
import platform.util.toast


/**
 * Registers the screen under ROUTE and renders MeetFilterContentPage as its whole content.
 */
class MeetFilterPage : RouteScreen() {
    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        MeetFilterContentPage()
    }

    companion object {
        const val ROUTE = "meetFilterPage"
    }

}

/**
 * Codes for the action state below. 0 means nothing is pending, and the dispatch block only runs
 * for values above 0.
 */
const val ACTION_SAVE_FILTER_INFO = 2
const val ACTION_SHOW_TIPS_FOR_SAVE = 3
const val ACTION_NAV_BACK = 4
const val ACTION_NAV_BACK_WITH_REFRESH = 5
@Composable
fun MeetFilterContentPage() {
    LogCompositions(msg = "compose::MeetFilterContentPage")
    val scope = rememberCoroutineScope()

    // 初始记录
    val oldProvinceCode = remember { mutableStateOf("") }
    val oldCityCode = remember { mutableStateOf("") }
    // The old ages start at 0 while startAge starts at 18, so validNeedSave reports a change
    // unless loadRecommendFilter, which receives these states, replaces them.
    val oldStartAge = remember { mutableStateOf(0) }
    val oldEndAge = remember { mutableStateOf(0) }

    // The defaults 18 and 50 seed the slider range 18f..50f. After that, these two only follow
    // sliderPosition through the effect below. validNeedSave compares them, while the save sends
    // sliderPosition itself.
    val startAge = remember { mutableStateOf(18) }
    val endAge = remember { mutableStateOf(50) }
    val sliderPosition =
        remember { mutableStateOf(startAge.value.toFloat()..endAge.value.toFloat()) }
    // The province effect fills this with the province code, then the city code. The save and
    // validNeedSave read index 0 as the province and index 1 as the city, and a missing entry
    // reads as an empty string.
    val locations = rememberSaveableMutableStateListOf<String>()               // 选中的area code
    val locationNames = rememberSaveableMutableStateListOf<String>() // 选中的name
    val locationString = rememberSaveableMutableStateOf(value = "")
    // Defaults to 2, the "more female" option, for a male account and to 3, both, otherwise.
    // rememberSaveable keeps the choice across state restoration, unlike the plain remember states
    // above.
    val genderState = rememberSaveable { mutableStateOf(value = if (AccountManager.account.gender == Account.GENDER_MALE) 2 else 3) }
    // 0 matches none of the options 1 to 3, so the gender check in validNeedSave sees a change
    // unless the load replaces it.
    val originGenderState = rememberSaveable { mutableStateOf(value = 0) }
    // Each pair is code first and name second. An empty code or an empty name counts as not set.
    val province = rememberSaveable { mutableStateOf(value = Pair("", "")) }
    val city = rememberSaveable { mutableStateOf(value = Pair("", "")) }

    // The load runs on the IO dispatcher, and the effects keyed on province, city and
    // sliderPosition react to what it writes.
    OnLaunch {
        scope.launch(Dispatchers.IO) {
            // The stored filter's area comes back as the province and city ids that getAreaCode takes.
            loadRecommendFilter(locations, locationNames, oldProvinceCode, oldCityCode, province, city, genderState, originGenderState, oldStartAge, oldEndAge, sliderPosition)
        }
    }


    // This only acts once the province has both a code and a name. It then rebuilds locations and
    // locationNames from scratch from the province and city pairs the load set.
    LaunchedEffect(province.value, city.value) {
        val provinceCode = province.value.first
        val provinceName = province.value.second
        val cityCode = city.value.first
        val cityName = city.value.second
        // Example: province ("p","P") with city ("c","") adds both codes, then resets city. That
        // changes the effect's key, so the effect runs again and rebuilds locations with the
        // province only, which drops a city code that has no name.
        if (provinceCode.isNotEmpty() && provinceName.isNotEmpty()) {
            locations.clear()
            locationNames.clear()
            locations.add(provinceCode)
            if (cityCode.isNotEmpty() && cityName.isNotEmpty()) {
                locations.add(cityCode)
            } else {
                // Writing an already empty pair leaves the key unchanged, because the default
                // state policy compares Pairs by value, so this does not restart the effect again.
                city.value = "" to ""
            }
            log("MeetFilerPage", "location = ${locations.toList()}, province=${province.value}, city =${city.value}")
            // Both names are known only when a city was kept. Otherwise the names are looked up
            // from the codes in locations, and each arrives through the callback and is appended.
            if (provinceName.isNotEmpty() && cityName.isNotEmpty()) {
                locationNames.add(provinceName)
                locationNames.add(cityName)
            } else {
                transformLocationIdToName(locations) {
                    locationNames.add(it)
                }
            }
            locationString.value = getLocationString(locationNames)
        }
    }
    // Reading locationNames here during composition means any later change to the list recomposes
    // and rejoins the string, not only the changes made inside the effect.
    locationString.value = getLocationString(locationNames)
    val firstSet = remember { mutableStateOf(true) }
    // The effect runs once on entry with the initial 18..50 range, and firstSet skips that run.
    // Only later slider changes copy into the ages. Example: 20.0..40.0 gives startAge 20 and
    // endAge 40, with toInt dropping any fraction.
    LaunchedEffect(sliderPosition.value) {
        if (firstSet.value) {
            firstSet.value = false
        } else {
            startAge.value = sliderPosition.value.start.toInt()
            endAge.value = sliderPosition.value.endInclusive.toInt()
            log("MeetFilterPage", "startAge = ${startAge.value}, endAge = ${endAge.value}")
        }
    }

    // 表单提交动作
    val action = remember { mutableStateOf(0) }

    // Declared before the dispatch block because a local function must be declared before it is
    // called.
    fun saveAndNavBack() {
        scope.launch(context = Dispatchers.IO, start = CoroutineStart.DEFAULT) {
            // The area code comes from the province and city codes, with "" standing for a missing
            // one. With only a province selected, the second argument is "".
            val areaCode = LocalLocationManager.getAreaCode(
                locations.getOrNull(0) ?: "",
                locations.getOrNull(1) ?: ""
            )
            // With an empty area code, or when the save returns false, nothing else happens and
            // the page stays open, because action has already been reset to 0.
            if (areaCode.isNotEmpty()) {
                // The two names are joined with no divider, unlike getLocationString. For example,
                // "A" and "B" become "AB".
                val locationName =
                    (locationNames.getOrNull(0) ?: "") + (locationNames.getOrNull(1) ?: "")
                val success = RecommendApi.saveFilterRecommend(
                    locationName,
                    areaCode,
                    sliderPosition.value.start.toInt(),
                    sliderPosition.value.endInclusive.toInt(),
                    genderState.value
                )
                if (success) {
                    // The action is written on the main dispatcher, and the next composition then
                    // pops with the refresh result.
                    withContext(Dispatchers.Main) {
                        action.value = ACTION_NAV_BACK_WITH_REFRESH
                    }
                }
            }
        }
    }

    // Runs during composition, so each queued action fires once. The reset at the end keeps it
    // from firing again on the next recomposition.
    if (action.value > 0) {
        when (action.value) {
            ACTION_SAVE_FILTER_INFO -> saveAndNavBack()
            ACTION_SHOW_TIPS_FOR_SAVE -> {
                // Leaves the page without saving; the toast only tells the user that the changes
                // were dropped.
                toast(Res.string.meet_filter_not_save)
                // 提示一下用户有信息没保存
                pop()
            }

            ACTION_NAV_BACK -> pop()
            // The literal has the same value as MeetFilterPage.ROUTE.
            ACTION_NAV_BACK_WITH_REFRESH -> popWithResult(
                "meetFilterPage",
                true
            )
        }
        // Clearing the action here means a failed save leaves nothing pending, and pressing save
        // again queues a fresh attempt.
        action.value = 0
    }

    // 年龄、地区或性别与初始记录不同时需要保存
    fun validNeedSave(): Boolean = !(
            startAge.value == oldStartAge.value &&
                    endAge.value == oldEndAge.value &&
                    (locations.getOrNull(0) ?: "") == oldProvinceCode.value &&
                    (locations.getOrNull(1) ?: "") == oldCityCode.value &&
                    genderState.value == originGenderState.value
            )

    // Returns true when it takes the exit itself, by queuing the toast-and-pop action because
    // there are unsaved changes, and false to leave the exit to the caller. validNeedSave is true
    // as soon as either age, the province code, the city code or the gender differs from its
    // snapshot. For example, an old city of "" with only a province selected compares equal,
    // because a missing index reads as "".
    fun handleNavBack(): Boolean {
        if (validNeedSave()) {
            // 需要校验保存还是直接退出，需要用户决定
            action.value = ACTION_SHOW_TIPS_FOR_SAVE
            return true
        }
        return false
    }

    RegisterBackPressed { handleNavBack() }
    OnFirstLaunch {
        // 页面首次加载
        setStatusAndNavigationBar(false)
    }

    Box(modifier = Modifier.fillMaxSize()) {
        Scaffold(
            title = stringResource(Res.string.meet_filter_filter),
            navigationIcon = {
                Box(
                    modifier = Modifier
                        .background(
                            appButtonColors,
                            RoundedCornerShape(size = 6.dp)
                        )
                        .padding(horizontal = 10.dp, vertical = 5.dp)
                        .noIndicationClickable {
                            // 保存按钮
                            action.value =
                                if (validNeedSave())
                                    // With changes, this saves and leaves only after the server
                                    // accepts. Without changes, it just pops.
                                    ACTION_SAVE_FILTER_INFO else ACTION_NAV_BACK
                        },
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        text = stringResource(Res.string.meet_filter_save),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color.White
                    )
                }
            },
            onNavigationClick = {
                if (!handleNavBack()) {
                    // Reached only when nothing changed. With changes, the queued action shows the
                    // toast and pops instead, so this click always leaves the page.
                    pop()
                }
            },
            content = {
                HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = 12.dp, color = backgroundColor)
                // 选择喜欢的性别
                Text(
                    text = stringResource(Res.string.meet_filter_story_set),
                    modifier = Modifier.padding(start = 15.dp, top = 15.dp),
                    color = darkTextColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Medium,
                )
                Text(
                    text = stringResource(Res.string.meet_filter_gender_set),
                    modifier = Modifier.padding(start = 15.dp, top = 4.dp, bottom = 15.dp),
                    color = lightTextColor,
                    fontSize = 15.sp,
                )
                Row(
                    modifier = Modifier.padding(horizontal = 7.5.dp)
                ) {
                    // 只喜欢男生
                    GenderPreference(
                        isSelect = genderState.value == 1,
                        drawableResource = Res.drawable.gender_male_filter,
                        title = stringResource(Res.string.meet_filter_more_male),
                        big = false
                    ) { genderState.value = 1 }
                    // 只喜欢女生
                    GenderPreference(
                        isSelect = genderState.value == 2,
                        drawableResource = Res.drawable.gender_female_filter,
                        title = stringResource(Res.string.meet_filter_more_female),
                        big = false
                    ) { genderState.value = 2 }
                    // 男生和女生都喜欢
                    GenderPreference(
                        isSelect = genderState.value == 3,
                        drawableResource = Res.drawable.gender_both_filter,
                        title = stringResource(Res.string.meet_filter_both),
                        big = true
                    ) { genderState.value = 3 }
                }

            }
        )
    }
}

/**
 * Draws one square option card. Each card in the row has weight 1, so the three share the width
 * equally. The selected state switches the border, icon tint and title color to themeColor and
 * adds a check badge.
 */
@Composable
fun RowScope.GenderPreference(
    isSelect: Boolean,
    drawableResource: DrawableResource,
    title: String,
    big: Boolean,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 7.5.dp)
            .weight(weight = 1F),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The border is always applied and turns transparent when the card is not selected, so
        // only its color follows isSelect.
        Box(
            modifier = Modifier.fillMaxWidth()
                .aspectRatio(1F)
                .border(
                    width = 1.5.dp,
                    color = if (isSelect) themeColor else Color.Transparent,
                    shape = RoundedCornerShape(6.dp)
                )
                .background(Color(0xFFF7F7F9), shape = RoundedCornerShape(6.dp))
                .noIndicationClickable { onClick() },
        ) {
            // big widens the icon from 41 to 57 dp at a fixed 37 dp height. The bottom padding
            // lifts the icon above the title, which sits at the bottom center.
            ResImage(
                res = drawableResource,
                modifier = Modifier.padding(bottom = 20.dp).size(
                    width = if (big) 57.dp else 41.dp,
                    height = 37.dp
                ).align(alignment = Alignment.Center),
                colorFilter = ColorFilter.tint(color = if (isSelect) themeColor else Color(0xFFAAAAAA))
            )
            Text(
                modifier = Modifier.padding(bottom = 10.dp).align(alignment = Alignment.BottomCenter),
                text = title,
                fontSize = 14.sp,
                color = if (isSelect) themeColor else middleTextColor
            )

            if (isSelect) {
                // The badge sits in the top-end corner and rounds only its topEnd and bottomStart
                // corners. Its 6 dp topEnd matches the card's corner.
                ResImage(
                    res = Res.drawable.vip_check,
                    modifier = Modifier.size(20.dp).align(alignment = Alignment.TopEnd)
                        .background(
                            themeColor,
                            shape = RoundedCornerShape(
                                topStart = 0.dp,
                                topEnd = 6.dp,
                                bottomEnd = 0.dp,
                                bottomStart = 6.dp
                            )
                        ).padding(4.dp),
                    colorFilter = ColorFilter.tint(color = Color.White)
                )
            }
        }
    }
}


// 用分隔符拼接地区名称
fun getLocationString(
    locationNames: List<String>,
    divider: String = "-"
): String {
    // Joins the names with the divider between them and none at the ends. For example, ["A","B"]
    // gives "A-B", ["A"] gives "A", and an empty list gives "".
    val stringBuffer = StringBuilder()
    for (i in 0 until locationNames.size) {
        stringBuffer.append(locationNames[i])

        if (i != locationNames.size - 1) {
            stringBuffer.append(divider)
        }
    }

    return stringBuffer.toString();
}
