/*
 * Runs a profile-editing guide as a route screen. currentGuideInfo is a list of step codes. The
 * content composable shows one step at a time, starting at index. It keeps its position in
 * remembered state and advances by one each time a step calls onNextStep. Once every code has been
 * shown, it pops the route.
 */
package business.me

import androidx.compose.runtime.Composable
import library.extension.OnFirstLaunch
import library.extension.rememberSaveableMutableStateOf
import platform.RouteScreen
import platform.pop

class EditProfileGuidePage(
    private val currentGuideInfo: List<Int>,
    val index: Int = 0,
    val musicId: String = ""
) : RouteScreen() {

    override val route: String = ROUTE

    @Composable
    override fun Content() {
        EditProfileGuidePageContent(currentGuideInfo, index, musicId)
    }

    companion object {
        const val ROUTE: String = "editProfileGuidePage"
    }
}

@Composable
internal fun EditProfileGuidePageContent(
    currentGuideInfo: List<Int>,
    index: Int,
    musicId: String
) {
    // An out-of-range start shows nothing. An empty list always returns here, because lastIndex is
    // -1.
    if (index < 0 || index > currentGuideInfo.lastIndex) return
    val currentIndex = rememberSaveableMutableStateOf(index)
    val onStepNext = { currentIndex.value += 1 }
    // Equal to size means every step is done. For example, with [1,3] steps 0 and 1 are shown,
    // then the counter reaches 2, which equals size.
    if (currentIndex.value == currentGuideInfo.size) {

        /**
         * 用户信息编辑流程结束后，直接pop
         */

        OnFirstLaunch {
            pop()
        }
        return
    }
    // Codes other than 1, 2, 3 and 5 render nothing and never call onStepNext, so the guide stays
    // stuck on that position.
    when (currentGuideInfo[currentIndex.value]) {
        1 -> {
            // Each step gets the position one past the current step, together with the full list.
            EditMusicPageContent(
                currentGuideInfo = currentGuideInfo,
                index = currentIndex.value + 1,
                musicId = musicId,
                onNextStep = onStepNext
            )
        }

        2 -> {
            EditAboutMePageContent(
                currentGuideInfo = currentGuideInfo,
                index = currentIndex.value + 1,
                onNextStep = onStepNext
            )
        }

        3 -> {
            EditHeightPageContent(
                currentGuideInfo = currentGuideInfo,
                index = currentIndex.value + 1,
                onNextStep = onStepNext
            )
        }

        5 -> {
            EditTagPageContent(
                currentGuideInfo = currentGuideInfo,
                index = currentIndex.value + 1,
                onNextStep = onStepNext
            )
        }
    }
}
