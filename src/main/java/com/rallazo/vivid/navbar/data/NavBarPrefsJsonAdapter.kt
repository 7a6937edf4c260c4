/*
 * Converts NavBarPrefs to and from a JSON object keyed hide_nav_bar and nav_bar_rotation_mode. The
 * rotation mode is delegated to whatever adapter Moshi provides for NavBarRotationMode. fromJson
 * skips unknown keys and throws on explicit nulls. Because only hideNavBar has a default, only it
 * takes part in the mask. A missing rotation mode makes the read fail after the whole object has
 * been consumed. Construction goes through the cached default-argument constructor.
 */
package com.rallazo.vivid.navbar.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import shared.core.base.navbar.NavBarRotationMode

/**
 * @see NavBarPrefs
 */
internal class NavBarPrefsJsonAdapter(moshi: Moshi) : JsonAdapter<NavBarPrefs>() {

  private val options: JsonReader.Options =
      JsonReader.Options.of("hide_nav_bar", "nav_bar_rotation_mode")

  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.java, emptySet(), "hideNavBar")

  private val navBarRotationModeAdapter: JsonAdapter<NavBarRotationMode> =
    moshi.adapter(NavBarRotationMode::class.java, emptySet(), "navBarRotationMode")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("NavBarPrefs").append(')')
    }

  override fun fromJson(reader: JsonReader): NavBarPrefs {
    var hideNavBar: Boolean? = false
    var navBarRotationMode: NavBarRotationMode? = null
    // Only bit 0 is meaningful here: reading hide_nav_bar turns -1 into -2, and if the key is
    // absent the value stays -1 and hideNavBar takes its default of false.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          hideNavBar = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideNavBar",
              "hide_nav_bar", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        // This branch clears no mask bit because the parameter has no default and the constructor
        // always uses the value passed for it.
        1 -> {
          navBarRotationMode = navBarRotationModeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("navBarRotationMode",
              "nav_bar_rotation_mode", reader)
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If nav_bar_rotation_mode never appeared, missingProperty is thrown here instead of passing
    // null into a non-null parameter.
    return constructor.newInstance(
        hideNavBar,
        navBarRotationMode ?: throw Util.missingProperty("navBarRotationMode",
            "nav_bar_rotation_mode", reader),
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: NavBarPrefs?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hide_nav_bar")
    booleanAdapter.toJson(writer, value.hideNavBar)
    writer.name("nav_bar_rotation_mode")
    navBarRotationModeAdapter.toJson(writer, value.navBarRotationMode)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<NavBarPrefs>? = null

  /**
   * The lookup signature must match the parameter order of NavBarPrefs followed by the mask int
   * and the marker, or getDeclaredConstructor fails.
   */
  private val constructor: Constructor<NavBarPrefs> get() = constructorRef ?: run {
      val constructor = NavBarPrefs::class.java.getDeclaredConstructor(Boolean::class.java,
          NavBarRotationMode::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
      constructor
  }
}
