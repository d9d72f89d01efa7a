/*
 * Draws the last step of registration as a full-screen page, shown only when its own page number
 * matches the one the caller reports. A cropped background fills the box, with a back arrow, a
 * centered completion image and a bottom gradient button on top. Taps on the arrow and the button
 * are passed to the back and next callbacks.
 */
package business.login

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.common_done
import and.composeapp.generated.resources.navigate_back
import and.composeapp.generated.resources.register_complete_bg
import and.composeapp.generated.resources.register_complete_center
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import library.extension.noIndicationClickable
import library.widget.appButtonColors
import library.widget.image.ResImage
import org.jetbrains.compose.resources.stringResource
import org.jetbrains.compose.ui.tooling.preview.Preview

/**
 * 注册完成页
 * @param pageNumber 本页码
 * @param currentPageNumber 当前页码
 * @param back 返回操作
 * @param next 完成操作
 */
@Composable
fun RegisterComplete(
    pageNumber: Int,
    currentPageNumber: () -> Int,
    back: () -> Unit,
    next: () -> Unit,
) {
  // The current page is read through a lambda during composition; when it differs from pageNumber
  // nothing is emitted, so several pages can share one host and only the matching one draws.
  if (pageNumber == currentPageNumber()) {
    // Box children stack in order, so the background is drawn first and the later items lie over
    // it.
    Box(Modifier.fillMaxSize()) {
      //背景
      ResImage(Res.drawable.register_complete_bg, Modifier.fillMaxSize(), contentScale = ContentScale.Crop)
      //返回按钮
      ResImage(
          Res.drawable.navigate_back, Modifier
          .statusBarsPadding()
          .padding(start = 15.dp)
          .size(20.dp)
          .noIndicationClickable { back() })
      //注册完成图标
      ResImage(
          Res.drawable.register_complete_center, Modifier
          .padding(start = 20.dp, top = 134.dp)
          .size(width = 186.dp, height = 158.dp)
          .align(Alignment.TopCenter),
          contentScale = ContentScale.Crop)
      //完成按钮
      Box(Modifier
          .padding(start = 30.dp, top = 48.dp, end = 30.dp, bottom = 40.dp)
          .align(Alignment.BottomCenter)
          .fillMaxWidth()
          .height(54.dp)
          .background(Brush.horizontalGradient(appButtonColors), RoundedCornerShape(6.dp))
          .noIndicationClickable { next() }) {
        // The label is centered in the 54dp button, which its padding keeps 30dp from each side
        // and 40dp above the bottom.
        Text(stringResource(Res.string.common_done),
            modifier = Modifier.align(Alignment.Center),
            color = Color.White,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium)
      }
    }
  }
}

/** 注册完成页预览 */
@Composable
@Preview
fun RegisterCompletePreview() {
  // Passing 1 as both numbers satisfies the page check so the page shows; the back and next
  // callbacks do nothing here.
  RegisterComplete(1, { 1 }, {}, {})
}
