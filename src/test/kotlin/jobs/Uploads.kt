package jobs

import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import org.junit.rules.TemporaryFolder

/** STS credentials as v2/third/volcengine_sts_token answers them (CredentialToken): what the uploader's TOS client signs with. */
const val STS = """{"Credentials": {"AccessKeyId": "AKtest", "SecretAccessKey": "SKtest", "SessionToken": "STtest"}}"""

/** An 8×8 PNG of one colour in [folder]: pictures of other colours have other ETags, so other object keys. */
fun picture(folder: TemporaryFolder, rgb: Int): File = folder.newFile("pic-%06x.png".format(rgb)).apply {
    ImageIO.write(BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB).apply { for (x in 0 until 8) for (y in 0 until 8) setRGB(x, y, rgb) }, "png", this)
}
