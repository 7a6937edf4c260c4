// Stand-in for the maker's essentials library, written from this app's calls (not from its source).
package com.rallazo.essentials.apps.glide

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Priority
import com.bumptech.glide.Registry
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.module.GlideModule
import com.bumptech.glide.signature.ObjectKey

/** Glide model: the launcher icon of [packageName]. */
data class AppIcon(val packageName: String)

/**
 * Registers the AppIcon loader without annotation processing. Glide builds it when it first
 * starts, from the manifest entry (inside <application>):
 * `<meta-data android:name="com.rallazo.essentials.apps.glide.AppIconGlideModule" android:value="GlideModule"/>`
 */
@Suppress("DEPRECATION")
class AppIconGlideModule : GlideModule {
  override fun applyOptions(context: Context, builder: GlideBuilder) {
  }

  override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
    registry.prepend(AppIcon::class.java, Drawable::class.java, AppIconLoader.Factory(context))
  }
}

private class AppIconLoader(private val context: Context) : ModelLoader<AppIcon, Drawable> {
  override fun buildLoadData(model: AppIcon, width: Int, height: Int, options: Options) =
    ModelLoader.LoadData(ObjectKey(model), Fetcher(context, model))

  override fun handles(model: AppIcon) = true

  class Factory(context: Context) : ModelLoaderFactory<AppIcon, Drawable> {
    private val context = context.applicationContext
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<AppIcon, Drawable> =
      AppIconLoader(context)

    override fun teardown() {
    }
  }

  private class Fetcher(private val context: Context, private val model: AppIcon) : DataFetcher<Drawable> {
    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in Drawable>) {
      try {
        callback.onDataReady(context.packageManager.getApplicationIcon(model.packageName))
      } catch (e: Exception) {
        callback.onLoadFailed(e)
      }
    }

    override fun cleanup() {
    }

    override fun cancel() {
    }

    override fun getDataClass(): Class<Drawable> = Drawable::class.java

    override fun getDataSource(): DataSource = DataSource.LOCAL
  }
}
