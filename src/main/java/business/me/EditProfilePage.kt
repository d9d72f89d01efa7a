/*
 * Builds the edit-profile screen. It keeps about-me, name, gender, birthday, height, tags and
 * impressions in saveable Compose state and lays them out in one pull-to-refresh column. The
 * holders are filled by refreshData, which fetches the profile on IO and writes it on Main through
 * applyProfileContent. That happens on first display, while the loaded flag is false, and on every
 * pull. Results from the name, about-me, height and tag editors update the matching holder and the
 * cached account in AccountManager. Taps on an empty about-me, height or tag field consult
 * getCurrentGuideInfo and open the guide while more than one step is still pending.
 */
package business.me

import androidx.compose.runtime.Composable
import library.extension.OnFirstLaunch
import platform.RouteScreen
import platform.util.baseEventParams
import platform.util.onEvent
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_edit_profile_title
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import business.account.model.singleton.AccountManager
import business.model.bean.Dna
import business.model.bean.Tag
import library.extension.OnLaunch
import library.extension.rememberSaveableMutableStateListOf
import library.extension.rememberSaveableMutableStateOf
import library.util.getCompleteUrl
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import platform.OnNavigationResult
import platform.setStatusAndNavigationBar
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import business.me.model.ProfileModel
import business.model.api.UserApi
import and.composeapp.generated.resources.common_female
import and.composeapp.generated.resources.common_male
import org.jetbrains.compose.resources.getString
import platform.util.timeInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import and.composeapp.generated.resources.me_edit_profile_base_profile
import and.composeapp.generated.resources.me_edit_profile_birthday
import and.composeapp.generated.resources.me_edit_profile_default_height
import and.composeapp.generated.resources.me_edit_profile_gender
import and.composeapp.generated.resources.me_edit_profile_height
import and.composeapp.generated.resources.me_edit_profile_nickname
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import and.composeapp.generated.resources.arrow_right
import androidx.compose.foundation.layout.size
import androidx.compose.material3.HorizontalDivider
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.lightTextColor
import and.composeapp.generated.resources.me_edit_profile_my_tag
import and.composeapp.generated.resources.me_edit_profile_show_to_other
import and.composeapp.generated.resources.me_edit_profile_signature
import and.composeapp.generated.resources.me_exit_edit_and_lose_new_content
import and.composeapp.generated.resources.me_person_edit
import and.composeapp.generated.resources.profile_img
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.viewmodel.compose.viewModel
import and.composeapp.generated.resources.bubble_background
import and.composeapp.generated.resources.empty_place_holder
import and.composeapp.generated.resources.info_circle
import and.composeapp.generated.resources.me_edit_profile_dna
import and.composeapp.generated.resources.me_edit_profile_nothing
import and.composeapp.generated.resources.me_edit_profile_to_share
import androidx.compose.foundation.layout.fillMaxSize
import business.meet.NoAnimateDnaContent
import library.extension.HeightSpace
import and.composeapp.generated.resources.common_city
import and.composeapp.generated.resources.common_district
import business.model.bean.Story
import and.composeapp.generated.resources.me_edit_profile_expose
import androidx.compose.material3.Icon
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.TextUnit
import business.common.EmojiManager
import org.jetbrains.compose.resources.DrawableResource
import org.jetbrains.compose.resources.painterResource
import business.login.getItemWithDefaultValue
import business.model.singleton.LocalLocationManager
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.pullToRefresh
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import library.extension.toArrayList
import platform.navigate
import and.composeapp.generated.resources.ic_text_expand
import and.composeapp.generated.resources.me_edit_profile_about_me
import and.composeapp.generated.resources.me_edit_profile_about_me_tip
import and.composeapp.generated.resources.me_edit_profile_edit_about_me
import androidx.compose.ui.graphics.ColorFilter

/**
 * Route screen for profile editing. source is only sent as a parameter of the open event.
 */
class EditProfilePage(val source: String = "") : RouteScreen() {

    companion object {
        /**
         * Every instance reports this same route string through route.
         */
        const val ROUTE = "editProfilePage"
    }

    override val route: String get() = ROUTE

    @Composable
    override fun Content() {
        OnFirstLaunch {
            onEvent("open_edit_profile", "进入完善资料页", baseEventParams {
                put("source", source)
            })
        }
        EditProfilePageContent()
    }
}

const val HAS_SELECT_MUSIC = "HAS_SELECT_MUSIC"
/**
 * The help URL is built from a relative path by getCompleteUrl. It is declared var, so other code
 * can reassign it.
 */
var EDIT_PROFILE_URL_HELP = getCompleteUrl("mp_activities/landing.html#/business_card")
/**
 * Maps a guide page name to its step number. getCurrentGuideInfo uses this map to move the tapped
 * field's step to the front. That function only ever adds steps 2, 3 and 5, so edit_music and
 * story never match a pending step.
 */
