/*
 * Helpers shared by the tests: the started app, its component, the main looper and the views on screen.
 */
package com.rallazo.vivid

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.rallazo.injekt.Component
import com.rallazo.injekt.ComponentOwner
import com.rallazo.oneplusgestures.app.App
import org.robolectric.Shadows.shadowOf
import java.time.Duration

val app: App get() = RuntimeEnvironment.getApplication() as App

val appComponent: Component get() = app.component

fun idle(ms: Long = 0) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    shadowOf(Looper.getMainLooper()).idle()
}

fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    this is TextView -> listOfNotNull(text?.toString()?.takeIf { it.isNotEmpty() })
    else -> emptyList()
}

fun Activity.texts() = window.decorView.texts()

/** Clicks the nearest clickable view around the text, as a finger on that row would. */
fun Activity.tap(text: String) {
    fun find(view: View): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text?.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
    var target = find(window.decorView) ?: error("no view shows \"$text\" in ${texts()}")
    while (!target.isClickable && target.parent is View) target = target.parent as View
    target.performClick()
    idle(300)
}

inline fun <reified T> ComponentOwner.get(): T = component.get<T>()
