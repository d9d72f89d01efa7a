/*
 * Draws one row of the draw-record list for a DollMachineRecordModel, run as a lambda in a
 * LazyItemScope. Each row is a 60dp box with 15dp side padding. A left column shows the product
 * with its count above the creation time, a right-hand label names the draw source, and a 1dp line
 * at the bottom acts as the divider.
 */
package business.game.dollMachine

import and.composeapp.generated.resources.dollMachine_type_accumulate
import and.composeapp.generated.resources.dollMachine_type_chest
import and.composeapp.generated.resources.dollMachine_type_single
import and.composeapp.generated.resources.Res

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.game.dollMachine.model.bean.DollMachineRecordModel

import library.extension.color333
import library.widget.lightTextColor

import org.jetbrains.compose.resources.stringResource

import platform.util.time2Date

object `ComposableSingletons$DollMachineDrawsRecordKt` {
    /** 单个记录item Compose */
    internal val `lambda$-2030529936`: @Composable LazyItemScope.(DollMachineRecordModel) -> Unit = {
            item ->
        Box(
            modifier = Modifier.fillMaxWidth().height(60.dp)
                .padding(horizontal = 15.dp),
        ) {
            // Placed at CenterStart while the source label sits at CenterEnd, so both share one
            // Box without a Row; the two lines inside are kept 8dp apart.
            Column(
                modifier = Modifier.align(Alignment.CenterStart),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // The name and count are joined by " * ", so a count of 3 reads as "<name> * 3".
                Text(
                    text = "${item.productName} * ${item.productCount}",
                    color = Color(0xFF3D3D3D),
                    fontSize = 15.sp,
                )
                // If time or its createdAt is null, 0L is passed to time2Date instead, so a
                // missing timestamp still produces this line with the yyyy-MM-dd HH:mm pattern.
                Text(
                    text = time2Date(item.time?.createdAt ?: 0L, "yyyy-MM-dd HH:mm"),
                    color = lightTextColor,
                    fontSize = 12.sp,
                )
            }
            // 1=单抽 ， 2=累抽 ， 其他=宝箱
            Text(
                text = stringResource(
                    when (item.sourceType) {
                        1 -> {
                            Res.string.dollMachine_type_single
                        }

                        2 -> {
                            Res.string.dollMachine_type_accumulate
                        }

                        else -> {
                            // Any sourceType other than 1 or 2, such as 0, 3 or a negative value,
                            // falls to the chest label, so a new source type would also show as
                            // chest.
                            Res.string.dollMachine_type_chest
                        }
                    },
                ),
                modifier = Modifier.align(Alignment.CenterEnd),
                color = color333,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
            )
            // The divider is aligned to BottomCenter inside the padded box, so it stops 15dp short
            // of each side of the row.
            Spacer(
                Modifier
                    .background(Color(0xFFE9E9E9))
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth().height(1.dp),
            )
        }
    }
}
