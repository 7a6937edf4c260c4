// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.util

// The load states are MvRx's own.
typealias Async<T> = com.airbnb.mvrx.Async<T>
typealias Uninitialized = com.airbnb.mvrx.Uninitialized
typealias Loading<T> = com.airbnb.mvrx.Loading<T>
typealias Success<T> = com.airbnb.mvrx.Success<T>
