/*
 * Holds two composable lambdas as fields of a singleton object, so each is created once and reused
 * by its callers. The first fills a lazy-list item with a centered empty-state hint. The second
 * takes a dismiss callback and draws a white sheet of fixed height with a back icon, a title and a
 * scrolling column of rule entries. The two lambdas share no state, and the sheet's only outgoing
 * action is calling dismiss.
 */
package business.message.room.voice

import and.composeapp.generated.resources.*
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.databox.EmptyLayoutIdle
import library.databox.rememberEmptyState
import library.extension.ColorA
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import library.widget.orientation.rememberOrientationVertical
import org.jetbrains.compose.resources.stringResource
import platform.platform

internal object ComposableSingletonsVoiceRoomIMMemberCardKt {

  // Empty placeholder shown while no seat requests are waiting
  internal val `lambda$-642086434`: @Composable LazyItemScope.() -> Unit = {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center, propagateMinConstraints = false) {
      // The box fills the item and centers its child, so the hint sits in the middle of whatever
      // size the lazy item is given; its text comes from a string resource, so it follows the
      // current locale.
      EmptyLayoutIdle(
        rememberOrientationVertical(),
        rememberEmptyState(
          text = stringResource(Res.string.voice_room_room_take_seat_mode_permit_wait_empty_hint),
          spacing = 0.dp
        )
      )
    }
  }

  // Sheet listing the voice room rules and level rights
  internal val `lambda$66229546`: @Composable (() -> Unit) -> Unit = { dismiss ->
    Box(
      modifier = Modifier.fillMaxWidth().height(466.dp).background(Color.White, RoundedCornerShape(12.dp, 12.dp, 0.dp, 0.dp)),
      contentAlignment = Alignment.TopStart,
      propagateMinConstraints = false
    ) {
      // A 20dp icon pinned top-start with 20dp start and 14dp top padding; tapping it is the only
      // path in this sheet that calls dismiss.
      ResImage(
        Res.drawable.navigate_back,
        Modifier.align(Alignment.TopStart).padding(start = 20.dp, top = 14.dp).size(20.dp).noIndicationClickable {
          dismiss.invoke()
        }
      )
      // The comparison is exact and case-sensitive: SemiBold only when platform.os equals "iOS",
      // Medium for any other value.
      val fontWeight = if (platform.os == "iOS") {
        FontWeight.SemiBold
      } else {
        FontWeight.Medium
      }
      // The title is centered 10dp from the top; the rule column starts 50dp down, so the title
      // and icon sit in the band above it.
      Text(
        stringResource(Res.string.fans),
        Modifier.align(Alignment.TopCenter).padding(top = 10.dp),
        color = color333,
        fontSize = 16.sp,
        fontWeight = fontWeight
      )
      // Each Pair is (title, body), both read from string resources during composition; five
      // entries.
      val list1 = listOf(
        Pair(stringResource(Res.string.voice_room_rule_title1), stringResource(Res.string.voice_room_rule_text1)),
        Pair(stringResource(Res.string.voice_room_rule_title2), stringResource(Res.string.voice_room_rule_text2)),
        Pair(stringResource(Res.string.voice_room_rule_title3), stringResource(Res.string.voice_room_rule_text3)),
        Pair(stringResource(Res.string.voice_room_rule_title4), stringResource(Res.string.voice_room_rule_text4)),
        Pair(stringResource(Res.string.voice_room_rule_title5), stringResource(Res.string.voice_room_rule_text5))
      )
      // Six more (title, body) pairs; despite being declared second, these are drawn last, below
      // the divider.
      val list2 = listOf(
        Pair(stringResource(Res.string.voice_room_rule_title6), stringResource(Res.string.voice_room_rule_text6)),
        Pair(stringResource(Res.string.voice_room_rule_title7), stringResource(Res.string.voice_room_rule_text7)),
        Pair(stringResource(Res.string.voice_room_rule_title8), stringResource(Res.string.voice_room_rule_text8)),
        Pair(stringResource(Res.string.voice_room_rule_title9), stringResource(Res.string.voice_room_rule_text9)),
        Pair(stringResource(Res.string.voice_room_rule_title10), stringResource(Res.string.voice_room_rule_text10)),
        Pair(stringResource(Res.string.voice_room_rule_title11), stringResource(Res.string.voice_room_rule_text11))
      )
      // Level labels are literal strings and are not localized; only the rights text comes from
      // resources. The eleven levels step unevenly, e.g. 25 to 28 then 30.
      val list3 = listOf(
        Pair("Lv.1", stringResource(Res.string.voice_room_rule_level_rights_1)),
        Pair("Lv.5", stringResource(Res.string.voice_room_rule_level_rights_5)),
        Pair("Lv.10", stringResource(Res.string.voice_room_rule_level_rights_10)),
        Pair("Lv.15", stringResource(Res.string.voice_room_rule_level_rights_15)),
        Pair("Lv.20", stringResource(Res.string.voice_room_rule_level_rights_20)),
        Pair("Lv.25", stringResource(Res.string.voice_room_rule_level_rights_25)),
        Pair("Lv.28", stringResource(Res.string.voice_room_rule_level_rights_28)),
        Pair("Lv.30", stringResource(Res.string.voice_room_rule_level_rights_30)),
        Pair("Lv.34", stringResource(Res.string.voice_room_rule_level_rights_34)),
        Pair("Lv.36", stringResource(Res.string.voice_room_rule_level_rights_36)),
        Pair("Lv.40", stringResource(Res.string.voice_room_rule_level_rights_40))
      )
      // Padding is applied before verticalScroll, so the inset stays fixed while the content
      // scrolls inside it. The content is bounded by the sheet's 466dp height minus the 50dp top
      // offset and the navigation bar inset, and anything taller scrolls.
      Column(
        modifier = Modifier
          .padding(horizontal = 15.dp)
          .padding(top = 50.dp)
          .fillMaxWidth()
          .navigationBarsPadding()
          .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.Start
      ) {
        // Drawing order is list1, then list3, then the divider, then list2; reordering these loops
        // changes which entries appear above the divider.
        for (rule in list1) {
          RuleTextWidget(rule.first, rule.second)
        }
        for (rule2 in list3) {
          RuleLevelDescWidget(rule2.first, rule2.second)
        }
        // A full-width 0.5dp line separating the level rights from the remaining rules, colored by
        // ColorA applied to the given integer.
        HorizontalDivider(Modifier.fillMaxWidth(), 0.5.dp, ColorA(13487565))
        for (rule3 in list2) {
          RuleTextWidget(rule3.first, rule3.second)
        }
      }
    }
  }
}
