/*
 * Converts GesturePrefs to and from a JSON object keyed gestures_enabled and gestures_hidden, with
 * both values read and written through one Boolean adapter. fromJson skips unknown keys, throws on
 * explicit nulls and clears one mask bit per key it reads. It then calls the synthetic
 * default-argument constructor of GesturePrefs, so missing keys fall back to that class's
 * defaults. The constructor is found by reflection once and cached in a volatile field.
 */
package com.rallazo.vivid.gestures.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see GesturePrefs
 */
internal class GesturePrefsJsonAdapter(moshi: Moshi) : JsonAdapter<GesturePrefs>() {

  private val options: JsonReader.Options =
      JsonReader.Options.of("gestures_enabled", "gestures_hidden")

  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.java, emptySet(), "gesturesEnabled")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("GesturePrefs").append(')')
    }

  override fun fromJson(reader: JsonReader): GesturePrefs {
    // The false placeholders are replaced by the class defaults whenever the matching key is
    // missing, because its mask bit is still set.
    var gesturesEnabled: Boolean? = false
    var gesturesHidden: Boolean? = false
    // Bit 0 tracks gestures_enabled and bit 1 tracks gestures_hidden. If only gestures_hidden is
    // present, mask0 becomes -1 and ~2 = -3, so only gesturesEnabled gets its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          gesturesEnabled = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gesturesEnabled",
              "gestures_enabled", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          gesturesHidden = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gesturesHidden",
              "gestures_hidden", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The arguments follow the order the reflective lookup expects: both Booleans, then the mask,
    // then null for the marker parameter.
    return constructor.newInstance(gesturesEnabled, gesturesHidden, mask0, null)
  }

  /**
   * Both keys are always written, so a round trip stores the defaults explicitly rather than
   * leaving them absent.
   */
  override fun toJson(writer: JsonWriter, value: GesturePrefs?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gestures_enabled")
    booleanAdapter.toJson(writer, value.gesturesEnabled)
    writer.name("gestures_hidden")
    booleanAdapter.toJson(writer, value.gesturesHidden)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<GesturePrefs>? = null

  private val constructor: Constructor<GesturePrefs> get() = constructorRef ?: run {
      val constructor = GesturePrefs::class.java.getDeclaredConstructor(Boolean::class.java,
          Boolean::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
      constructor
  }
}
