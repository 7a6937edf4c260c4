/*
 * Tests both screenshot paths. The first is the screenshot action run as a global action. The
 * second is the capture flow: ScreenshotActivity asks for projection consent and starts
 * ScreenshotService with the result, and the service saves the frame it reads and posts a
 * notification with share and delete actions. Three shadows make the capture run in Robolectric:
 * one lets a projection start without a callback, one keeps the last ImageReader so a frame can be
 * posted to it, and one gives images a filled plane. The consent result carries a fake projection
 * binder built from a dynamic proxy.
 */
package com.rallazo.vivid.screenshot

import android.Manifest
import android.accessibilityservice.AccessibilityService
import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.media.Image
import android.media.ImageReader
import android.media.projection.IMediaProjection
import android.media.projection.MediaProjection
import android.net.Uri
import android.os.Binder
import android.os.Bundle
import android.os.Environment
import android.os.IInterface
import android.view.Surface
import com.rallazo.vivid.action.ActionExecutor
import com.rallazo.vivid.app
import com.rallazo.vivid.enableAccessibility
import com.rallazo.vivid.get
import com.rallazo.vivid.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowImageReader
import java.io.File
import java.lang.reflect.Proxy
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScreenshotTest.CapturedReader::class, ScreenshotTest.CapturedImage::class, ScreenshotTest.Api27Projection::class])
class ScreenshotTest {

    @Test
    fun theScreenshotActionIsTheGlobalActionFromApi28() {
        val service = enableAccessibility().get()
        service.get<ActionExecutor>().execute("#screenshot#")
        idle(500)
        // At Robolectric's default SDK the action is expected to run as the global screenshot
        // action.
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_TAKE_SCREENSHOT), shadowOf(service).globalActionsPerformed)
    }

    @Test
    fun theConsentStartsTheServiceWhichSavesTheCaptureAndPostsTheNotificationWithShareAndDelete() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = Robolectric.buildActivity(ScreenshotActivity::class.java).setup().get()
        // ScreenshotActivity asks for consent with startActivityForResult as soon as it is set up.
        val consent = shadowOf(activity).nextStartedActivityForResult
        // the user allows the capture: the result carries the projection's token
        shadowOf(activity).receiveResult(consent.intent, Activity.RESULT_OK, Intent().putExtras(Bundle().apply {
            putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", projectionToken())
        }))
        assertTrue(activity.isFinishing)
        val take = shadowOf(app).nextStartedService
        // The service is driven with the intent the activity started, as start id 1.
        Robolectric.buildService(ScreenshotService::class.java, take).create().startCommand(0, 1)

        // the virtual display draws one frame into the service's reader
        CapturedReader.last!!.surface.run { unlockCanvasAndPost(lockCanvas(null)) }
        idle()
        val file = File(Environment.getExternalStorageDirectory(), "Pictures/Screenshots").listFiles()!!.single()
        // The name must be "Screenshot_" plus 8 digits, a dash, 6 digits and ".jpg", and the file
        // must not be empty.
        assertTrue(file.name, file.name.matches(Regex("Screenshot_\\d{8}-\\d{6}\\.jpg")) && file.length() > 0)
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        // The actions are share then delete, in that order; destructuring throws if there are
        // fewer than two.
        val (share, delete) = notification.actions.map { it.actionIntent }
        val shared = shadowOf(share).savedIntent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The shared URI uses the fileProvider authority and the screenshots path with the saved
        // file's name.
        assertEquals("content://${app.packageName}.fileProvider/screenshots/${file.name}", shared.toString())

        delete.send()
        // The delete PendingIntent starts the service again; that next started intent is run as
        // start id 2.
        Robolectric.buildService(ScreenshotService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 2)
        assertFalse(file.exists())
        assertTrue(shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
    }

    /** The token a granted consent hands back: a projection that answers every call with a default. */
    private fun projectionToken() = object : Binder() {
        // Every call on the proxy returns a default: false, 0, the Binder itself for IBinder
        // results, and null for anything else. Inside the lambda, this is the Binder object, since
        // a lambda has no this of its own.
        override fun queryLocalInterface(descriptor: String): IInterface =
            Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IMediaProjection::class.java)) { _, method, _ ->
                when (method.returnType) {
                    Boolean::class.javaPrimitiveType -> false
                    Int::class.javaPrimitiveType -> 0
                    android.os.IBinder::class.java -> this
                    else -> null
                }
            } as IInterface
    }

    /** The service runs below API 28 only, where a projection needs no callback before its virtual display. */
    @Implements(MediaProjection::class)
    class Api27Projection {
        @Implementation
        protected fun shouldMediaProjectionRequireCallback() = false
    }

    /** Keeps the last ImageReader made, so the test can post a frame to its surface. */
    @Implements(ImageReader::class)
    class CapturedReader : ShadowImageReader() {
        /**
         * Robolectric sets this to the ImageReader the shadow belongs to.
         */
        @RealObject lateinit var reader: ImageReader

        @Implementation
        override fun nativeGetSurface(): Surface = super.nativeGetSurface().also { last = reader }

        companion object {
            /**
             * Lives in the companion, so it outlasts a test and holds the reader from whichever
             * test made one last.
             */
            var last: ImageReader? = null
        }
    }

    /** Gives each image one RGBA plane of a grey picture, its rows padded by 8 pixels as devices do. */
    @Implements(className = "android.media.ImageReader\$SurfaceImage")
    class CapturedImage : ShadowImageReader.ShadowSurfaceImage() {
        @RealObject lateinit var image: Image

        @Implementation
        protected fun nativeCreatePlanes(numPlanes: Int, format: Int, usage: Long): Any {
            // Each pixel is 4 bytes and each row carries 8 extra pixels, so a width of 100 gives
            // 432-byte rows, of which 400 bytes hold the picture.
            val rowStride = (image.width + 8) * 4
            val buffer = ByteBuffer.allocateDirect(rowStride * image.height)
            // Every byte is 0x80, so all four channels hold the same middle value.
            while (buffer.hasRemaining()) buffer.put(0x80.toByte())
            // Rewinds so that readers of the plane start at position 0 after the fill.
            buffer.rewind()
            val planeClass = Class.forName("android.media.ImageReader\$SurfaceImage\$SurfacePlane")
            // The plane class is private to ImageReader, so its constructor, taking the image, row
            // stride, pixel stride and buffer, is found and made accessible by reflection.
            val plane = planeClass.getDeclaredConstructor(image.javaClass, Int::class.java, Int::class.java, ByteBuffer::class.java)
                .apply { isAccessible = true }.newInstance(image, rowStride, 4, buffer)
            // Returns a one-element array typed as the plane class rather than Object[], holding
            // the single plane.
            return java.lang.reflect.Array.newInstance(planeClass, 1).also { java.lang.reflect.Array.set(it, 0, plane) }
        }
    }
}
