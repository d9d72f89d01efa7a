/*
 * Shows a screen listing blocked users, loaded page by page through Polymer from
 * UserApi.getBlockList. Each row shows avatar, name, badges and a subtitle built by
 * buildAccountInfo, plus an unblock button. Unblocking calls the API on the IO dispatcher inside
 * the model's viewModelScope. Only on success does it switch to Main, show an alert and remove
 * that row from the model's items, so no refetch is needed. The first load starts through
 * OnFirstLaunch when the content first composes.
 */
package business.home

import androidx.compose.runtime.Composable
import library.polymer.polymerModel
import platform.RouteScreen

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.home_block_list_block_dialog_confirm
import and.composeapp.generated.resources.home_block_list_block_dialog_message
import and.composeapp.generated.resources.home_block_list_block_dialog_title
import and.composeapp.generated.resources.home_block_list_cancel_block
import and.composeapp.generated.resources.home_block_list_title

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope

import business.account.model.singleton.widget.AccountAvatar
import business.common.VipIcon
import business.community.getZodiacSign
import business.me.GenderAgeIcon
import business.me.model.ProfileModel
import business.meet.widget.RegionRank
import business.model.api.UserApi
import business.model.bean.AccountDetail
import business.model.singleton.LocalLocationManager

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import library.extension.OnFirstLaunch
import library.extension.noIndicationClickable
import library.polymer.Polymer
import library.polymer.PolymerModel
import library.request.ListPage
import library.request.Result
import library.widget.backgroundColor
import library.widget.darkTextColor
import library.widget.dialog.showAlertDialog
import library.widget.dividerColor
import library.widget.lightTextColor
import library.widget.scaffold.Scaffold
import library.widget.themeColor

import org.jetbrains.compose.resources.stringResource

/**
 * Route entry point whose route is the ROUTE constant. It only obtains the model and hands it to
 * BlockListContent.
 */
internal class BlockListPage : RouteScreen() {
    companion object {
        const val ROUTE = "blockListPage"
    }

    override val route: String
        get() = ROUTE

    @Composable
    override fun Content() {
        // The PolymerModel obtained here supplies both the item list and the paging state used by
        // BlockListContent.
        val model = polymerModel()
        BlockListContent(model)
    }
}

@Composable
fun BlockListContent(model: PolymerModel) {
    Scaffold(
        title = stringResource(Res.string.home_block_list_title)
    ) {
        // A 12dp strip in the page background colour separates the title bar from the white list
        // area.
        HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = 12.dp, color = backgroundColor)
        // Each request asks for 10 items after the given cursor. A null API result is replaced by
        // a default-constructed Result, so onRequest never returns null.
        Polymer(
            items = model.polymerItems,
            modifier = Modifier.fillMaxSize().background(Color.White),
            polymerState = model.polymerState,
            onRequest = { _, cursor -> UserApi.getBlockList(cursor, 10) ?: Result<ListPage<ProfileModel>>() }
        ) {
            // Renderer for ProfileModel items; inside it, `it` is the row's ProfileModel.
            register<ProfileModel> {
                Row(
                    modifier = Modifier.padding(start = 5.dp, top = 5.dp, end = 15.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    AccountAvatar(it.account, 46.dp, modifier = Modifier.padding(end = 12.dp))
                    Column {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // weight(1f) gives this column all the remaining width, which keeps
                            // the unblock button pinned to the row's end.
                            Column(modifier = Modifier.weight(1f)) {
                                Text(text = it.account?.name ?: "", color = darkTextColor, fontSize = 16.sp)
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    // Gender is passed as the boolean test gender == 1, and a
                                    // missing age is shown as 0.
                                    GenderAgeIcon(it.account?.gender == 1, it.account?.age ?: 0)
                                    VipIcon(it.vipCard)
                                    RegionRank(
                                        location = it.account?.location,
                                        scoreRank = it.scoreRank,
                                        modifier = Modifier.padding(start = 4.dp),
                                        iconSize = Size(34f, 30f), fontSize = 12.sp
                                    )
                                }
                                Text(
                                    text = buildAccountInfo(it.account),
                                    modifier = Modifier.padding(bottom = 10.dp),
                                    color = lightTextColor,
                                    fontSize = 12.sp
                                )
                            }
                            Text(
                                text = stringResource(Res.string.home_block_list_cancel_block),
                                color = themeColor,
                                modifier = Modifier.border(1.dp, themeColor, RoundedCornerShape(4.dp))
                                    .padding(horizontal = 10.dp, vertical = 5.dp).noIndicationClickable {
                                        // The request runs in the model's scope, not a composition
                                        // scope, so it is tied to the model's lifetime rather than
                                        // to the row.
                                        model.viewModelScope.launch(Dispatchers.IO) {
                                            // A missing account id is sent as an empty string.
                                            // When unblockUser returns false, nothing happens and
                                            // the row stays.
                                            if (UserApi.unblockUser(it.account?.id ?: "")) {
                                                // The alert and the change to the observed item list
                                                // are UI work, so they run on the main dispatcher.
                                                withContext(Dispatchers.Main) {
                                                    showAlertDialog(
                                                        Res.string.home_block_list_block_dialog_title,
                                                        Res.string.home_block_list_block_dialog_message,
                                                        Res.string.home_block_list_block_dialog_confirm,
                                                    )
                                                    // Removes this exact ProfileModel, so the row
                                                    // disappears from the list right away.
                                                    model.polymerItems.remove(it)
                                                }
                                            }
                                        }
                                    },
                                fontSize = 14.sp,
                            )
                        }
                        HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = 0.5.dp, color = dividerColor)
                    }
                }
            }
        }
    }
    // Starts the first refresh, which fills the empty list when the content first launches.
    OnFirstLaunch { model.startRefreshing() }
}

/**
 * Builds the subtitle in the form area·zodiac·heightcm. The area part needs at least two location
 * ids and a known area; the area name loses its last character. The zodiac sign is always added,
 * using 0L when birthday is null. The height part is added only when height is non-null and
 * non-zero. For example, area "AbcX", sign S and height 170 give "Abc·S·170cm". With no area and
 * no height, the result is just "S".
 */
@Composable
fun buildAccountInfo(detail: AccountDetail?): String {
    val builder = StringBuilder()
    detail?.location?.let {
        if (it.size >= 2) {
            // Looks the area up by the first two location ids. A null result skips both the name
            // and its "·" separator.
            LocalLocationManager.getAreaById(it[0], it[1])?.let { str ->
                builder.append(str.substring(0, str.length - 1))
                builder.append("·")
            }
        }
    }
    // There is no separator before the sign; the one after the area name covers it.
    builder.append((detail?.birthday ?: 0L).getZodiacSign())
    detail?.height?.let {
        // A height of 0 counts as unset and adds nothing.
        if (it != 0) {
            builder.append("·")
            builder.append(it)
            builder.append("cm")
        }
    }
    return builder.toString()
}
