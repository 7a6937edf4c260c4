// Stand-in for the maker's ksettings library, written from this app's calls (not from its source).
package com.rallazo.ksettings

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.Settings

/** Typed entries over android.provider.Settings (System, Secure and Global tables). */
class KSettings(context: Context) {

  internal val contentResolver: ContentResolver = context.applicationContext.contentResolver

  fun int(name: String, type: Setting.Type, defaultValue: Int = 0): Setting<Int> =
    Setting(this, name, type, defaultValue,
      { cr, n, d ->
        when (type) {
          Setting.Type.SYSTEM -> Settings.System.getInt(cr, n, d)
          Setting.Type.SECURE -> Settings.Secure.getInt(cr, n, d)
          Setting.Type.GLOBAL -> Settings.Global.getInt(cr, n, d)
        }
      },
      { cr, n, v ->
        when (type) {
          Setting.Type.SYSTEM -> Settings.System.putInt(cr, n, v)
          Setting.Type.SECURE -> Settings.Secure.putInt(cr, n, v)
          Setting.Type.GLOBAL -> Settings.Global.putInt(cr, n, v)
        }
      })

  fun string(name: String, type: Setting.Type, defaultValue: String = ""): Setting<String> =
    Setting(this, name, type, defaultValue,
      { cr, n, d ->
        when (type) {
          Setting.Type.SYSTEM -> Settings.System.getString(cr, n)
          Setting.Type.SECURE -> Settings.Secure.getString(cr, n)
          Setting.Type.GLOBAL -> Settings.Global.getString(cr, n)
        } ?: d
      },
      { cr, n, v ->
        when (type) {
          Setting.Type.SYSTEM -> Settings.System.putString(cr, n, v)
          Setting.Type.SECURE -> Settings.Secure.putString(cr, n, v)
          Setting.Type.GLOBAL -> Settings.Global.putString(cr, n, v)
        }
      })
}

/**
 * One system setting. [set] needs WRITE_SETTINGS for SYSTEM and WRITE_SECURE_SETTINGS for SECURE
 * and GLOBAL; the platform throws a SecurityException without them.
 */
class Setting<T> internal constructor(
  internal val settings: KSettings,
  private val name: String,
  private val type: Type,
  private val defaultValue: T,
  private val read: (ContentResolver, String, T) -> T,
  private val write: (ContentResolver, String, T) -> Boolean
) {
  enum class Type { SYSTEM, SECURE, GLOBAL }

  fun get(): T = read(settings.contentResolver, name, defaultValue)

  fun set(value: T) {
    write(settings.contentResolver, name, value)
  }

  internal val uri: Uri
    get() = when (type) {
      Type.SYSTEM -> Settings.System.getUriFor(name)
      Type.SECURE -> Settings.Secure.getUriFor(name)
      Type.GLOBAL -> Settings.Global.getUriFor(name)
    }
}
