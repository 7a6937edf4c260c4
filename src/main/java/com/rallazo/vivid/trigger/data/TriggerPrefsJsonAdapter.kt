/*
 * Converts TriggerPrefs to and from a JSON object whose only key is "rotate_triggers". Reading
 * walks the object's names and keeps the boolean when it is present. It then builds the instance
 * through a cached constructor that takes a bit mask marking which parameters fall back to their
 * defaults. Writing always emits the single field.
 */
package com.rallazo.vivid.trigger.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TriggerPrefsJsonAdapter(moshi: Moshi) : JsonAdapter<TriggerPrefs>() {

    /**
     * Index 0 matches "rotate_triggers"; selectName returns -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("rotate_triggers")

    // Адаптер для значений типа Boolean
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(), "rotateTriggers"
    )

    /**
     * Volatile makes a constructor found on one thread visible to others; a race only repeats the
     * lookup.
     */
    @Volatile
    // Кэшированный синтетический конструктор TriggerPrefs со значениями по умолчанию
    private var constructorRef: Constructor<TriggerPrefs>? = null

    override fun fromJson(reader: JsonReader): TriggerPrefs {
        // The false here is a placeholder that the constructor ignores while bit 0 of the mask
        // stays set.
        var rotateTriggers: Boolean? = false
        reader.beginObject()
        // All bits set means every parameter uses its default. For {} the mask stays -1, so the
        // default applies; for {"rotate_triggers":true} bit 0 is cleared, giving -2, and true is
        // used.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Неизвестное имя, пропускаем его
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    rotateTriggers = booleanAdapter.fromJson(reader)
                    // An explicit JSON null fails, with an error naming both the property and the
                    // JSON key.
                    if (rotateTriggers == null) {
                        throw Util.unexpectedNull(
                            "rotateTriggers",
                            "rotate_triggers", reader
                        )
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Маска сообщает конструктору, для каких параметров брать значения по умолчанию
        val localConstructor: Constructor<TriggerPrefs> =
            this.constructorRef ?:
            TriggerPrefs::class.java.getDeclaredConstructor(Boolean::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
        // The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            rotateTriggers,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: TriggerPrefs?) {
        if (value_ == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        // The key is written even when it holds the default value.
        writer.name("rotate_triggers")
        booleanAdapter.toJson(writer, value_.rotateTriggers)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(TriggerPrefs)"
}