private val pageMap = mapOf(
    "edit_music" to 1,
    "about_me" to 2,
    "height" to 3,
    "tag" to 5,
    "story" to 8
)

/**
 * Owns every state holder of the page and wires them to navigation results, the first fetch and
 * the body. All holders are saveable, so the values and the loaded flag survive recreation, and
 * the fetch is not repeated once the flag is true.
 */
@Composable
fun EditProfilePageContent() {
    // 设置状态栏
    OnLaunch {
        setStatusAndNavigationBar(false)
    }
    val coroutineScope = rememberCoroutineScope()
    // The scroll position is kept here and handed to the body, so it lives as long as this
    // composable.
    val scrollState = rememberScrollState()
    // 刷新状态
    val isRefreshing = rememberSaveableMutableStateOf(false)
    // 页面内容是否已加载
    val isContentLoaded = rememberSaveable { mutableStateOf(false) }
    // 自我介绍
    val slogan = rememberSaveableMutableStateOf("")
    // 姓名
    val name = rememberSaveableMutableStateOf("")
    // 性别
    val gender = rememberSaveableMutableStateOf("")
    // 生日
    val birthday = rememberSaveableMutableStateOf("")
    // 身高
    val height = rememberSaveableMutableStateOf(0)
    // Tags
    val tags = rememberSaveableMutableStateListOf<Tag>()
    // impression
    val impressionList = rememberSaveableMutableStateListOf<Dna>()

    // region 获取结果代理
    OnNavigationResult<List<Tag>>(key = "editTagPage") {
        // The editor's list replaces the tags wholesale, then the cached profile's tags are set to
        // the same list.
        tags.clear()
        tags.addAll(it)
        AccountManager.updateProfile { this.tags = it }
    }
    // Each single-field editor result updates the page holder first and then the cached account
    // field. The screen therefore shows the new value without a refetch.
    OnNavigationResult<String>(key = "editNamePage") {
        name.value = it
        AccountManager.updateAccount {
            this.name = it
        }
    }
    OnNavigationResult<String>(key = "editAboutMePage") {
        slogan.value = it
        AccountManager.updateAccount {
            this.aboutMe = it
        }
    }
    OnNavigationResult<Int>(key = "editHeightPage") {
        height.value = it
        AccountManager.updateAccount {
            this.height = it
        }
    }
    // The dnaPage result writes straight into the loaded flag. false brings back the fetch effect
    // below and reloads the profile; true changes nothing.
    OnNavigationResult<Boolean>(key = "dnaPage") {
        isContentLoaded.value = it
    }
    // endregion

    // 刷新数据，加载内容
    if (!isContentLoaded.value) {
        LaunchedEffect(Unit) {
            // refreshData launches on the remembered coroutineScope, not the effect's own scope.
            // So the effect leaving composition once the flag turns true does not cancel the
            // request.
            refreshData(
                scope = coroutineScope,
                refreshing = isRefreshing,
                impressions = impressionList,
                hasLoadedContent = isContentLoaded,
                aboutMe = slogan,
                name = name,
                gender = gender,
                birthday = birthday,
                height = height,
                tags = tags,
            )
        }
    }

    // 拖动下拉效果
    val pullRefreshState = rememberPullToRefreshState()

    Scaffold(
        title = stringResource(Res.string.me_edit_profile_title)
    ) {
        // The holders are passed under the body's parameter names: gender becomes secondaryInfo,
        // birthday becomes tertiaryInfo, tags becomes list and the loaded flag becomes
        // refreshTrigger.
        EditProfilePageBody(
            state = pullRefreshState,
            isRefreshing = isRefreshing,
            scope = coroutineScope,
            refreshTrigger = isContentLoaded,
            aboutMe = slogan,
            name = name,
            secondaryInfo = gender,
            tertiaryInfo = birthday,
            height = height,
            list = tags,
            impressions = impressionList,
            scrollState = scrollState,
            columnScope = this,
        )
    }
}

// --- State Accessor Delegates ---

private fun readRefreshing(state: MutableState<Boolean>): Boolean = state.value
/**
 * The public writers are used by refreshData and applyProfileContent. The private readers nearby
 * serve the body and getCurrentGuideInfo.
 */
