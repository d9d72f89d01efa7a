package jobs

import and.composeapp.generated.resources.Res
import and.composeapp.generated.resources.couple_nest
import and.composeapp.generated.resources.pic_select_next_step
import and.composeapp.generated.resources.pic_select_used_count
import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import app.AppRun
import app.DataFolder
import business.message.LoversNestPage
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import kotlin.math.roundToInt
import org.junit.rules.TemporaryFolder
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** STS credentials as v2/third/volcengine_sts_token answers them (CredentialToken): what the uploader's TOS client signs with. */
const val STS = """{"Credentials": {"AccessKeyId": "AKtest", "SecretAccessKey": "SKtest", "SessionToken": "STtest"}}"""

/** An 8×8 PNG of one colour in [folder]: pictures of other colours have other ETags, so other object keys. */
fun picture(folder: TemporaryFolder, rgb: Int): File = folder.newFile("pic-%06x.png".format(rgb)).apply {
    ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until 8) for (y in 0 until 8) setRGB(x, y, rgb) }, "png", this)
}

/**
 * Makes [files] (8×8 pictures, newest first) the device's gallery: the media provider answers the
 * picker's MediaStore query (platform/util/ImageUtil_android.kt queryMedia) with them, and the
 * media permissions the picker asks for are granted, as a user would.
 */
fun gallery(vararg files: File) {
    Robolectric.setupContentProvider(Gallery::class.java, "media").files = files.toList()
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
}

/**
 * On SelectPicturePage: taps the corner marks (its 32 dp clickables) of the gallery's first [count]
 * pictures, then the confirm button under the grid.
 */
fun AppRun.pickPictures(count: Int) {
    val marks = {
        val clickables = nodes(hasClickAction())
        clickables.fetchSemanticsNodes().withIndex()
            .filter { val d = it.value.layoutInfo.density.density; it.value.size.width == (32 * d).toInt() && it.value.size.height == (32 * d).toInt() }
            .map { clickables[it.index] }
    }
    settleUntil(5000) { marks().size >= count }
    repeat(count) { marks()[it].performClick(); settle(300) }
    nodes(hasClickAction() and (hasText(text(Res.string.pic_select_used_count)) or hasText(text(Res.string.pic_select_next_step)))).onLast().performClick()
}

/** The first clickable (a tile without a label; not on a pager's page beside the screen) whose width in whole dp lies in [widths]. */
fun AppRun.clickableOfWidth(widths: IntRange): SemanticsNodeInteraction {
    val clickables = nodes(hasClickAction())
    return clickables[clickables.fetchSemanticsNodes().indexOfFirst {
        (it.size.width / it.layoutInfo.density.density).roundToInt() in widths &&
            it.positionInWindow.x >= 0f && it.positionInWindow.x < RuntimeEnvironment.getApplication().resources.displayMetrics.widthPixels
    }]
}

/** [AppRun.openPostOf] [author], then a tap on the post's one picture (the screen's width less 140 dp), which opens its link. */
fun AppRun.openPostLinkOf(author: String): AppRun = apply {
    openPostOf(author)
    clickableOfWidth(265..275).performClick()
}

/** The partner of the couple [openNest] serves. */
const val NEST_PARTNER = "Nest Partner"

/**
 * 我的 → the side drawer, whose lovers' nest entry opens one's own nest with [NEST_PARTNER]: the couple of
 * v1/relation_bind/cp_relation_detail (CPRelationDetail), whose sender is the signed-in a1, so the receiver a2 is the other.
 */
fun AppRun.openNest(): AppRun = apply {
    DataFolder(data).answer("v1/relation_bind/cp_relation_detail", """
    {
      "relation_bind": {"id": "rb1", "relation_type": 1, "time": {"created_at": 1765800000000}},
      "sender": {"id": "a1", "name": "Tester"},
      "receiver": {"id": "a2", "name": "$NEST_PARTNER"}
    }
    """)
    openDrawer().tapShown(node(hasText(text(Res.string.couple_nest))))
    settleUntil { topScreen is LoversNestPage && nodes(hasText(NEST_PARTNER)).fetchSemanticsNodes().isNotEmpty() }
}

/** The media provider [gallery] registers: every query answers the gallery's pictures. */
class Gallery : ContentProvider() {
    var files = listOf<File>()

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
        MatrixCursor(projection).apply {
            files.forEach { file ->
                addRow(projection!!.map {
                    when (it) {
                        MediaStore.MediaColumns.DATA -> file.path
                        MediaStore.MediaColumns.SIZE -> file.length()
                        MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT -> 8
                        MediaStore.Files.FileColumns.MEDIA_TYPE -> MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                        else -> 0
                    }
                })
            }
        }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
