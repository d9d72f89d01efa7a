package business.me

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import business.account.model.singleton.AccountManager
import business.model.bean.Tag
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.encodeToString
import library.extension.jsonUtil
import library.extension.toArrayList
import platform.navigate

/**
 * Edit-profile page body. Reads the page's state holders and fills them again on pull-to-refresh.
 * Each entry point opens either its own editor or the guided flow.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun EditProfilePageContentLambda22(
    state: PullToRefreshState,
    isRefreshing: MutableState<Boolean>,
    scope: CoroutineScope,
    refreshTrigger: MutableState<Any?>,
    aboutMe: MutableState<String>,
    name: MutableState<String>,
    secondaryInfo: MutableState<String>,
    tertiaryInfo: MutableState<String>,
    height: MutableState<Int>,
    list: SnapshotStateList<Tag>,
    list1: SnapshotStateList<Int>,
    scrollState: ScrollState,
    columnScope: ColumnScope,
) {
    // The refresh action gets every state holder so it can write the reloaded values back.
    // isRefreshing is read through the same helper that the indicator uses, so gesture and
    // indicator stay in step.
    val nestedScrollModifier = Modifier
        .fillMaxSize()
        .pullToRefresh(
            isRefreshing = editProfilePageContentLambda1(isRefreshing),
            state = state,
            onRefresh = {
                EditProfileRefreshAction(
                    scope = scope,
                    isRefreshing = isRefreshing,
                    dnaIds = list1,
                    refreshTrigger = refreshTrigger,
                    aboutMe = aboutMe,
                    name = name,
                    secondaryInfo = secondaryInfo,
                    tertiaryInfo = tertiaryInfo,
                    height = height,
                    list = list
                )
            }
        )

    // The Box lets the indicator overlay the top centre of the content instead of taking its own
    // row.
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

            // Only this inner column scrolls. The divider above stays fixed under the top edge.
            Column(
                modifier = Modifier.verticalScroll(state = scrollState),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The about-me section also gets the pending guide steps for "about_me", so it can
                // reflect what is still missing.
                AboutMeSection(
                    aboutMeText = editProfilePageContentLambda6(aboutMe),
                    emptyIndices = editProfilePageContentGetCurrentGuideInfo(
                        list = list,
                        aboutMe = aboutMe,
                        height = height,
                        section = "about_me"
                    ),
                    onEditRequested = {
                        navigate(
                            EditAboutMePage(
                                bodyText = editProfilePageContentLambda6(aboutMe)
                            )
                        )
                    },
                    onNextRequested = {
                        // An empty field with more than one pending guide step opens the guide instead of the editor
                        if (editProfilePageContentLambda6(aboutMe).isEmpty() &&
                            editProfilePageContentGetCurrentGuideInfo(
                                list = list,
                                aboutMe = aboutMe,
                                height = height,
                                section = "about_me"
                            ).size > 1
                        ) {
                            // emptyIndices is computed again at click time, so the guide reflects
                            // the state at that moment. steps = 0 starts it at its first step.
                            navigate(
                                EditProfileGuidePage(
                                    emptyIndices = editProfilePageContentGetCurrentGuideInfo(
                                        list = list,
                                        aboutMe = aboutMe,
                                        height = height,
                                        section = "about_me"
                                    ),
                                    steps = 0
                                )
                            )
                        } else {
                            // Reached when the field already has text, or when one or no guide
                            // steps are pending. In that case the editor opens directly with the
                            // current text.
                            navigate(
                                EditAboutMePage(
                                    bodyText = editProfilePageContentLambda6(aboutMe)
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
                        onAddRequested = {
                            if (list.isEmpty() &&
                                editProfilePageContentGetCurrentGuideInfo(
                                    list = list,
                                    aboutMe = aboutMe,
                                    height = height,
                                    section = "tag"
                                ).size > 1
                            ) {
                                val tagPage = editProfilePageContentGetCurrentGuideInfo(
                                    list = list,
                                    aboutMe = aboutMe,
                                    height = height,
                                    section = "tag"
                                )
                                navigate(
                                    EditProfileGuidePage(
                                        emptyIndices = tagPage,
                                        steps = 0
                                    )
                                )
                            } else {
                                // The tag editor takes its list as a JSON string. The snapshot
                                // list is copied into an ArrayList before it is encoded.
                                val tags = list.toArrayList()
                                navigate(
                                    EditTagPage(
                                        tagListJson = jsonUtil.encodeToString<ArrayList<Tag>>(tags)
                                    )
                                )
                            }
                        }
                    )
                }

                // A 10 dp tinted band separates the tag block from the base profile fields.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(10.dp)
                        .background(Color(0xFFF3F3F5))
                )

                BaseProfileSection(
                    nameText = editProfilePageContentLambda8(name),
                    secondaryInfo = editProfilePageContentLambda10(secondaryInfo),
                    tertiaryInfo = editProfilePageContentLambda12(tertiaryInfo),
                    heightValue = editProfilePageContentLambda14(height),
                    onNameClick = {
                        navigate(
                            EditNamePage(
                                name = editProfilePageContentLambda8(name)
                            )
                        )
                    },
                    onHeightClick = {
                        if (editProfilePageContentLambda14(height) == 0 &&
                            editProfilePageContentGetCurrentGuideInfo(
                                list = list,
                                aboutMe = aboutMe,
                                height = height,
                                section = "height"
                            ).size > 1
                        ) {
                            navigate(
                                EditProfileGuidePage(
                                    emptyIndices = editProfilePageContentGetCurrentGuideInfo(
                                        list = list,
                                        aboutMe = aboutMe,
                                        height = height,
                                        section = "height"
                                    ),
                                    steps = 0
                                )
                            )
                        } else {
                            // Outside the guide path the current height is passed as is, which may
                            // still be 0.
                            navigate(
                                EditHeightPage(
                                    bodyText = editProfilePageContentLambda14(height)
                                )
                            )
                        }
                    }
                )

                // The same band separates the base profile fields from the DNA block.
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
                    // DnaPage opens editable only while list1 is empty. Once any ids exist, it
                    // opens read-only.
                    DnaSection(
                        dnaIds = list1,
                        onNavigateToMatch = {
                            val isEditable = list1.isEmpty()
                            navigate(
                                DnaPage(
                                    userId = AccountManager.accountId,
                                    isEditable = isEditable
                                )
                            )
                        }
                    )
                }
            }
        }

        // The indicator is declared after the Column so it draws on top of the page content.
        PullToRefreshDefaults.Indicator(
            state = state,
            isRefreshing = editProfilePageContentLambda1(isRefreshing),
            modifier = Modifier.align(Alignment.TopCenter),
            color = Color(0xFFF19F15)
        )
    }
}
