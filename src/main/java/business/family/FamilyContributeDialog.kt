/*
 * Builds a family contribution dialog in Compose. showFamilyContributeDialog opens a dialog whose
 * card lists preset coin-to-activity options and a custom option in rows of three. Picking a
 * preset closes the dialog and passes the cost and gain to the caller's callback. Picking custom
 * closes it and opens a numeric input dialog, which converts coins to activity at
 * FamilyContributeCoinPerActivity coins per point. With no callback, both paths show a toast
 * instead. The selected index is local composable state and only controls which cell is
 * highlighted.
 */
package business.family

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.coin
import and.composeapp.generated.resources.family_contribute_activity_badge
import and.composeapp.generated.resources.family_contribute_activity_plus
import and.composeapp.generated.resources.family_contribute_custom
import and.composeapp.generated.resources.family_contribute_desc
import and.composeapp.generated.resources.family_contribute_title

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import org.jetbrains.compose.resources.stringResource

import library.extension.HeightSpace
import library.extension.WidthSpace
import library.extension.color333
import library.extension.color666
import library.extension.color999
import library.extension.consumeClick
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.dialog.showInputDialog
import library.widget.image.ResImage
import library.widget.themeColorPurple

import platform.util.showComposeDialog
import platform.util.toast

/**
 * Coins per activity point for the custom path; integer division drops any remainder, so 25 coins
 * gives 2 points.
 */
internal const val FamilyContributeCoinPerActivity = 10

/**
 * Presets set both coinCost and activityGain; the custom entry sets neither and has custom = true.
 * The click handler ignores a preset that is missing either value.
 */
private data class FamilyContributeOption(
    val activityGain: Int? = null,
    val coinCost: Int? = null,
    val custom: Boolean = false,
)

/**
 * Order matters: the position in this list is the index compared with selectedIndex, and the list
 * is cut into rows of three, so these six entries make two full rows with custom last. Each
 * preset's gain is listed by hand and is not computed from the rate.
 */
private val FamilyContributeOptions = listOf(
    FamilyContributeOption(coinCost = 10, activityGain = 1),
    FamilyContributeOption(coinCost = 100, activityGain = 10),
    FamilyContributeOption(coinCost = 500, activityGain = 50),
    FamilyContributeOption(coinCost = 1000, activityGain = 100),
    FamilyContributeOption(coinCost = 5000, activityGain = 500),
    FamilyContributeOption(custom = true),
)

/**
 * 家族贡献对话框。
 *
 * 卡片内显示标题/活跃值徽章/说明/预设档位。预设档位点击后关闭对话框并调用 [onContribute]；
 * 自定义档位会弹出「请输入咩币数量」输入框（10 咩币=1 活跃值，至少 10）。
 * 未传入 [onContribute] 时提示「敬请期待」。
 */
fun showFamilyContributeDialog(
    activityValue: Int,
    onContribute: ((coinCost: Int, activityGain: Int) -> Unit)? = null,
) {
    /**
     * Each handler calls dismiss before doing anything else, so the dialog is already closed when
     * the callback, toast or custom input dialog runs.
     */
    showComposeDialog { dismiss ->
        FamilyContributeDialogContent(
            activityValue = activityValue,
            onSelectPreset = { coinCost, activityGain ->
                dismiss()
                if (onContribute != null) {
                    onContribute(coinCost, activityGain)
                } else {
                    toast("敬请期待")
                }
            },
            onSelectCustom = {
                dismiss()
                showFamilyContributeCustomDialog(onContribute)
            },
        )
    }
}

/** 「自定义」档位：输入咩币数量，10 咩币=1 点活跃值，输入 ≥10 视为有效贡献。 */
private fun showFamilyContributeCustomDialog(
    onContribute: ((coinCost: Int, activityGain: Int) -> Unit)?,
) {
    // inputLimit 8 allows at most eight characters, so the largest input, 99,999,999, still fits
    // in an Int for toIntOrNull.
    showInputDialog(
        title = "自定义贡献",
        hint = "请输入咩币数量",
        inputLimit = 8,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        okText = "确定",
        cancelText = "取消",
        descText = "${FamilyContributeCoinPerActivity}咩币=1活跃值",
        // The OK handler closes the dialog itself, so too small an amount keeps it open.
        autoDismiss = false,
        onOkClick = { text, dismiss ->
            val coinCost = text.trim().toIntOrNull() ?: 0
            if (coinCost < FamilyContributeCoinPerActivity) {
                // Blank or non-numeric text became 0 and lands here too. For example, "5" or "abc"
                // shows this toast and the input dialog stays open for another try.
                toast("最少贡献${FamilyContributeCoinPerActivity}咩币")
            } else {
                // coinCost is passed on unchanged while the gain is rounded down, so an input of
                // 125 reports cost 125 and gain 12.
                val activityGain = coinCost / FamilyContributeCoinPerActivity
                dismiss()
                if (onContribute != null) {
                    onContribute(coinCost, activityGain)
                } else {
                    toast("敬请期待")
                }
            }
        },
    )
}

