// Stand-in for the maker's scopes library, written from this app's calls (not from its source).
package com.rallazo.scopes.rx

import com.rallazo.scopes.Scope
import io.reactivex.disposables.Disposable

/** Disposes this when [scope] ends (at once if it already has). */
fun Disposable.disposeBy(scope: Scope): Disposable = apply { scope.onClose { dispose() } }