fun writeRefreshing(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readHasLoadedContent(state: MutableState<Boolean>): Boolean = state.value
fun writeHasLoadedContent(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun readName(state: MutableState<String>): String = state.value

private fun readAboutMe(state: MutableState<String>): String = state.value

private fun readGender(state: MutableState<String>): String = state.value

private fun readBirthday(state: MutableState<String>): String = state.value

private fun readHeight(state: MutableState<Int>): Int = state.value
fun writeHeight(state: MutableState<Int>, value: Int) {
    state.value = value
}

/**
 * Starts a profile fetch for the current AccountManager account and routes the result into the
 * given holders. It raises the refresh flag on the calling thread, fetches on Dispatchers.IO, and
 * switches to Main for every later state write. It is not suspend, so the work belongs to scope
 * and ends only with that scope.
 */
fun refreshData(
    scope: CoroutineScope,
    refreshing: MutableState<Boolean>,
    impressions: SnapshotStateList<Dna>,
    hasLoadedContent: MutableState<Boolean>,
    aboutMe: MutableState<String>,
    name: MutableState<String>,
    gender: MutableState<String>,
    birthday: MutableState<String>,
    height: MutableState<Int>,
    tags: SnapshotStateList<Tag>
) {
    // An empty account id returns before the flag is raised, so no indicator shows and no state
    // changes.
    val userID = AccountManager.account.id
    val isValid = userID.length != 0
    if (!isValid) return

    // Raised before the launch so the indicator is visible while the request is pending.
    writeRefreshing(refreshing, true)
    scope.launch(Dispatchers.IO) {
        // A null response or null data leaves every other state untouched and only ends the refresh.
        val result = UserApi.getProfile(userID)?.data
        if (result != null) {
            // applyProfileContent lowers the refresh flag itself once all fields are written, so
            // this branch needs no separate write.
            withContext(Dispatchers.Main) {
                applyProfileContent(
                    profile = result,
                    impressions = impressions,
                    refreshing = refreshing,
                    hasLoadedContent = hasLoadedContent,
                    aboutMe = aboutMe,
                    name = name,
                    gender = gender,
                    birthday = birthday,
                    height = height,
                    tags = tags
                )
            }
        } else {
            // Without data only the indicator is lowered. The loaded flag stays as it was, so a
            // first load that fails keeps the fetch effect in place.
            withContext(Dispatchers.Main) {
                writeRefreshing(refreshing, false)
            }
        }
    }
}

/**
 * Writes a fetched profile into the page's state holders and ends the refresh. Gender reads as
 * the male/female text (1 is male), birthday as yyyy-MM-dd, a missing value as empty.
 */
private suspend fun applyProfileContent(
    profile: ProfileModel,
    impressions: SnapshotStateList<Dna>,
    refreshing: MutableState<Boolean>,
    hasLoadedContent: MutableState<Boolean>,
    aboutMe: MutableState<String>,
    name: MutableState<String>,
    gender: MutableState<String>,
    birthday: MutableState<String>,
    height: MutableState<Int>,
    tags: SnapshotStateList<Tag>
) {
    val account = profile.account
    // Impressions and tags are cleared and refilled even when the profile has none, so an empty
    // server list empties the section on the page.
    impressions.clear()
    impressions.addAll(profile.impressions.orEmpty())
    aboutMe.value = account?.aboutMe.orEmpty()
    // This reads account.name, while loadProfile fills the same holder from showName.
    name.value = account?.name.orEmpty()
    // Only a null gender gives an empty string. Any number other than 1, including 0, shows the
    // female text.
    gender.value = when (account?.gender) {
        null -> ""
        1 -> getString(Res.string.common_male)
        else -> getString(Res.string.common_female)
    }
    // A null or non-positive birthday gives an empty string. Otherwise timeInfo splits the
    // timestamp and month and day are zero-padded: year 1995, month 3, day 7 becomes 1995-03-07.
    birthday.value = account?.birthday?.takeIf { it > 0 }?.let {
        val info = timeInfo(it)
        "${info.year}-${info.month.toString().padStart(2, '0')}-${info.dayOfMonth.toString().padStart(2, '0')}"
    }.orEmpty()
    // A missing height is stored as 0. BaseProfileSection shows 0 as the default text, and
    // getCurrentGuideInfo counts it as pending.
    writeHeight(height, account?.height ?: 0)
    tags.clear()
    tags.addAll(profile.tags.orEmpty())
    // The refresh flag is lowered and the loaded flag set only after every holder has its new
    // value.
    writeRefreshing(refreshing, false)
    writeHasLoadedContent(hasLoadedContent, true)
}

// Pages still to complete, with the page for pageName moved to the front.
private fun getCurrentGuideInfo(
    tags: SnapshotStateList<Tag>,
    name: MutableState<String>,
    height: MutableState<Int>,
    pageName: String
): List<Int> {
    // Steps are added in the fixed order 2, 3, 5, one each for an empty about-me holder, a zero
    // height and an empty tag list.
    val needCompletePages = mutableListOf<Int>()
    // Step 2 is the about_me page in pageMap. It is pending when the holder passed as name is
    // empty, and the body passes its about-me holder here.
    val currentName = readName(state = name)
    if (currentName.isEmpty()) {
        needCompletePages.add(element = 2)
    }
    val currentHeight = readHeight(state = height)
    if (currentHeight == 0) {
        needCompletePages.add(element = 3)
    }
    if (tags.isEmpty()) {
        needCompletePages.add(element = 5)
    }

    // Example: empty about-me, height 0 and some tags give [2, 3]; with pageName "height" the 3
    // moves first, giving [3, 2]. An unknown pageName, or a step that is not pending, leaves the
    // order as built.
    val currentPage = pageMap[pageName]
    if (currentPage != null && needCompletePages.contains(element = currentPage)) {
        needCompletePages.remove(element = currentPage)
        needCompletePages.add(index = 0, element = currentPage)
    }
    return needCompletePages
}

/**
 * Shows the base-profile heading and four rows. Only name and height react to taps; gender and
 * birthday pass canEdit false and an empty handler, so they show no arrow and do nothing.
 */
@Composable
private fun BaseProfileSection(
    name: String, gender: String, birthday: String, height: Int, onNameClick: () -> Unit, onHeightClick: () -> Unit
) {
    Column(
        modifier =
            Modifier
                .padding(
                    horizontal = 15.dp,
                ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = 10.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(Res.string.me_edit_profile_base_profile),
                color = Color(0xFF333333),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }
        Item(leftText = stringResource(Res.string.me_edit_profile_nickname), rightText = name) { onNameClick() }
        Item(leftText = stringResource(Res.string.me_edit_profile_gender), gender, false) {}
        Item(leftText = stringResource(Res.string.me_edit_profile_birthday), birthday, false) {}
        // Height 0 means unset and shows the default text. Any other value is shown in
        // centimetres, so 172 reads 172cm.
        val heightText =
            if (height != 0) {
                "${height}cm"
            }else{
                stringResource(Res.string.me_edit_profile_default_height)
            }
        Item(leftText = stringResource(Res.string.me_edit_profile_height), rightText = heightText) { onHeightClick() }
    }
}

// A single editable row with left text, right text and an optional arrow,
// followed by a divider.
@Composable
fun Item(
    leftText: String,
    rightText: String?,
    canEdit: Boolean = true,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .padding(vertical = 15.dp)
            .fillMaxWidth()
            .noIndicationClickable {
                onClick()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 67dp end padding keeps a fixed gap between the label and the value.
        Text(
            text = leftText,
            modifier = Modifier.padding(end = 67.dp),
            color = Color(0xff333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold
        )
        // The weighted inner row takes the width left after the label. The weighted right text
        // inside it is end-aligned and cut to one line with an ellipsis, so a long value never
        // pushes the arrow out.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = rightText ?: "",
                modifier = Modifier.weight(1f),
                color = lightTextColor,
                fontSize = 14.sp,
                textAlign = TextAlign.End,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            if (canEdit) {
                ResImage(
                    Res.drawable.arrow_right,
                    modifier = Modifier
                        .size(16.dp)
                        .padding(start = 8.dp),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }
    HorizontalDivider(
        modifier = Modifier.fillMaxWidth(),
        thickness = 0.5.dp,
        color = Color(0xffE9E9E9)
    )
}

/**
 * Shows a heading with an edit link that calls onEditTagClick, then every tag as a rounded chip in
 * a FlowRow that wraps onto new lines. An empty list shows only the heading.
 */
@Composable
private fun TagSection(
    tags: SnapshotStateList<Tag>,
    onEditTagClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 10.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(Res.string.me_edit_profile_my_tag),
            color = Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(Modifier.weight(1f))
        Row(
            modifier = Modifier.noIndicationClickable { onEditTagClick() },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(Res.string.me_person_edit),
                color = lightTextColor,
                fontSize = 14.sp,
            )
            ResImage(
                res = Res.drawable.arrow_right,
                modifier = Modifier.size(16.dp).padding(start = 8.dp),
                contentScale = ContentScale.Crop,
            )
        }
    }
    FlowRow(
        modifier = Modifier.padding(top = 9.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Iterating the snapshot list during composition makes the chips recompose whenever the
        // tag list is replaced.
        for (tag in tags) {
            Box(
                modifier = Modifier
                    .padding(vertical = 6.dp)
                    .background(Color(0xFFF3F3F5), RoundedCornerShape(16.dp)),
            ) {
                Text(
                    text = tag.content,
                    modifier = Modifier.padding(12.dp, 5.dp).align(Alignment.Center),
                    color = Color(0xFF666666),
                    fontSize = 14.sp,
                )
            }
        }
    }
}

/**
 * Shows a heading with an info icon and a share link that calls onDnaClick. Below it an empty list
 * shows a placeholder over the bubble background; otherwise the impressions are shown.
 */
@Composable
private fun DnaSection(
    list: List<Dna>,
    onDnaClick: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(top = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            stringResource(Res.string.me_edit_profile_dna),
            color = Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
        ResImage(
            Res.drawable.info_circle,
            modifier = Modifier.padding(start = 7.dp, end = 5.dp).size(14.dp)
        )
        Spacer(Modifier.weight(1f))
        Row(
            modifier = Modifier.noIndicationClickable { onDnaClick() },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                stringResource(Res.string.me_edit_profile_to_share),
                color = lightTextColor,
                fontSize = 14.sp,
            )
            ResImage(
                Res.drawable.arrow_right,
                modifier = Modifier.size(16.dp).padding(start = 8.dp),
                contentScale = ContentScale.Crop
            )
        }
    }
    HeightSpace(15.dp)
    // Both empty-state images use fillMaxSize inside a Box with no size of its own, so the Box's
    // content decides how big the area is.
    Box(modifier = Modifier) {
        if (list.isEmpty()) {
            ResImage(
                Res.drawable.bubble_background,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                HeightSpace(24.dp)
                ResImage(
                    Res.drawable.empty_place_holder,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Fit,
                )
                HeightSpace(12.dp)
                Text(
                    stringResource(Res.string.me_edit_profile_nothing),
                    color = Color(0xFF7D7D7D),
                    fontSize = 14.sp
                )
            }
        } else {
            // A toList copy is passed, so NoAnimateDnaContent gets a plain List rather than the
            // live snapshot list.
            NoAnimateDnaContent(list.toList())
        }
    }
}

// Joins the location names with the divider, leaving out the generic city and district entries
@Composable
fun getLocationString(locationNames: List<String>, divider: String = "-"): String {
    var locationStr = ""
    locationNames.forEachIndexed { index, name ->
        if (name != stringResource(Res.string.common_city) && name != stringResource(Res.string.common_district)) {
            // Only index 0 skips the divider; for example ["A", city label, "B"] joins as "A-B".
            if (index != 0) {
                locationStr += divider
            }
            locationStr += name
        }
    }
    return locationStr
}

/**
 * Flattens a profile for the scoring overload. Missing pictures, tags and strings count as zero or
 * empty, and the first three stories are scored, padded with blank Story objects.
 */
fun calculateCompletion(profileModel: ProfileModel): Float {
    return calculateCompletion(
        profileModel.account?.pictureUrls?.size ?: 0,
        profileModel.music?.name ?: "",
        profileModel.account?.aboutMe ?: "",
        profileModel.account?.height ?: 0,
        profileModel.account?.location ?: emptyList(),
        profileModel.tags?.size ?: 0,
        profileModel.stories?.getOrNull(0) ?: Story(),
        profileModel.stories?.getOrNull(1) ?: Story(),
        profileModel.stories?.getOrNull(2) ?: Story(),
        profileModel.impressions ?: ArrayList()
    )
}

/**
 * Adds capped part scores to a completion value of at most 94. Pictures give 10 each up to 55;
 * music and about-me give 5 each; height and location give 2 each. Tags give 2 each up to 10,
 * answered stories 4 each up to 10, and impressions 1 each up to 5.
 */
fun calculateCompletion(
    size: Int,
    musicName: String,
    aboutMe: String,
    height: Int,
    location: List<String>,
    tags: Int,
    firstStory: Story,
    secondStory: Story,
    thirdStory: Story,
    impressions: List<Dna>
): Float {
    val maxPictureScore = 55f
    val maxInfoScore = 10f
    val maxAnswerScore = 10f
    val maxAuraScore = 5f

    // Six or more pictures reach the cap, since 6 × 10 is already above 55.
    val pictureScore = minOf(size * 10f, maxPictureScore)
    val infoScore = (if (musicName.isEmpty()) 0f else 5f) +
            (if (aboutMe.isEmpty()) 0f else 5f)
    // 身高(2)、住所(2)，最多10分
    var profileInformation = (if (height == 0) 0f else 2f)
    if (location.isNotEmpty()) {
        profileInformation += 2f
    }
    // 标签得10分
    val tagScore = minOf(tags * 2f, maxInfoScore)
    // 生活、择偶情况、喜欢的约会得10分
    var answerScore = 0f
    // Each story with a non-empty answer adds 4. Three answers make 12, which the sum trims to
    // maxAnswerScore.
    for (story in mutableListOf(firstStory, secondStory, thirdStory)) {
        if (!story.answer.isNullOrEmpty()) {
            answerScore += 4f
        }
    }

    // 印象标签达到5个得5分
    val auraScore = impressions.size * 1f
    // Example: 3 pictures, music set, no about-me, height set, no location, 4 tags, 2 answers and
    // 7 impressions give 30 + 5 + 2 + 8 + 8 + 5 = 58.
    return pictureScore + infoScore + minOf(profileInformation, maxInfoScore) + tagScore +
            (if (answerScore > maxAnswerScore) maxAnswerScore else answerScore) +
            (if (auraScore >= maxAuraScore) maxAuraScore else auraScore)
}

/**
 * Returns output for a non-empty string and 0 for null or empty, so transform("a", 5f) is 5f and
 * transform(null, 5f) is 0f.
 */
fun transform(input: String?, output: Float) =
    if (input?.isNotEmpty() == true)
        output
    else
        0f

/**
 * Shows text clipped to maxLines with an ellipsis, and a tap anywhere in the column toggles to all
 * lines and back. With needDecodeEmoji, EmojiManager rebuilds the annotated text in an effect
 * keyed on the text and the expanded flag. Otherwise the plain text is set directly on every
 * composition.
 */
@Composable
fun ExpandableText(
    needDecodeEmoji: Boolean = false,
    modifier: Modifier = Modifier,
    text: String,
    maxLines: Int = 2,
    fontSize: TextUnit = TextUnit.Unspecified,
    color: Color = Color.Unspecified,
    iconDrawableRes:DrawableResource?,

    ) {
    val isExpanded = remember { mutableStateOf(false) } // 是否展开
    val contentAnnotateStr: MutableState<AnnotatedString> = remember {
        mutableStateOf(AnnotatedString(""))
    }
    if(needDecodeEmoji){
        LaunchedEffect(isExpanded.value, text) {
            contentAnnotateStr.value = EmojiManager.emojiContent(text)
        }
    }else{
        contentAnnotateStr.value = AnnotatedString(text)
    }
    val targetMaxLines = if (isExpanded.value) Int.MAX_VALUE else maxLines // 展开时显示所有行，收起时显示最大行数

    // The toggle lambda is remembered once but reads isExpanded each time it is called, so it
    // always flips the current value.
    val onclick = remember {
        {
            isExpanded.value = !isExpanded.value
        }
    }
    val columnModifier = modifier.noIndicationClickable(
        onClick = onclick
    )
    Column(
        modifier = columnModifier
    ) {
        // The delegate read inside the column means a new annotated string recomposes only this
        // text.
        val currentContentAnnotateStr by contentAnnotateStr
        Text(
            text = currentContentAnnotateStr,
            color = color,
            fontSize = fontSize,
            overflow = TextOverflow.Ellipsis, // 超出部分显示省略号
            maxLines = targetMaxLines,
            inlineContent = EmojiManager.emojiInlineContentMap(),
        )
        // With maxLines 4, as AboutMeSection uses it, the link appears for text longer than 100
        // characters. It shows only while collapsed and when an icon is given. The link has no tap
        // handler of its own; the column's tap expands the text.
        if (!isExpanded.value && text.length > targetMaxLines * 25 && iconDrawableRes != null) {
            // 判断文本是否超过指定行数，超过显示展开按钮 目前按照一行25个字来计算
            // 如果文本超过最大行数并且收起，显示展开按钮
            val painter = painterResource(iconDrawableRes)
            androidx.compose.foundation.layout.Row(
                modifier = Modifier.align(Alignment.End).padding(start = 2.dp, top = 2.dp, end = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(Res.string.me_edit_profile_expose),
                    color = Color(0xFF20C6ED),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
                Icon(
                    painter = painter,
                    contentDescription = "Expand",
                    modifier = Modifier.padding(start = 4.dp).size(16.dp),
                    tint = Color(0xFF20C6ED)
                )
            }
        }
    }
}

// Resolves the location ids level by level and reports each resolved area name to the callback.
fun transformLocationIdToName(
    locationIds: List<String>,
    callback: (String) -> Unit
) {
    // The first callback always fires with the top-level name, or empty when it is unresolved. In
    // total the callback fires one to three times.
    callback(LocalLocationManager.getAreaById(locationIds.getItemWithDefaultValue(0, "")) ?: "")

    // A second id of "90" takes its own path: one lookup with all three ids and no separate
    // level-two call.
    if(locationIds.getItemWithDefaultValue(1, "") == "90") {
        callback(
            LocalLocationManager.getAreaById(
                locationIds.getItemWithDefaultValue(0, ""),
                locationIds.getItemWithDefaultValue(1, ""),
                locationIds.getItemWithDefaultValue(2, "")
            ) ?: ""
        )
    } else {
        // Levels two and three are reported only when their id parses to a non-zero Int; a missing
        // or non-numeric id counts as 0. For example ["11", "0", "5"] reports the top name, then
        // the three-id lookup.
        if(locationIds.getOrNull(1)?.toIntOrNull() ?: 0 != 0) {
            callback(
                LocalLocationManager.getAreaById(
                    locationIds.getItemWithDefaultValue(0, ""),
                    locationIds.getItemWithDefaultValue(1, "")
                ) ?: ""
            )
        }

        if(locationIds.getOrNull(2)?.toIntOrNull() ?: 0 != 0) {
            callback(
                LocalLocationManager.getAreaById(
                    locationIds.getItemWithDefaultValue(0, ""),
                    locationIds.getItemWithDefaultValue(1, ""),
                    locationIds.getItemWithDefaultValue(2, "")
                ) ?: ""
            )
        }
    }
}

/**
 * Lays out the pull-to-refresh container: about-me, tags, base profile and DNA sections in one
 * scrolling column, with the indicator drawn on top. Pulling calls refreshData with the same
 * holders as the first load. Field taps navigate to the matching editor or to the guide.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EditProfilePageBody(
    state: PullToRefreshState,
    isRefreshing: MutableState<Boolean>,
    scope: CoroutineScope,
    refreshTrigger: MutableState<Boolean>,
    aboutMe: MutableState<String>,
    name: MutableState<String>,
    secondaryInfo: MutableState<String>,
    tertiaryInfo: MutableState<String>,
    height: MutableState<Int>,
    list: SnapshotStateList<Tag>,
    impressions: SnapshotStateList<Dna>,
    scrollState: ScrollState,
    columnScope: ColumnScope,
) {
    // isRefreshing is read here during composition, so a change to the holder rebuilds the
    // modifier and updates the indicator.
    val nestedScrollModifier = Modifier
        .fillMaxSize()
        .pullToRefresh(
            isRefreshing = readRefreshing(isRefreshing),
            state = state,
            onRefresh = {
                refreshData(
                    scope = scope,
                    refreshing = isRefreshing,
                    impressions = impressions,
                    hasLoadedContent = refreshTrigger,
                    aboutMe = aboutMe,
                    name = name,
                    gender = secondaryInfo,
                    birthday = tertiaryInfo,
                    height = height,
                    tags = list
                )
            }
        )

    Box(modifier = nestedScrollModifier) {
        val boxModifier = Modifier.fillMaxSize().background(Color.White)
        Column(
            modifier = boxModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = 0.5.dp,
                color = Color(0xFFE9E9E9)
            )

            // Only this inner column scrolls. The divider above it stays fixed under the title.
            Column(
                modifier = Modifier.verticalScroll(state = scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AboutMeSection(
                    aboutMe = readAboutMe(aboutMe),
                    guideInfo = getCurrentGuideInfo(
                        tags = list,
                        name = aboutMe,
                        height = height,
                        pageName = "about_me"
                    ),
                    onAboutMeClick = {
                        navigate(
                            EditAboutMePage(
                                aboutMe = readAboutMe(aboutMe)
                            )
                        )
                    },
                    onEditAboutMeClick = {
                        // An empty field with more than one pending guide step opens the guide instead of the editor
                        if (readAboutMe(aboutMe).isEmpty() &&
                            getCurrentGuideInfo(
                                tags = list,
                                name = aboutMe,
                                height = height,
                                pageName = "about_me"
                            ).size > 1
                        ) {
                            // The list is rebuilt with the about_me page name, so step 2 comes
                            // first and the guide starts on it at index 0.
                            navigate(
                                EditProfileGuidePage(
                                    currentGuideInfo = getCurrentGuideInfo(
                                        tags = list,
                                        name = aboutMe,
                                        height = height,
                                        pageName = "about_me"
                                    ),
                                    index = 0
                                )
                            )
                        } else {
                            navigate(
                                EditAboutMePage(
                                    aboutMe = readAboutMe(aboutMe)
                                )
                            )
                        }
                    }
                )

                Column(
                    modifier = Modifier.padding(horizontal = 15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    TagSection(
                        tags = list,
                        onEditTagClick = {
                            if (list.isEmpty() &&
                                getCurrentGuideInfo(
                                    tags = list,
                                    name = aboutMe,
                                    height = height,
                                    pageName = "tag"
                                ).size > 1
                            ) {
                                val tagPage = getCurrentGuideInfo(
                                    tags = list,
                                    name = aboutMe,
                                    height = height,
                                    pageName = "tag"
                                )
                                navigate(
                                    EditProfileGuidePage(
                                        currentGuideInfo = tagPage,
                                        index = 0
                                    )
                                )
                            } else {
                                // The tags travel to EditTagPage as JSON text, encoded from an
                                // ArrayList copy of the live list.
                                val tags = list.toArrayList()
                                navigate(
                                    EditTagPage(
                                        tags = jsonUtil.encodeToString<ArrayList<Tag>>(tags)
                                    )
                                )
                            }
                        }
                    )
                }

                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(10.dp)
                        .background(Color(0xFFF3F3F5))
                )

                BaseProfileSection(
                    name = readName(name),
                    gender = readGender(secondaryInfo),
                    birthday = readBirthday(tertiaryInfo),
                    height = readHeight(height),
                    onNameClick = {
                        navigate(
                            EditNamePage(
                                originName = readName(name)
                            )
                        )
                    },
                    onHeightClick = {
                        if (readHeight(height) == 0 &&
                            getCurrentGuideInfo(
                                tags = list,
                                name = aboutMe,
                                height = height,
                                pageName = "height"
                            ).size > 1
                        ) {
                            navigate(
                                EditProfileGuidePage(
                                    currentGuideInfo = getCurrentGuideInfo(
                                        tags = list,
                                        name = aboutMe,
                                        height = height,
                                        pageName = "height"
                                    ),
                                    index = 0
                                )
                            )
                        } else {
                            navigate(
                                EditHeightPage(
                                    height = readHeight(height)
                                )
                            )
                        }
                    }
                )

                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(10.dp)
                        .background(Color(0xFFF3F3F5))
                )

                Column(
                    modifier = Modifier.padding(horizontal = 15.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // DnaPage opens editable only while impressions is empty. Once any ids exist,
                    // it opens read-only.
                    DnaSection(
                        list = impressions,
                        onDnaClick = {
                            val isEditable = impressions.isEmpty()
                            navigate(
                                DnaPage(
                                    accountId = AccountManager.accountId,
                                    editable = isEditable
                                )
                            )
                        }
                    )
                }
            }
        }

        // The indicator is drawn after the column inside the same Box, so it overlays the content
        // at the top centre.
        PullToRefreshDefaults.Indicator(
            state = state,
            isRefreshing = readRefreshing(isRefreshing),
            modifier = Modifier.align(Alignment.TopCenter),
            color = Color(0xFFF19F15)
        )
    }
}

// Lays out the about-me heading, its edit entry and either the expandable text or the
// empty-state prompt.
@Composable
private fun AboutMeSection(aboutMe: String,
                           guideInfo: List<Int>,
                           onAboutMeClick: () -> Unit,
                           onEditAboutMeClick: () -> Unit) {

    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(top = 10.dp, start = 15.dp, end = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = stringResource(Res.string.me_edit_profile_about_me),
            color = Color(0xFF333333),
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )

        Spacer(modifier = Modifier.weight(1f))

        // The heading's edit link exists only when text is present. An empty value instead shows
        // the tip with its own link to onEditAboutMeClick, so the two callbacks are never offered
        // together.
        if (aboutMe.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .noIndicationClickable {
                        onAboutMeClick.invoke()
                    },
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(Res.string.me_person_edit),
                    color = lightTextColor,
                    fontSize = 14.sp,
                )
                ResImage(
                    res = Res.drawable.arrow_right,
                    modifier = Modifier.size(16.dp).padding(start = 8.dp),
                    contentScale = ContentScale.Crop
                )
            }
        }
    }

    Box(modifier = Modifier
        .padding(top = 15.dp)
        .fillMaxWidth()
        .padding(horizontal = 15.dp)
        .background(color = Color(0xFFF3F3F5), shape = RoundedCornerShape(6.dp)),
        contentAlignment = Alignment.TopStart
    ) {
        if (aboutMe.isEmpty()) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(Res.string.me_edit_profile_about_me_tip),
                    modifier = Modifier.padding(top = 24.dp),
                    color = Color(0xFF999999),
                    fontSize = 14.sp
                )
                Row(
                    modifier = Modifier.padding(top = 12.dp, bottom = 24.dp)
                        .noIndicationClickable {
                            onEditAboutMeClick.invoke()
                        },
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(Res.string.me_edit_profile_edit_about_me),
                        color = Color(0xFF20C6ED),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    ResImage(
                        res = Res.drawable.arrow_right,
                        modifier = Modifier.size(16.dp).padding(start = 8.dp),
                        contentScale = ContentScale.Crop,
                        colorFilter = ColorFilter.tint(Color(0xFF20C6ED))
                    )
                }
            }
        } else {
            // Emoji decoding is left off, so the text is shown as a plain AnnotatedString,
            // collapsed to four lines.
            ExpandableText(
                text = aboutMe,
                maxLines = 4,
                color = Color(0xFF666666),
                modifier = Modifier.padding(15.dp),
                iconDrawableRes = Res.drawable.ic_text_expand
            )
        }
    }
}
