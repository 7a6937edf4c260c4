// Stand-in for the maker's ksettings library, written from this app's calls (not from its source).
package com.rallazo.ksettings.rx

import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import com.rallazo.ksettings.Setting
import io.reactivex.Observable

/**
 * Emits the current value on subscribe, then the value after every change the settings provider
 * reports for this setting's uri (observed on the main thread; unregistered on dispose).
 */
fun <T : Any> Setting<T>.asObservable(): Observable<T> = Observable.create { emitter ->
  val resolver = settings.contentResolver
  val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
    override fun onChange(selfChange: Boolean) {
      emitter.onNext(get())
    }
  }
  resolver.registerContentObserver(uri, false, observer)
  emitter.setCancellable { resolver.unregisterContentObserver(observer) }
  emitter.onNext(get())
}
