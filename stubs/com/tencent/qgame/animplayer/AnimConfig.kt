/*
 * Stand-in for Tencent VAP's animation config (com.tencent.qgame.animplayer.AnimConfig), which no
 * registry here serves. The stand-in view never renders a frame; the type is here for the
 * listener's signature.
 */
package com.tencent.qgame.animplayer

class AnimConfig
