/*
 * Converts EffectPrefs to and from a JSON object keyed show_effect, effect_color and effect_size.
 * fromJson accepts keys in any order, skips unknown keys and throws on an explicit JSON null. It
 * records which keys appeared in a bit mask, then builds the object through the Kotlin
 * default-argument constructor, so absent keys take the defaults declared in EffectPrefs. toJson
 * writes all three keys for any non-null value. The reflective constructor is looked up on the
 * first read and then cached.
 */
package com.rallazo.vivid.effect.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see EffectPrefs
 */
internal class EffectPrefsJsonAdapter(moshi: Moshi) : JsonAdapter<EffectPrefs>() {

  private val options: JsonReader.Options =
      JsonReader.Options.of("show_effect", "effect_color", "effect_size")

  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(Boolean::class.java, emptySet(), "showEffect")

  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "effectColorString")

  private val floatAdapter: JsonAdapter<Float> =
    moshi.adapter(Float::class.java, emptySet(), "effectSize")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("EffectPrefs").append(')')
    }

  override fun fromJson(reader: JsonReader): EffectPrefs {
    // These starting values only fill argument slots. When a key is absent its mask bit stays set,
    // and the constructor then ignores the passed value and uses the declared default.
    var showEffect: Boolean? = false
    var effectColorString: String? = null
    var effectSize: Float? = 0f
    // All bits start set, meaning every parameter uses its default, and each key read clears its
    // own bit. For example, a document holding only effect_size leaves mask0 = -1 and ~4 = -5.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index of the key in options, or -1 for a key not listed there.
      when (reader.selectName(options)) {
        0 -> {
          showEffect = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showEffect",
              "show_effect", reader)
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          effectColorString = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("effectColorString", "effect_color", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          effectSize = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("effectSize",
              "effect_size", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        -1 -> {
          // An unknown key's name and value are both consumed so that the loop stays aligned on
          // the next key.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The trailing null fills the DefaultConstructorMarker slot of the synthetic constructor.
    return constructor.newInstance(showEffect, effectColorString, effectSize, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value: EffectPrefs?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("show_effect")
    booleanAdapter.toJson(writer, value.showEffect)
    writer.name("effect_color")
    stringAdapter.toJson(writer, value.effectColorString)
    writer.name("effect_size")
    floatAdapter.toJson(writer, value.effectSize)
    writer.endObject()
  }

  @Volatile
  private var constructorRef: Constructor<EffectPrefs>? = null

  /**
   * The first use finds the constructor that takes the three fields plus the mask and marker, and
   * stores it in the volatile field so that later reads skip the lookup.
   */
  private val constructor: Constructor<EffectPrefs> get() = constructorRef ?: run {
      val constructor = EffectPrefs::class.java.getDeclaredConstructor(Boolean::class.java,
          String::class.java, Float::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = constructor
      constructor
  }
}
