/*
 * Builds the same-city roaming screen from a SameCityRoamingViewModel. The screen has a search
 * field bound to model.query, a horizontally scrolling strip of selected cities, a lazy list drawn
 * by SameCityRoamingItem from model.listItems, and an optional bottom button. Data loads once when
 * the content enters composition. System back and the toolbar arrow both go through
 * popSameCityRoamingPage, and the 保存 action hands the model, scope and VIP flag to
 * saveSameCityRoamingPage. RoamingLetterHeaderRow and RoamingCityListRow render list rows, with
 * the search term highlighted in city names. dismissKeyboard clears focus and hides the keyboard.
 */
package business.community

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.same_city_roam_page_title
import and.composeapp.generated.resources.same_city_roam_select_title
import and.composeapp.generated.resources.same_city_roam_start
import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.account.model.singleton.AccountManager
import business.common.RegisterBackPressed
import business.message.conversation.tavern.TavernCityItem
import library.extension.color333
import library.extension.color999
import library.extension.noIndicationClickable
import library.extension.orFalse
import library.widget.scaffold.Scaffold
import library.widget.themeColorPurple
import org.jetbrains.compose.resources.stringResource

/**
 * 同城漫游页：搜索城市、已选城市、按字母分组的城市列表；未开通时底部按钮打开开通弹窗，保存时同步城市后返回
 */
@Composable
fun SameCityRoamingPageContent(model: SameCityRoamingViewModel) {
    // This scope is tied to the composition and is passed to the save action, so it is cancelled
    // when this content leaves composition.
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // A null vipCard or a null validVip() result counts as not VIP. The flag is read on each
    // recomposition and passed to the save action, the list items and the bottom button.
    val isVip = AccountManager.profile.vipCard?.validVip().orFalse()
    // The limit message is not shown here. It is only passed down to every list item.
    val maxTip = "已达到可选城市上限"
    // The Unit key never changes, so loadData runs once per entry into composition and not again
    // on recomposition.
    LaunchedEffect(Unit) {
        model.loadData()
    }
    // System back takes the same path as the toolbar arrow. Returning true reports the press as
    // handled.
    RegisterBackPressed {
        popSameCityRoamingPage(model)
        true
    }
    Scaffold(
        title = stringResource(Res.string.same_city_roam_page_title),
        onNavigationClick = { popSameCityRoamingPage(model) },
        actions = {
            Text(
                "保存",
                modifier = Modifier
                    .padding(end = 15.dp)
                    .noIndicationClickable { saveSameCityRoamingPage(model, scope, isVip) },
                color = themeColorPurple,
                fontSize = 15.sp,
            )
        },
    ) {
        // Each keystroke is written straight into model.query. The first padding is the outer
        // margin and the second is the space inside the grey pill, because background is applied
        // between them.
        BasicTextField(
            model.query,
            { model.query = it },
            modifier = Modifier
                .padding(horizontal = 14.dp, vertical = 8.dp)
                .fillMaxWidth()
                .background(Color(0xFFF6F6F6), RoundedCornerShape(18.dp))
                .padding(horizontal = 14.dp, vertical = 9.dp),
            singleLine = true,
        )
        // The title and chip strip appear only while at least one city is selected.
        if (model.selectedCities.isNotEmpty()) {
            Text(
                stringResource(Res.string.same_city_roam_select_title),
                modifier = Modifier.padding(start = 14.dp, top = 4.dp),
                color = color333,
                fontSize = 14.sp,
            )
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .horizontalScroll(rememberScrollState())
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Each selected entry is taken apart into an id and a name. Tapping a chip removes
                // the city by id. clickable sits before padding, so the chip's padding area also
                // takes the tap.
                model.selectedCities.forEach { (id, name) ->
                    Text(
                        "$name ×",
                        modifier = Modifier
                            .background(Color(0xFFF1EDFF), RoundedCornerShape(14.dp))
                            .noIndicationClickable { model.removeCity(id) }
                            .padding(horizontal = 12.dp, vertical = 5.dp),
                        color = themeColorPurple,
                        fontSize = 13.sp,
                    )
                }
            }
        }
        // The list is read into a local once, so the item count and the list handed to each item
        // come from the same list.
        val items = model.listItems
        // weight(1f) gives the list the height left over between the chip strip and the bottom
        // button.
        LazyColumn(modifier = Modifier.weight(1f).padding(horizontal = 14.dp)) {
            // Each item gets the whole list and its index, together with a callback that opens the
            // activation dialog.
            items(items.size) { index ->
                SameCityRoamingItem(
                    index,
                    items,
                    model,
                    focusManager,
                    keyboardController,
                    isVip,
                    { showSameCityRoamingActivateDialog(model) },
                    maxTip,
                )
            }
        }
        // The bottom button appears only when the user is neither VIP nor model.isActive.
        if (!isVip && !model.isActive) {
            Box(
                modifier = Modifier
                    .padding(horizontal = 30.dp, vertical = 12.dp)
                    .fillMaxWidth()
                    .height(44.dp)
                    .background(themeColorPurple, RoundedCornerShape(22.dp))
                    .noIndicationClickable {
                        // Whether to open the activation dialog is left to onBottomButtonClick,
                        // which gets the VIP flag and the dialog callback.
                        model.onBottomButtonClick(isVip) { showSameCityRoamingActivateDialog(model) }
                    },
                contentAlignment = Alignment.Center,
            ) {
                Text(stringResource(Res.string.same_city_roam_start), color = Color.White, fontSize = 15.sp)
            }
        }
    }
}

/** 城市列表的字母分组标题 */
@Composable
fun RoamingLetterHeaderRow(letter: String) {
    Text(
        letter,
        modifier = Modifier.padding(top = 10.dp, bottom = 6.dp),
        color = color999,
        fontSize = 13.sp,
    )
}

/** 一个城市：搜索词高亮，已选的带勾 */
@Composable
fun RoamingCityListRow(city: TavernCityItem, query: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .noIndicationClickable(onClick = onClick),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only the first match is highlighted, and the match is case-sensitive. An empty query is
        // treated as no match, so nothing is highlighted. For example, name "Guangzhou" with query
        // "zhou" gives start 5, which produces "Guang", then "zhou" in purple, then an empty tail.
        val start = if (query.isEmpty()) -1 else city.name.indexOf(query)
        Text(
            buildAnnotatedString {
                // When the name does not contain the query, the name is shown without any
                // highlight.
                if (start < 0) {
                    append(city.name)
                } else {
                    append(city.name.substring(0, start))
                    withStyle(SpanStyle(color = themeColorPurple)) { append(city.name.substring(start, start + query.length)) }
                    append(city.name.substring(start + query.length))
                }
            },
            color = color333,
            fontSize = 14.sp,
        )
        // SpaceBetween pushes the tick to the right edge, and the tick appears only for selected
        // cities.
        if (selected) {
            Text("✓", color = themeColorPurple, fontSize = 16.sp)
        }
    }
}

/** 先清掉焦点再收起键盘 */
internal fun dismissKeyboard(focusManager: FocusManager, keyboardController: SoftwareKeyboardController?) {
    focusManager.clearFocus()
    // With no keyboard controller available, only focus is cleared.
    keyboardController?.hide()
}
