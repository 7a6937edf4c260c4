/*
 * Keeps a file-private list of strings, holding only packageinstaller.
 */
package com.rallazo.vivid.gestures.feature

private val SECURE_SCREENS = listOf("packageinstaller")
