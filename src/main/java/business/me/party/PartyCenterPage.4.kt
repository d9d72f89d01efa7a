package business.me.party

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.checking
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.ColorA
import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.image.ResImage
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.themeColor
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.stringResource
import platform.util.showComposeDialog

/**
 * 数据分区标题：标签名 + “数据”，点击图标查看指标说明
 */
@Composable
private fun DataSectionHeader(
    headerRes: List<StringResource>,
    index: Int,
) {
    Row(
        modifier = Modifier.padding(bottom = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(4.dp, 12.dp)
                .background(themeColor, RoundedCornerShape(2.dp))
        )
        
        Text(
            text = "${stringResource(headerRes[index])}数据",
            modifier = Modifier.padding(start = 4.dp, end = 6.dp),
            color = darkTextColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium
        )
        
        ResImage(
            Res.drawable.checking,
            Modifier
                .size(10.dp)
                .noIndicationClickable(onClick = { showDataInfoDialog() }),
        )
    }
}

/**
 * 显示统计指标说明弹窗（Compose版本）
 */
private fun showDataInfoDialog() {
    showComposeDialog(
        content = {  // 弹窗内容
            ComposeCustomDialog(  // 自定义 Compose 弹窗组件
                content = """
                    1. 访问主页：其他用户查看党建中心的总次数
                    2. 点赞：学习打卡评论及党员展厅点赞数总和
                    3. 评论：学习打卡评论及党员展厅评论数总和
                    4. 转发：党员展厅转发数
                    5. 分享：新闻评论的分享总数
                    6. 收藏：学习打卡及党员展厅收藏数总和
                    7. 打卡：全区党员的学习总签到人次数
                    8. 签到率：全区党员学习签到打卡人数率，即打卡人数÷总人数
                    9. 参与率：全区党员参与活动人数率，即(打卡人数+声明参与人数)÷总人数
                """.trimIndent(),  // 弹窗内容文本
            )
        }
    )
}

/**
 * 数据系列标签项
 */
@Composable
private fun DataTabItem(
    nameRes: StringResource,
    mainColor: Color,
    checked: Boolean,
    onclick: () -> Unit,
) {
    Text(
        text = stringResource(nameRes),
        modifier = Modifier
            .noIndicationClickable(onClick = onclick)
            .border(
                0.8.dp,
                if(checked) mainColor else lightTextColor,
                RoundedCornerShape(16.dp)
            )
            .padding(horizontal = 12.dp, vertical = 4.dp),
        color = if(checked) mainColor else darkTextColor,
        fontSize = 13.sp,
    )
}

/**
 * 数据网格单元格，item 为空时显示透明占位
 */
@Composable
private fun RowScope.DataGridCell(
    item: Pair<String, Any?>?,
) {
    Column(
        modifier = Modifier
            .weight(1f)
            .height(85.dp)
            .background(
                if(item != null) ColorA(0xF6F7F9) else Color.Transparent,
                RoundedCornerShape(6.dp)
            )
            .padding(10.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null item still takes up its weighted slot with a transparent background, so a short
        // last row keeps its columns aligned with the rows above.
        item?.run {
            Text(
                text = first,
                modifier = Modifier.weight(1f),
                color = darkTextColor,
                fontSize = 13.sp,
                textAlign = TextAlign.Center,
            )

            Text(
                text = second.toString(),
                color = middleTextColor,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
