/*
 * Holds the shared engine that VoiceChatManager creates and calls; starts null.
 */
package platform.util

import im.zego.zegoexpress.ZegoExpressEngine

var engine: ZegoExpressEngine? = null
