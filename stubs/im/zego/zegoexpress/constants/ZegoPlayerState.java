/*
 * Stand-in for the ZEGO Express SDK (im.zego.zegoexpress), which no registry here serves.
 * Only the members the app calls. No audio is captured, sent or received: the engine keeps its
 * settings, reports room, publisher and player states through the event handler on the main
 * thread, and never reports a remote stream.
 */
package im.zego.zegoexpress.constants;

public enum ZegoPlayerState {
    NO_PLAY,
    PLAY_REQUESTING
}
