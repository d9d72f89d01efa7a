/*
 * Shows a routable screen that lists fan clubs from MyFanClubsListPageModel in one of two modes
 * chosen by pageType. The top-bar action flips the model's edit flag. Edit mode swaps each row's
 * arrow for a check box, pads the list and shows a bottom action bar. Ticked club ids collect in
 * model.chooseClubs, and the bar hands them to the model. With pageType 0, rows toggle
 * independently and the bar confirms before quitClubs. With any other value, selection is single
 * and the bar calls wearClubBadge.
 */
package business.fanClubs

import androidx.compose.runtime.Composable
import platform.RouteScreen
import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.cp_ring_wear
import and.composeapp.generated.resources.common_cancel
import and.composeapp.generated.resources.common_exit
import and.composeapp.generated.resources.common_ok
import and.composeapp.generated.resources.fans_club_quit_alert_message
import and.composeapp.generated.resources.ic_check_pay_type_checked
import and.composeapp.generated.resources.ic_check_pay_type_uncheck
import and.composeapp.generated.resources.arrow_right
import and.composeapp.generated.resources.manage
import and.composeapp.generated.resources.my_fans
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.account.model.singleton.widget.AccountAvatar
import business.message.room.voice.FansBadge
import library.databox.ListDataBox
import library.extension.noIndicationClickable
import library.extension.WeightSpace
import library.widget.darkTextColor
import library.widget.themeColorPurple
import library.widget.dialog.showAlertDialog
import library.widget.image.ResImage
import library.widget.scaffold.Scaffold
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview
import platform.navigate


/**
 * Wraps the composable page as a RouteScreen; pageType defaults to 0, the multi-select quit mode.
 */
class MyFanClubsListPage(val pageType:Int = 0): RouteScreen() {

    /**
     * Reports the companion ROUTE constant as this screen's route.
     */
    override val route: String = ROUTE

    companion object {
        const val ROUTE = "myFanClubsListPage"
    }

    @Composable
    override fun Content() {
        // Forwards pageType unchanged; the model is supplied by viewModel inside the content
        // function.
        MyFanClubsListPageContent(pageType)
    }
}

/**
 * <pre>
 *  历史粉丝团、我的粉丝团
 * </pre>
 *
 */

