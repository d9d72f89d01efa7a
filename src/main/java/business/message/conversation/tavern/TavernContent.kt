/*
 * Draws the tavern's matching screen and starts or cancels random matches. TavernContent gets a
 * TavernPageModel and subscribes to match events through WelbelioClient. It shares one
 * matchStartTime state with every start and leave call. Matches start through the local match
 * helper, which runs startTavernMatch on IO with the model's current gender, a match type and a
 * city value. Navigation results bring in selected locations for the props panel and can trigger a
 * rematch with a given gender. GenderOption draws one gender chip with its price.
 */
package business.message.conversation.tavern

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import business.im.WelbelioClient
import business.message.conversation.tavern.widget.TavernPropsBottomPanel
import business.message.conversation.tavern.widget.buildTavernLocationCityIds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.titlebar.NavigationIcon
import platform.OnNavigationResult
import platform.navigate
import platform.pop
import platform.util.requestLocation

/**
 * 酒馆首页：选匹配对象的性别，开始/取消匹配，剩余次数，道具匹配。
 */
@Composable
fun TavernContent() {
    // Built through viewModel, so the model and its match state outlive recomposition.
    val model = viewModel { TavernPageModel() }
    val scope = rememberCoroutineScope()
    // The observer, startTavernMatch, leaveMatch and matchTavernByCity all receive this same
    // state.
    val matchStartTime = remember { mutableLongStateOf(0L) }
    // Each pair is a city id and its name; the two halves are split apart when the picker is
    // opened.
    val locations = remember { mutableStateOf<List<Pair<Int, String>>>(emptyList()) }
    // Keyed on the model, so the observer is set up once per model; WelbelioClient.await supplies
    // the client to observe with.
    LaunchedEffect(model) {
        WelbelioClient.await { client -> client.observeTavernMatches(model, matchStartTime) }
    }
    // A picker result replaces the whole selection rather than adding to it.
    OnNavigationResult("tavernSelectLocationPage") { result: ArrayList<Pair<Int, String>> ->
        locations.value = result
    }
    // By default the match type is 0 and the city value is empty; the props panel passes 2 for
    // location cards, 3 for gender reveal and 4 for topic assist. The gender is read from the
    // model inside the coroutine.
    fun match(matchType: Int = 0, cityValue: String = "") {
        scope.launch(Dispatchers.IO) {
            startTavernMatch(model, matchStartTime, model.genderState, matchType, cityValue)
        }
    }
    // The chat's leave sheet rematches with a gender (TavernIMPageModel.rematch); the chat's other results under this
    // key (a selection of messages, a message count) start nothing.
    OnNavigationResult(TavernIMPage.ROUTE) { result: Any ->
        TavernIMPage.decodeRematchGender(result as? Int ?: return@OnNavigationResult)?.let { gender ->
            model.genderState = gender
            // The gender is stored before match() runs, so the launched coroutine reads the new
            // value.
            match()
        }
    }
    Box(Modifier.fillMaxSize().background(Color(0xFF16161E))) {
        Column(Modifier.fillMaxSize().statusBarsPadding().navigationBarsPadding()) {
            Row(Modifier.fillMaxWidth().height(48.dp).padding(horizontal = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                NavigationIcon { pop() }
                Text(
                    "酒馆",
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.weight(1f).padding(start = 12.dp),
                )
            }
            Column(
                Modifier.weight(1f).fillMaxWidth().padding(horizontal = 20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(18.dp, Alignment.CenterVertically),
            ) {
                // Before tavernInfo loads, every price falls back to 0, and GenderOption then
                // hides the price line.
                val price = model.tavernInfo?.paying_price
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // The three chips map to gender values 0 (any), 1 (men) and 2 (women),
                    // matching the three price fields.
                    GenderOption("不限", price?.price_gender_any ?: 0, model.genderState == 0) { model.genderState = 0 }
                    GenderOption("男生", price?.price_gender_man ?: 0, model.genderState == 1) { model.genderState = 1 }
                    GenderOption("女生", price?.price_gender_women ?: 0, model.genderState == 2) { model.genderState = 2 }
                }
                // Only matchState 1 counts as matching; any other value shows the start button.
                val matching = model.matchState == 1
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .background(if (matching) ColorA(0xFFFFFF, 0.2f) else Color(0xFFA078FF), RoundedCornerShape(25.dp))
                        .noIndicationClickable {
                            // Cancelling runs leaveMatch on the scope's default dispatcher, while
                            // starting goes through match(), which uses IO.
                            if (matching) scope.launch { leaveMatch(model, matchStartTime) } else match()
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(if (matching) "匹配中…点击取消" else "开始匹配", color = Color.White, fontSize = 16.sp)
                }
                Text(
                    when {
                        model.isLimitTimeFree -> "限时免费"
                        model.timesLeft > 0 -> "今日剩余免费次数 ${model.timesLeft}"
                        else -> "免费次数已用完，匹配将消耗金币（余额 ${model.coinsLeft}）"
                    },
                    color = ColorA(0xFFFFFF, 0.6f),
                    fontSize = 12.sp,
                )
                // The hint needs both the model's flag and canShowGetMoreTimes().
                if (model.showGetMoreTimesHint && model.canShowGetMoreTimes()) {
                    Text(
                        "领取更多次数",
                        color = Color(0xFFFFC23D),
                        fontSize = 13.sp,
                        modifier = Modifier.noIndicationClickable {
                            // The hint is hidden before the new-user pack dialog opens.
                            model.dismissGetMoreTimesHint()
                            model.openNewUserPackDialog()
                        },
                    )
                }
            }
            // A location card that supplies no city ids falls back to ids built from the picked
            // locations; the same-city card first requests the location and then matches with it
            // through matchTavernByCity.
            TavernPropsBottomPanel(
                modifier = Modifier.padding(16.dp),
                locations = locations.value,
                onSelectLocations = {
                    navigate(
                        TavernSelectLocationPage(
                            selectedIds = locations.value.map { it.first },
                            selectedNames = locations.value.map { it.second },
                        )
                    )
                },
                onUseSameCityCard = { requestLocation(true, scope) { matchTavernByCity(it, model, matchStartTime) } },
                onUseLocationCard = { cityIds -> match(matchType = 2, cityValue = cityIds.ifEmpty { buildTavernLocationCityIds(locations.value) }) },
                onUseGenderRevealCard = { match(matchType = 3) },
                onUseTopicAssistCard = { match(matchType = 4) },
                showGenderRevealCard = true,
            )
        }
    }
}

/**
 * Draws one selectable gender chip and shows its price only when the price is above zero.
 */
@Composable
private fun GenderOption(label: String, price: Int, selected: Boolean, onClick: () -> Unit) {
    Column(
        Modifier
            .background(if (selected) Color(0xFFA078FF) else ColorA(0xFFFFFF, 0.1f), RoundedCornerShape(12.dp))
            .noIndicationClickable(onClick = onClick)
            .padding(horizontal = 18.dp, vertical = 10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(label, color = Color.White, fontSize = 15.sp)
        if (price > 0) Text("$price 金币", color = ColorA(0xFFFFFF, 0.7f), fontSize = 11.sp)
    }
}
