/*
 * Converts BehaviorPrefs to and from a JSON object. fromJson reads each known key through shared
 * type adapters and clears one bit in a mask for each key it sees. It then calls the
 * default-argument constructor, found by reflection and cached, so absent keys keep their declared
 * defaults. toJson always writes all five keys in a fixed order.
 */
package com.rallazo.vivid.behavior.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class BehaviorPrefsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BehaviorPrefs>() {
  /**
   * Order matters: selectName returns the index into this list, and fromJson's branches and mask
   * bits follow that index.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hold_time", "system_haptic_feedback",
      "custom_haptic_feedback", "play_sound", "show_toast")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "holdTimeDouble")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "systemHapticFeedback")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "customHapticFeedback")

  /**
   * Looked up on the first decode and reused after that; if two threads race, each may look it up
   * and the last write stays.
   */
  @Volatile
  private var constructorRef: Constructor<BehaviorPrefs>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("BehaviorPrefs").append(')') }

  override fun fromJson(reader: JsonReader): BehaviorPrefs {
    // These are placeholders only: each is passed to the constructor but ignored whenever its mask
    // bit is still set.
    var holdTimeDouble: Double? = 0.0
    var systemHapticFeedback: Boolean? = false
    var customHapticFeedback: Int? = 0
    var playSound: Boolean? = false
    var showToast: Boolean? = false
    // All bits start set, meaning "use the default", and each key that is read clears its bit. For
    // example, a JSON with only hold_time and show_toast leaves bits 2, 4 and 8 set, so
    // systemHapticFeedback, customHapticFeedback and playSound get false, 5 and false.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null throws instead of falling back to the default; a repeated key
            // overwrites the earlier value.
            holdTimeDouble = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "holdTimeDouble", "hold_time", reader)
            mask = mask and 1.inv()
        }
        1 -> {
            systemHapticFeedback = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("systemHapticFeedback", "system_haptic_feedback", reader)
            mask = mask and 2.inv()
        }
        2 -> {
            customHapticFeedback = intAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("customHapticFeedback", "custom_haptic_feedback", reader)
            mask = mask and 4.inv()
        }
        3 -> {
            playSound = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playSound",
                "play_sound", reader)
            mask = mask and 8.inv()
        }
        4 -> {
            showToast = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showToast",
                "show_toast", reader)
            mask = mask and 16.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The parameter list is the five properties, the Int mask, then the marker type, which matches
    // the default-argument constructor.
    val localConstructor: Constructor<BehaviorPrefs> = this.constructorRef ?:
        BehaviorPrefs::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        holdTimeDouble,
        systemHapticFeedback,
        customHapticFeedback,
        playSound,
        showToast,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: BehaviorPrefs?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hold_time")
    doubleAdapter.toJson(writer, value.holdTimeDouble)
    writer.name("system_haptic_feedback")
    booleanAdapter.toJson(writer, value.systemHapticFeedback)
    writer.name("custom_haptic_feedback")
    intAdapter.toJson(writer, value.customHapticFeedback)
    writer.name("play_sound")
    booleanAdapter.toJson(writer, value.playSound)
    writer.name("show_toast")
    booleanAdapter.toJson(writer, value.showToast)
    writer.endObject()
  }
}
