package business.message.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import business.message.model.bean.ChatPlaySessionBean
import business.message.model.bean.fateCollectLine
import library.extension.HeightSpace
import library.extension.color333
import library.extension.noIndicationClickable
import library.extension.roundCornerShape
import library.widget.appButtonColorsPurple
import library.widget.middleTextColor
import library.widget.themeColorPurple
import platform.widget.CircleNetImage

// ============================== 色板 ==============================
private val FieldBg = Color.White                 // 陈述行底
private val FakeRed = Color(0xFFFF5A5A)           // 假陈述描边
private val ChipBlueBg = Color(0xFFE8F0FF)        // 结局标签 · 猜对
private val ChipPinkBg = Color(0xFFFFE4EE)        // 结局标签 · 被骗
private val YouTagPurple = Color(0xFF8B6CFF)      // "你选了" / "TA选了" 标签字
private val YouTagPurpleBg = Color(0xFFEDE4FF)

/** 结算：结局标题、陈述揭晓、结局标签与底部操作 */
@Composable
private fun LieSettledContent(
    bean: ChatPlaySessionBean,
    iAmSpeaker: Boolean,
    selfAvatar: String,
    peerAvatar: String,
    remainCount: Int,
    price: Int,
    onPlayAgain: (resetRoles: Boolean) -> Unit,
    onChangePlay: () -> Unit,
) {
    val speakerAvatar = if (iAmSpeaker) peerAvatar else selfAvatar
    // Four outcomes come from matched and role; the wording differs by who is reading.
    val fate = when {
        bean.matched && iAmSpeaker -> "TA识破了!"
        bean.matched && !iAmSpeaker -> "识破谎言！"
        !bean.matched && iAmSpeaker -> "TA被骗了!"
        else -> "猜错了！"
    }
    // A match gives the same chip text for both roles; only a miss depends on the role.
    val mainDesc = when {
        bean.matched && iAmSpeaker -> "侦探直觉"
        bean.matched && !iAmSpeaker -> "侦探直觉"
        !bean.matched && iAmSpeaker -> "骗过TA了"
        else -> "下次好好想想"
    }

    // Keyed by bean.id, so the swap-roles box starts unchecked for each new session but keeps its
    // state while the same session recomposes.
    val resetRoles = remember(bean.id) { mutableStateOf(false) }

    HeightSpace(8.dp)
    // 互换角色勾选
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable { resetRoles.value = !resetRoles.value },
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(14.dp)
                .border(1.dp, themeColorPurple, RoundedCornerShape(3.dp))
                .then(if (resetRoles.value) Modifier.background(themeColorPurple, RoundedCornerShape(3.dp)) else Modifier),
            contentAlignment = Alignment.Center,
        ) {
            if (resetRoles.value) {
                Text("✓", color = Color.White, fontSize = 9.sp, fontWeight = FontWeight.Bold)
            }
        }
        Spacer(Modifier.width(6.dp))
        Text("⇄ 互换角色", color = themeColorPurple, fontSize = 12.sp)
    }
    HeightSpace(8.dp)

    // 角色揭晓 hero
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        if (speakerAvatar.isNotEmpty()) {
            CircleNetImage(
                imgUrl = speakerAvatar,
                width = 56.dp,
                modifier = Modifier.clip(CircleShape),
            )
        } else {
            // The placeholder keeps the 56dp size, so the layout does not shift when there is no
            // avatar URL.
            Box(modifier = Modifier.size(56.dp).background(Color(0xFFE8E0F5), CircleShape))
        }
    }
    HeightSpace(12.dp)
    Text(
        fate,
        modifier = Modifier.fillMaxWidth(),
        color = themeColorPurple, fontSize = 22.sp, fontWeight = FontWeight.Bold,
        textAlign = TextAlign.Center,
    )
    HeightSpace(12.dp)

    // 陈述行：假陈述 + 猜错时所选的行；都没有时显示全部
    val keep = linkedSetOf<Int>()
    // Only an index inside submittedStatements is kept, so a negative or too-large fakeIndex or
    // guessIndex adds no row.
    if (bean.fakeIndex in bean.submittedStatements.indices) keep.add(bean.fakeIndex)
    // The guessed row is added only on a wrong guess. A set keeps an index from being shown twice.
    if (!bean.matched && bean.guessIndex in bean.submittedStatements.indices) keep.add(bean.guessIndex)
    // If neither index is valid, every statement is shown. For example, with 3 statements,
    // fakeIndex 1, guessIndex 2 and no match, rows "陈述2" and "陈述3" show. With fakeIndex -1 and a
    // match, all three show.
    if (keep.isEmpty() && bean.submittedStatements.isNotEmpty()) keep.addAll(bean.submittedStatements.indices)
    // Sorted so rows follow statement order, not the order they were added in.
    for (i in keep.sorted()) {
        val text = bean.submittedStatements.getOrNull(i).orEmpty()
        val isFake = i == bean.fakeIndex
        val isAssumed = i == bean.guessIndex
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(FieldBg, RoundedCornerShape(12.dp))
                .then(if (isFake) Modifier.border(1.dp, FakeRed.copy(alpha = 0.5f), RoundedCornerShape(12.dp)) else Modifier)
                .padding(horizontal = 12.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Labels are 1-based: index 0 shows as "陈述1".
            Text(
                "陈述${i + 1}: $text",
                modifier = Modifier.weight(1f),
                color = color333, fontSize = 13.sp,
                maxLines = 2, overflow = TextOverflow.Ellipsis,
            )
            // The "chose" tag is skipped on the fake row, so a guess that hit the fake shows only
            // FakeMark.
            if (isAssumed && !isFake) {
                Text(
                    if (iAmSpeaker) "TA选了" else "你选了",
                    modifier = Modifier
                        .background(YouTagPurpleBg, RoundedCornerShape(8.dp))
                        .padding(horizontal = 6.dp, vertical = 2.dp),
                    color = YouTagPurple, fontSize = 10.sp,
                )
                Spacer(Modifier.width(6.dp))
            }
            if (isFake) FakeMark()
        }
        HeightSpace(8.dp)
    }

    // 结局标签
    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
        // The chip background is blue on a match and pink otherwise; the text color stays the
        // same.
        Text(mainDesc, modifier = Modifier
            .background(if (bean.matched) ChipBlueBg else ChipPinkBg, RoundedCornerShape(10.dp))
            .padding(horizontal = 12.dp, vertical = 4.dp), color = themeColorPurple, fontSize = 12.sp)
    }
    HeightSpace(6.dp)
    val fateLine = fateCollectLine(bean)
    Text(fateLine, modifier = Modifier.fillMaxWidth(), color = middleTextColor, fontSize = 12.sp, textAlign = TextAlign.Center)
    HeightSpace(14.dp)

    // 底部：再玩一次 / 换个玩法
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Box(
            modifier = Modifier.weight(1f).height(40.dp)
                .border(1.dp, themeColorPurple, RoundedCornerShape(20.dp))
                .noIndicationClickable { onPlayAgain(resetRoles.value) },
            contentAlignment = Alignment.Center,
        ) {
            ChatPlayPlayAgainLabel(remainCount, price, themeColorPurple)
        }
        Box(
            modifier = Modifier.weight(1f).height(40.dp)
                .roundCornerShape(appButtonColorsPurple, 20.dp)
                .noIndicationClickable(onChangePlay),
            contentAlignment = Alignment.Center,
        ) {
            Text("换个玩法", color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}
