/*
 * Starts a Korge app on a transparent 514×469 canvas, draws the ball box stretched over it, then
 * shows a CapsulePlayScene and passes it to the caller's initializer.
 */
package business.game.capsuleMachine

import korlibs.image.bitmap.Bitmap
import korlibs.image.color.Colors
import korlibs.image.format.readBitmap
import korlibs.korge.Korge
import korlibs.korge.scene.sceneContainer
import korlibs.korge.view.Image
import korlibs.korge.view.addTo
import korlibs.korge.view.xy
import korlibs.math.geom.Anchor2D
import korlibs.math.geom.Size2D

fun capsuleMachine(initializer: (CapsulePlayScene).() -> Unit): Korge =
    Korge(virtualSize = Size2D(514, 469),
        backgroundColor = Colors.TRANSPARENT, main = {
        val ballBoxTex = CapsulePlayScene.readFile("ball_box.png")
        val ballBoxBitmap: Bitmap = ballBoxTex.readBitmap()
        val image = Image(ballBoxBitmap, Anchor2D.TOP_LEFT).addTo(this)
        image.xy(0.0,0.0)
        image.scaleX = (514.0/ballBoxBitmap.width)
        image.scaleY = (469.0/ballBoxBitmap.height)
        val container = sceneContainer()
        val playScene = CapsulePlayScene()
        container.changeTo { playScene }
        playScene.initializer()
    })
