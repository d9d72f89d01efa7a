/*
 * Backs the party host growth sheet. PartyHostGrowthPageModel holds the host profile, the level
 * and the viewer's spirit stone balance as Compose state; it fetches them with BaseAPI on IO and
 * writes the results on Main. showPartyHostGrowthDialog closes any active host dialog, creates the
 * model for the owner and room, refreshes it once and renders PartyHostGrowthContent. The
 * content's buttons open the feed dialog, the support logs, the contribution ranking or the rules
 * page. A successful feed updates level, balance and the loaded profile, then hands the new level
 * to the caller.
 */
package business.message.room.voice

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import business.message.room.voice.model.bean.FeedSpiritStonesReply
import business.message.room.voice.model.bean.PartyHostGrowthProfile
import business.message.room.voice.model.bean.SpiritStoneSupportLog
import business.message.room.voice.model.bean.SpiritStoneSupportLogsReply
import business.model.api.BaseAPI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.extension.requestAsObjectResultSafe
import library.widget.dialog.showBottomDialog
import platform.navigate
import platform.widget.NetImage
import androidx.compose.foundation.layout.ColumnScope

/**
 * 派对房主播成长：等级、徽章、成长值，给房间投灵石、看助力记录。
 */
class PartyHostGrowthPageModel(val ownerId: String, val roomId: String) : ViewModel() {

    /**
     * Null until a refresh succeeds. Until then the content shows initialLevel and hides the
     * growth value line.
     */
    var profile by mutableStateOf<PartyHostGrowthProfile?>(null)
    /**
     * Set by both refresh and a successful feed; a feed updates it even while profile is still
     * null.
     */
    var currentLevel by mutableIntStateOf(0)

    /** 自己剩余的灵石。 */
    var spiritStoneBalance by mutableLongStateOf(0L)
    /**
     * True from the start of a feed until its reply is handled, whether or not the reply
     * succeeded.
     */
    var isFeeding by mutableStateOf(false)

    fun refresh() {
        // A failed request or missing data returns without changing any state, so earlier values
        // stay on screen.
        viewModelScope.launch(Dispatchers.IO) {
            val data = BaseAPI.path("v1/party_host_growth/profile")
                .addQuery("owner_id", ownerId)
                .addQuery("room_id", roomId)
                .requestAsObjectResultSafe<PartyHostGrowthProfile>()
                ?.data ?: return@launch
            withContext(Dispatchers.Main) {
                profile = data
                currentLevel = data.level
                spiritStoneBalance = data.viewerBalance
            }
        }
    }

    /** 给房间投灵石；成功后更新等级、余额并回调新等级。 */
    fun feedSpiritStones(amount: Long, onSuccess: (Int) -> Unit) {
        // A second feed while one is pending is dropped, not queued.
        if (isFeeding) return
        isFeeding = true
        viewModelScope.launch(Dispatchers.IO) {
            val reply = BaseAPI.path("v1/party_host_growth/feed_spirit_stones")
                .addBody("owner_id", ownerId)
                .addBody("room_id", roomId)
                .addBody("amount", amount)
                .requestAsObjectResultSafe<FeedSpiritStonesReply>()
                ?.data
            withContext(Dispatchers.Main) {
                isFeeding = false
                // On failure only isFeeding resets; balance and level are kept and onSuccess is
                // not called.
                if (reply != null) {
                    spiritStoneBalance = reply.balance
                    currentLevel = reply.level
                    // Copies the reply's level, growth value and badge into the loaded profile
                    // object, if there is one.
                    profile?.let {
                        it.level = reply.level
                        it.growthValue = reply.growthValue
                        it.badgeName = reply.badgeName
                        it.badgeIcon = reply.badgeIcon
                    }
                    onSuccess(reply.level)
                }
            }
        }
    }

    /** 分页拉本房间的灵石助力记录；token 为空时是第一页。 */
    fun loadSupportLogs(token: String? = null, onLoaded: (List<SpiritStoneSupportLog>, String?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            // Requests pages of 20. A null token asks for the first page, and the reply's
            // nextPageToken is handed to onLoaded for the next call.
            val reply = BaseAPI.getPage(
                BaseAPI.path("v1/party_host_growth/support_logs")
                    .addQuery("owner_id", ownerId)
                    .addQuery("room_id", roomId),
                token,
                20,
            ).requestAsObjectResultSafe<SpiritStoneSupportLogsReply>()?.data
            withContext(Dispatchers.Main) {
                // A failed request reports an empty list and a null token.
                onLoaded(reply?.items.orEmpty(), reply?.nextPageToken)
            }
        }
    }
}

/**
 * 主播成长弹窗。从房间顶栏、公屏卡片或链接打开；等级变化时回调 [onHostLevelUpdated]。
 */
