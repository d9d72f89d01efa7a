/*
 * Builds two composable slot lambdas for the profit withdraw page. One puts a rule info button
 * into a row. The other draws the rule dialog's body, which gets a dismiss callback from its
 * caller. The body is a white sheet, 466.dp tall with rounded top corners. It holds a back icon
 * that calls dismiss, a centered title, and a scrollable column of three title and text rule
 * pairs.
 */
package business.me.withdraw

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.dollMachine_game_rule_title
import and.composeapp.generated.resources.navigate_back
import and.composeapp.generated.resources.withdraw_rule_text1
import and.composeapp.generated.resources.withdraw_rule_text2
import and.composeapp.generated.resources.withdraw_rule_text3
import and.composeapp.generated.resources.withdraw_rule_title1
import and.composeapp.generated.resources.withdraw_rule_title2
import and.composeapp.generated.resources.withdraw_rule_title3
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.room.voice.RuleTextWidget
import library.extension.color333
import library.extension.noIndicationClickable
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import platform.platform

/**
 * A RowScope slot that only delegates to RuleInfoButton, so it fits where row content lambdas are
 * expected.
 */
internal val profitRuleInfoButton: @Composable RowScope.() -> Unit = {
    RuleInfoButton()
}

internal val profitRuleDialogContent: @Composable (dismiss: () -> Unit) -> Unit = { dismiss ->
    val onBack = remember(dismiss) { { dismiss() } }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(466.dp)
            .background(Color.White, RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp))
    ) {
        // The back icon sits at the top left of the Box. onBack is remembered with dismiss as its
        // key, so the click lambda is rebuilt only when a different dismiss is passed.
        ResImage(
            Res.drawable.navigate_back,
            Modifier
                .align(Alignment.TopStart)
                .padding(start = 20.dp, top = 14.dp)
                .size(20.dp)
                .noIndicationClickable(onClick = onBack)
        )
        // The title uses the doll machine rule title string. Its weight is SemiBold when
        // platform.os equals "iOS" and Medium otherwise.
        Text(
            text = stringResource(Res.string.dollMachine_game_rule_title),
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 10.dp),
            color = color333,
            fontSize = 16.sp,
            fontWeight = if (platform.os == "iOS") FontWeight.SemiBold else FontWeight.Medium
        )
        // Each pair is (title, body), shown in order 1 to 3.
        val ruleList = listOf(
            stringResource(Res.string.withdraw_rule_title1) to stringResource(Res.string.withdraw_rule_text1),
            stringResource(Res.string.withdraw_rule_title2) to stringResource(Res.string.withdraw_rule_text2),
            stringResource(Res.string.withdraw_rule_title3) to stringResource(Res.string.withdraw_rule_text3)
        )
        // The 50.dp top padding keeps the rules below the icon and title. navigationBarsPadding
        // lifts the last rule above the system bar, and verticalScroll lets text taller than the
        // fixed 466.dp scroll.
        Column(
            Modifier
                .padding(horizontal = 15.dp)
                .padding(top = 50.dp)
                .fillMaxWidth()
                .navigationBarsPadding()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // Each pair becomes one RuleTextWidget, with 10.dp between them.
            ruleList.forEach {
                RuleTextWidget(it.first, it.second)
            }
        }
    }
}
