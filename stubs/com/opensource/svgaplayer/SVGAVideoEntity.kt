/*
 * Stand-in for SVGAPlayer's decoded animation (com.opensource.svgaplayer.SVGAVideoEntity), which
 * no registry here serves. The stand-in parser never makes one; the type is here for the callers'
 * signatures.
 */
package com.opensource.svgaplayer

class SVGAVideoEntity internal constructor()