fun showPartyHostGrowthDialog(
    ownerId: String,
    roomId: String,
    initialLevel: String = "",
    roomNumber: Int = 0,
    occupants: String? = null,
    nickName: String = "",
    vipLevel: Int = 0,
    avatar: String = "",
    onHostLevelUpdated: (Int) -> Unit = {},
) {
    PartyHostDialogCoordinator.dismissActive()
    showBottomDialog { dismiss ->
        val model = remember(ownerId, roomId) { PartyHostGrowthPageModel(ownerId, roomId) }
        // The model is remembered per owner and room, so refresh runs once for that pair while the
        // sheet is shown.
        LaunchedEffect(model) { model.refresh() }
        PartyHostGrowthContent(model, initialLevel, roomNumber, dismiss, onHostLevelUpdated)
    }
}

@Composable
private fun PartyHostGrowthContent(
    model: PartyHostGrowthPageModel,
    initialLevel: String,
    roomNumber: Int,
    dismiss: () -> Unit,
    onHostLevelUpdated: (Int) -> Unit,
) {
    val profile = model.profile
    Column(
        Modifier
            .fillMaxWidth()
            .background(Color(0xFF21285A), RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .navigationBarsPadding()
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The badge icon renders only once a loaded profile has a non-empty icon url.
            if (!profile?.badgeIcon.isNullOrEmpty()) {
                NetImage(profile?.badgeIcon, Modifier.size(40.dp))
            }
            Column(Modifier.weight(1f).padding(start = 10.dp)) {
                // Uses the caller's initialLevel string until the profile arrives.
                val level = profile?.level?.toString() ?: initialLevel
                Text("主播等级 Lv.$level", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
                Text(profile?.badgeName.orEmpty(), color = ColorA(0xFFFFFF, 0.7f), fontSize = 12.sp)
            }
            // The room number is left out when it is zero or negative.
            if (roomNumber > 0) Text("ID:$roomNumber", color = ColorA(0xFFFFFF, 0.6f), fontSize = 11.sp)
        }
        if (profile != null) {
            // With nextLevelGrowth 500 and growth 350 this shows 350 / 500. When nextLevelGrowth
            // is zero or less, only 350 shows.
            Text(
                "成长值 ${profile.growthValue}" + if (profile.nextLevelGrowth > 0) " / ${profile.nextLevelGrowth}" else "",
                color = Color.White,
                fontSize = 13.sp,
            )
        }
        Text("剩余灵石 ${model.spiritStoneBalance}", color = ColorA(0xFFFFFF, 0.75f), fontSize = 12.sp)
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
            GrowthAction("投灵石") {
                // The feed dialog's new level goes straight to onHostLevelUpdated, and this sheet
                // stays open.
                showFeedSpiritStoneDialog(model) { level -> onHostLevelUpdated(level) }
            }
            GrowthAction("助力记录") { showSpiritStoneSupportLogsDialog(model) }
            GrowthAction("贡献榜") {
                // The ranking and rules actions close this sheet first, while the feed and log
                // actions open on top of it.
                dismiss()
                showPartyHostContributionRankDialog(model.roomId)
            }
            GrowthAction("规则") {
                dismiss()
                navigate(PartyHostGrowthRulePage())
            }
        }
    }
}

/**
 * A translucent white pill used for each action in the growth sheet. The whole pill is the click
 * target.
 */
@Composable
private fun GrowthAction(label: String, onClick: () -> Unit) {
    Box(
        Modifier
            .background(ColorA(0xFFFFFF, 0.12f), RoundedCornerShape(16.dp))
            .noIndicationClickable(onClick = onClick)
            .padding(horizontal = 14.dp, vertical = 7.dp),
        contentAlignment = Alignment.Center,
    ) {
        Text(label, color = Color.White, fontSize = 13.sp)
    }
}

/**
 * Holds the fixed weekly contribution rule block, ready to drop into a Column.
 */
object ComposableSingletonsPartyHostGrowthPageKt {

    /**
     * Fixed weekly rule text: the top 20 reach the board and the top 10 get titles. A 20sp line
     * height spaces the wrapped lines.
     */
    internal val weeklyContributionRules: @Composable ColumnScope.() -> Unit = {
        Text(
            text = "每个自然周内，用户对同一派对（同一群主创建的派对）累计贡献值，贡献值排名前20的用户可以登上派对贡献榜，排名前10的用户系统会根据排名发放头衔。当你贡献的成长值足够多时，派对里会弹出系统通知，群主和成员们都会看到你为派对付出的努力哦。",
            color = Color.White,
            fontSize = 12.sp,
            lineHeight = 20.sp
        )
    }
}
