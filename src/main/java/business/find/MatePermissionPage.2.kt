package business.find

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.arrow_right
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import business.find.bean.MateBean
import business.mall.getAvatarBaseMemory

import library.extension.noIndicationClickable
import library.widget.darkTextColor
import library.widget.lightTextColor
import library.widget.middleTextColor
import library.widget.redDotColor
import library.widget.image.ResImage

import platform.navigate
import platform.widget.ThumbnailNetImage

//我授权的搭子，需要的权限
@Composable
fun AuthorizationHeader(mateBean: MateBean?) {
    Row(
        modifier = Modifier
            .padding(start = 27.dp, top = 12.dp, bottom = 24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = "正在授权",
            color = lightTextColor,
            fontSize = 12.sp
        )
        // The size is set before the clip, so the clip makes a 32dp circle around the avatar.
        ThumbnailNetImage(
            getAvatarBaseMemory(mateBean?.partnerAccount),
            modifier = Modifier
                .padding(horizontal = 6.dp)
                .size(32.dp)
                .clip(CircleShape)
        )
        // If mateBean or its name is null, string interpolation writes the word "null" into the
        // text.
        Text(
            text = "${mateBean?.partnerAccount?.name}查看我的手机使用数据",
            color = lightTextColor,
            fontSize = 12.sp
        )
    }
}

@Composable
fun SystemPermissionItem(hasPermission: Boolean) {
    // The whole row opens the permission detail page, whether or not permission is granted.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .noIndicationClickable { PermissionDetailPage().navigate() }
            .padding(horizontal = 15.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f lets the column fill the spare width, which pushes the status label and arrow
        // to the end of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {

            Text(
                text = "系统权限",
                color = darkTextColor,
                fontSize = 16.sp
            )
            Text(
                text = "开启全部权限，才能体验完整的监督功能",
                modifier = Modifier.padding(top = 3.dp),
                color = if (hasPermission) lightTextColor else redDotColor,
                fontSize = 12.sp
            )
        }

        // The "未开启" label shows only when permission is missing. The arrow always shows.
        if (!hasPermission) {
            Text(
                text = "未开启",
                modifier = Modifier
                    .padding(start = 8.dp),
                color = middleTextColor,
                fontSize = 14.sp
            )
        }
        ResImage(
            res = Res.drawable.arrow_right,
            modifier = Modifier
                .padding(start = 8.dp)
                .size(16.dp),
        )
    }

}

@Composable
fun BoxScope.DeleteMateButton(onDeleteMate: () -> Unit) {

    // Modifier order sets the layers: the white background spans the full width including the 15dp
    // margin, the red rounded fill sits inside that margin, and only the red area takes clicks.
    // The trailing 12dp padding makes the red area taller.
    Text(
        text = "解除搭子",
        modifier = Modifier.Companion
            .align(Alignment.Companion.BottomStart)
            .fillMaxWidth()
            .background(Color.Companion.White)
            .padding(15.dp)
            .background(redDotColor, RoundedCornerShape(6.dp))
            .noIndicationClickable { onDeleteMate() }
            .padding(vertical = 12.dp),
        color = Color.Companion.White,
        fontSize = 17.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center
    )


}