@Composable
fun MyFanClubsListPageContent(
    pageType: Int, // 0=我的俱乐部列表、1=历史粉丝团列表
    model: MyFanClubsListPageModel = viewModel { MyFanClubsListPageModel() },
){
    // The Scaffold's title is fixed, and its action slot holds the edit toggle.
    Scaffold(
        title = stringResource(Res.string.my_fans),
        actions = {
            Box(modifier = Modifier.size(32.dp, 24.dp)
                .noIndicationClickable {
                    // Leaving edit mode does not clear chooseClubs, so the earlier ticks show
                    // again when edit mode is re-entered.
                    model.edit = !model.edit
                },
                contentAlignment = Alignment.TopStart) {
                // The label reads cancel while editing and manage otherwise, so the same tap
                // target both enters and leaves edit mode.
                Text(stringResource(if (model.edit) Res.string.common_cancel else Res.string.manage), fontSize = 13.sp, color = darkTextColor, fontWeight = FontWeight.SemiBold)
            }
        }){
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // In edit mode the list gets 56dp of bottom padding, which clears the 46dp action bar
            // drawn over the same Box.
            ListDataBox(
                model = model, modifier = Modifier.align(Alignment.TopStart).fillMaxWidth().padding(bottom = if (model.edit) 56.dp else 0.dp),
                headerContent = if (pageType == 1) {
                    {
                        // This header row is built only when pageType is 1; every other value
                        // passes null and shows no header.
                        Row(Modifier.fillMaxWidth().height(40.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                            Text("当前佩戴", Modifier.padding(start = 20.dp, end = 8.dp), fontSize = 14.sp, color = darkTextColor, fontWeight = FontWeight.SemiBold)
                            FansBadge(1)
                        }
                    }
                } else null,
                itemContent = { fansClub ->
                    Row(Modifier, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                        //排名
                        Text("${model.data.indexOf(fansClub) + 1}", Modifier.padding(start = 20.dp), fontSize = 16.sp, color = darkTextColor, fontWeight = FontWeight.SemiBold)
                        //头像
                        AccountAvatar(fansClub.anchorAccount, 42.dp, modifier = Modifier.padding(start = 4.dp).noIndicationClickable {
                            // The avatar opens the club's detail page, and stays tappable in edit
                            // mode.
                            navigate(FanClubDetailPage(fansClub.id))
                        }) {

                        }
                        //俱乐部名称
                        Text(fansClub.name, Modifier.padding(horizontal = 4.dp), fontSize = 16.sp, color = darkTextColor, fontWeight = FontWeight.SemiBold, overflow = TextOverflow.Ellipsis)
                        //俱乐部徽章
                        FansBadge(1)
                        //空格
                        WeightSpace(1f)
                        //人数
                        Text("${fansClub.memberCount}人", Modifier.padding(end = 6.dp), fontSize = 14.sp, color = darkTextColor)
                        //编辑时显示选择框，否则显示箭头
                        if (model.edit){
                            // The icon is picked by whether this club's id is in chooseClubs, so
                            // it follows the snapshot list as it changes.
                            ResImage(
                                res = if (model.chooseClubs.contains(fansClub.id)) Res.drawable.ic_check_pay_type_checked else Res.drawable.ic_check_pay_type_uncheck,
                                modifier = Modifier.padding(end = 25.dp).size(18.dp).noIndicationClickable {
                                    // Mode 0 toggles membership, so ids A then B give [A, B] and
                                    // tapping A again gives [B].
                                    if (pageType == 0){
                                        if (model.chooseClubs.contains(fansClub.id)) model.chooseClubs.remove(fansClub.id) else model.chooseClubs.add(fansClub.id)
                                    }else{
                                        // Clearing before adding keeps at most one id: with [A]
                                        // chosen, tapping B leaves [B], and tapping B again still
                                        // leaves [B].
                                        model.chooseClubs.clear()
                                        model.chooseClubs.add(fansClub.id)
                                    }
                                },
                                contentScale = ContentScale.Crop
                            )
                        }else{
                            // Outside edit mode the arrow has no click handler of its own.
                            ResImage(
                                res = Res.drawable.arrow_right,
                                modifier = Modifier.padding(end = 25.dp).size(6.dp, 10.dp),
                                contentScale = ContentScale.Crop
                            )
                        }
                    }
                }
            )
            // The bar exists only in edit mode. With nothing chosen it drops to 30% alpha, but its
            // click handler still runs.
            if (model.edit){
                Box(Modifier.align(Alignment.BottomCenter).padding(horizontal = 16.dp).fillMaxWidth().height(46.dp)
                    .background(if (model.chooseClubs.isEmpty()) themeColorPurple.copy(alpha = 0.3f) else themeColorPurple, RoundedCornerShape(23.dp))
                    .noIndicationClickable {
                        if (pageType == 0){
                            // quitClubs runs only from the dialog's OK button; cancel just closes
                            // the dialog.
                            showAlertDialog(null, Res.string.fans_club_quit_alert_message, Res.string.common_ok, {
                                model.quitClubs()
                            }, Res.string.common_cancel)
                        }else{
                            // No confirmation is asked in this mode, so wearClubBadge is called at
                            // once.
                            model.wearClubBadge()
                        }
                    },
                    contentAlignment = Alignment.TopStart){
                    // The label follows the same pageType split as the click handler, exit for 0
                    // and wear otherwise.
                    Text(stringResource(if (pageType == 0) Res.string.common_exit else Res.string.cp_ring_wear), Modifier.align(Alignment.Center), fontSize = 14.sp, color = Color.White, fontWeight = FontWeight.SemiBold)
                }
            }
        }
    }
}

@Preview
@Composable
private fun Preview(){
    // Previews mode 0 with a model created by viewModel.
    MyFanClubsListPageContent(0)
}
