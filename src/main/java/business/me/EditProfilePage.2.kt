package business.me

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.me_edit_profile_title
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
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

const val HAS_SELECT_MUSIC = "HAS_SELECT_MUSIC"
var EDIT_PROFILE_URL_HELP = getCompleteUrl("mp_activities/landing.html#/business_card")
private val pageMap = mapOf(
    "edit_music" to 1,
    "about_me" to 2,
    "height" to 3,
    "tag" to 5,
    "story" to 8
)

/**
 * Fields are held in saveable state so edits survive recreation; results from sub-pages are
 * applied here.
 */
@Composable
fun EditProfilePageContent() {
    // 设置状态栏
    OnLaunch {
        setStatusAndNavigationBar(false)
    }
    val coroutineScope = rememberCoroutineScope()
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
        // Clear before adding so the returned list replaces the current tags instead of being
        // appended to them.
        tags.clear()
        tags.addAll(it)
        AccountManager.updateProfile { profile -> profile.tags = it }
    }
    // Each edit result updates both the local state and the shared account, keeping the screen and
    // AccountManager in agreement without a refetch.
    OnNavigationResult<String>(key = "editNamePage") {
        name.value = it
        AccountManager.updateAccount { account ->
            account.name = it
        }
    }
    OnNavigationResult<String>(key = "editAboutMePage") {
        slogan.value = it
        AccountManager.updateAccount { account ->
            account.aboutMe = it
        }
    }
    OnNavigationResult<Int>(key = "editHeightPage") {
        height.value = it
        AccountManager.updateAccount { account ->
            account.height = it
        }
    }
    // A false result from the dna page re-enables the load block below, refetching the page
    // content.
    OnNavigationResult<Boolean>(key = "dnaPage") {
        isContentLoaded.value = it
    }
    // endregion

    // 刷新数据，加载内容
    if (!isContentLoaded.value) {
        // The effect only enters composition while isContentLoaded is false, so a load runs on
        // first display and again each time the flag flips back to false; the saved flag stops a
        // reload after the page is recreated.
        LaunchedEffect(Unit) {
            refreshData(
                scope = coroutineScope,
                isRefreshing = isRefreshing,
                impressionList = impressionList,
                isContentLoaded = isContentLoaded,
                slogan = slogan,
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
        editProfileContent(
            pullRefreshState = pullRefreshState,
            isRefreshing = isRefreshing,
            scope = coroutineScope,
            isContentLoaded = isContentLoaded,
            slogan = slogan,
            name = name,
            gender = gender,
            birthday = birthday,
            height = height,
            tags = tags,
            impressionList = impressionList,
            scrollState = scrollState,
        )
    }
}