@Composable
fun FamilyContributeDialogContent(
    activityValue: Int,
    onSelectPreset: (coinCost: Int, activityGain: Int) -> Unit = { _, _ -> },
    onSelectCustom: () -> Unit = {},
) {
    // Starts at 0, so the first preset is highlighted before any tap. A click on custom also
    // updates this index before the dialog closes.
    var selectedIndex by remember { mutableIntStateOf(0) }
    // The clip below uses this shape, so both the white card and the gradient backdrop get rounded
    // corners.
    val bodyShape = RoundedCornerShape(16.dp)

    Box(
        modifier =
            Modifier.fillMaxWidth()
                .clip(bodyShape)
                .background(Color.White)
                .consumeClick(),
    ) {
        // Top gradient backdrop behind the card content
        Box(
            modifier =
                Modifier.fillMaxWidth()
                    .height(100.dp)
                    .background(Brush.verticalGradient(listOf(Color(0xFFEDE4FF), Color.White)))
                    .align(Alignment.TopCenter)
        )
        // Box draws its children in order, so this column is painted on top of the gradient box
        // declared just before it.
        Column(
            modifier =
                Modifier.fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .padding(top = 22.dp, bottom = 24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = stringResource(Res.string.family_contribute_title),
                color = color333,
                fontSize = 17.sp,
                fontWeight = FontWeight.SemiBold
            )
            HeightSpace(12.dp)
            // The badge shows the activityValue passed in when the dialog opened. It does not
            // change while the dialog is on screen.
            Text(
                text = stringResource(Res.string.family_contribute_activity_badge, activityValue.toString()),
                modifier = Modifier.roundCornerShape(themeColorPurple, 14.dp).padding(horizontal = 14.dp, vertical = 5.dp),
                color = Color.White,
                fontSize = 13.sp
            )
            HeightSpace(10.dp)
            Text(
                text = stringResource(Res.string.family_contribute_desc),
                color = color666,
                fontSize = 13.sp,
                textAlign = TextAlign.Center
            )
            HeightSpace(20.dp)

            // chunked(3) splits the six options into two rows. Vertical spacing is added only
            // before the second and later rows.
            FamilyContributeOptions.chunked(3).forEachIndexed { rowIndex, rowOptions ->
                if (rowIndex > 0) HeightSpace(16.dp)
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    rowOptions.forEachIndexed { cellIndex, option ->
                        val index = rowIndex * 3 + cellIndex
                        ContributeOptionCell(
                            option = option,
                            selected = index == selectedIndex,
                            modifier = Modifier.weight(1f),
                            onClick = {
                                selectedIndex = index
                                if (option.custom) {
                                    onSelectCustom()
                                } else {
                                    // These return@ContributeOptionCell statements leave only the
                                    // click lambda. The selection has already moved to this cell,
                                    // but onSelectPreset is skipped.
                                    val coinCost = option.coinCost ?: return@ContributeOptionCell
                                    val activityGain = option.activityGain ?: return@ContributeOptionCell
                                    onSelectPreset(coinCost, activityGain)
                                }
                            },
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun ContributeOptionCell(
    option: FamilyContributeOption,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The custom cell uses a single space rather than an empty string, so its label line keeps the
    // same height and its pill lines up with the preset pills in that row.
    val activityText = if (option.custom) " " else stringResource(Res.string.family_contribute_activity_plus, (option.activityGain ?: 0).toString())
    val coinText =  if (option.custom) stringResource(Res.string.family_contribute_custom) else (option.coinCost ?: 0).toString()
    // Only a selected preset gets the filled style; a selected custom cell keeps the outlined
    // look.
    val isPreset = selected && !option.custom
    // Both styles use a 36.dp height with an 18.dp corner radius, which makes a full pill shape.
    // The click handler goes on the pill, not on the label above it.
    val optionModifier = if (isPreset) {
        Modifier.fillMaxWidth().height(36.dp)
            .roundCornerShape(themeColorPurple, 18.dp)
            .noIndicationClickable(onClick = onClick)
    } else {
        Modifier.fillMaxWidth().height(36.dp)
            .border(1.dp, themeColorPurple, RoundedCornerShape(18.dp))
            .clip(RoundedCornerShape(18.dp))
            .background(Color.White)
            .noIndicationClickable(onClick = onClick)
    }

    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        Text(text = activityText, color = color999, fontSize = 12.sp, maxLines = 1)
        HeightSpace(8.dp)
        Row(
            modifier = optionModifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ResImage(Res.drawable.coin, modifier = Modifier.size(14.dp))
            WidthSpace(4.dp)
            Text(
                text = coinText,
                color = if (isPreset) Color.White else themeColorPurple,
                fontSize = 13.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}
