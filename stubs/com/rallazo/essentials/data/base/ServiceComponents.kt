// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.data.base

import android.app.Service
import android.content.Context
import com.rallazo.injekt.Component
import com.rallazo.injekt.ComponentOwner
import com.rallazo.injekt.Module
import com.rallazo.injekt.android.ServiceScope
import com.rallazo.injekt.asType
import com.rallazo.injekt.single
import kotlin.reflect.full.starProjectedType

/**
 * The component of one running service: a ServiceScope child of the app's component that binds
 * the service under its own class and as the Context (views and helpers made here work in the
 * service's context).
 */
internal fun Service.serviceComponent(): Component = Component(
  parent = (applicationContext as ComponentOwner).component,
  scope = ServiceScope::class,
  modules = listOf(Module {
    single<Context> { this@serviceComponent }
    single(this@serviceComponent::class.starProjectedType.asType(), null, false) { this@serviceComponent }
  })
)
