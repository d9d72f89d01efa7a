package business.message.room.voice

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.charm_top_list
import and.composeapp.generated.resources.guard_top_list
import and.composeapp.generated.resources.online_top_list
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import library.extension.ColorA
import library.widget.dialog.showBottomDialog
import org.jetbrains.compose.resources.stringResource
import platform.util.getScreenSizeDp

private val MemberCardMiniBgHeight = 220.dp

fun showOnlineMemberDialog(comboModel: ComboViewModel, model: VoiceRoomIMPageModel) {
    showBottomDialog { dismiss ->
        OnlineMemberContent(comboModel, model, dismiss)
    }
}

@Composable
fun OnlineMemberContent(comboModel: ComboViewModel, model: VoiceRoomIMPageModel, dismiss: () -> Unit) {
    // The order of these titles fixes the page indices. The when branch below and the background
    // check both assume charm is index 2.
    val names = listOf(
        stringResource(Res.string.online_top_list),
        stringResource(Res.string.guard_top_list),
        stringResource(Res.string.charm_top_list),
    )
    // One composition-bound scope is shared by the tabs and the ranking pages. It is cancelled
    // when this content leaves composition.
    val scope = rememberCoroutineScope()
    // The page count follows the title list, so adding a title without a matching when branch
    // gives a blank page.
    val pageState = rememberPagerState(pageCount = { names.size })

    // Height is three quarters of the screen, so an 800dp screen gives 600dp.
    Column(
        Modifier
            .fillMaxWidth()
            .height(getScreenSizeDp().height * 0.75f)
            .background(
                if (pageState.currentPage == 2)
                    ColorA(0x571E9B)
                else
                    ColorA(0x3B208E),
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        OnlineMemberContentTabView(
            names,
            pageState,
            scope,
            Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 16.dp)
                .height(35.dp)
        )
        HorizontalPager(
            state = pageState,
            userScrollEnabled = true
        ) {
            // Page 0 lists online members, pages 1 and 2 show the guard and charm rankings
            when(it) {
                0 -> OnlineMembersList(comboModel, model, dismiss)
                1 -> RoomMembersTopList(comboModel, model, 1,scope, dismiss)
                2 -> RoomMembersTopList(comboModel, model, 2,scope, dismiss)
            }
        }
    }

}
