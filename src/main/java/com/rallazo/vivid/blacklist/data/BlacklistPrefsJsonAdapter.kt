/*
 * Converts BlacklistPrefs to and from a JSON object. Keys are matched by index, each key seen
 * clears its bit in a mask, and the cached default-argument constructor fills in whatever was
 * absent. toJson always writes all four keys.
 */
package com.rallazo.vivid.blacklist.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class BlacklistPrefsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BlacklistPrefs>() {
  private val options: JsonReader.Options = JsonReader.Options.of("app_blacklist",
      "disable_on_keyboard", "disable_on_lock_screen", "disable_on_secure_screens")

  /**
   * Built from a parameterized Set<String> type, so the JSON value is read as an array of strings.
   */
  private val setOfStringAdapter: JsonAdapter<Set<String>> = moshi.adapter(Types.newParameterizedType(Set::class.java,
      String::class.java), emptySet(), "appBlacklist")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "disableOnKeyboard")

  @Volatile
  private var constructorRef: Constructor<BlacklistPrefs>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("BlacklistPrefs").append(')') }

  override fun fromJson(reader: JsonReader): BlacklistPrefs {
    // Null is only a placeholder; when app_blacklist is missing, bit 1 stays set and the
    // constructor substitutes the empty default set.
    var appBlacklist: Set<String>? = null
    var disableOnKeyboard: Boolean? = false
    var disableOnLockScreen: Boolean? = false
    var disableOnSecureScreens: Boolean? = false
    // For example, a JSON holding only disable_on_keyboard leaves bits 1, 4 and 8 set, so
    // appBlacklist becomes empty and both the lock-screen and secure-screen flags become true, not
    // the false placeholders above.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit null array throws instead of falling back to the empty default.
            appBlacklist = setOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "appBlacklist", "app_blacklist", reader)
            mask = mask and 1.inv()
        }
        1 -> {
            disableOnKeyboard = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "disableOnKeyboard", "disable_on_keyboard", reader)
            mask = mask and 2.inv()
        }
        2 -> {
            disableOnLockScreen = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("disableOnLockScreen", "disable_on_lock_screen", reader)
            mask = mask and 4.inv()
        }
        3 -> {
            disableOnSecureScreens = booleanAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("disableOnSecureScreens", "disable_on_secure_screens", reader)
            mask = mask and 8.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The signature is four properties, one Int mask and the marker type, matching the
    // default-argument constructor; the result is cached after the first lookup.
    val localConstructor: Constructor<BlacklistPrefs> = this.constructorRef ?:
        BlacklistPrefs::class.java.getDeclaredConstructor(Set::class.java, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
        appBlacklist,
        disableOnKeyboard,
        disableOnLockScreen,
        disableOnSecureScreens,
        mask,
        null
    )
  }

  /**
   * Writes every property, so a default value is stored just like any other value.
   */
  override fun toJson(writer: JsonWriter, value: BlacklistPrefs?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("app_blacklist")
    setOfStringAdapter.toJson(writer, value.appBlacklist)
    writer.name("disable_on_keyboard")
    booleanAdapter.toJson(writer, value.disableOnKeyboard)
    writer.name("disable_on_lock_screen")
    booleanAdapter.toJson(writer, value.disableOnLockScreen)
    writer.name("disable_on_secure_screens")
    booleanAdapter.toJson(writer, value.disableOnSecureScreens)
    writer.endObject()
  }
}
