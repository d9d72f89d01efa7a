/*
 * Three kinds of effect dress: voice print, mic connect, tail light.
 */
package business.mall

enum class EffectDressKind {
    VoicePrint,
    MicConnect,
    TailLight,
}
