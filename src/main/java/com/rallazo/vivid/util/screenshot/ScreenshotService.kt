/*
 * Captures one frame of the screen through a media projection, saves it as a JPEG and posts a
 * notification to open, share or delete it. A caller starts the service with startScreenshot, and
 * onStartCommand routes by action to takeScreenshot or deleteScreenshot. takeScreenshot mirrors
 * the display into an ImageReader, and its listener turns the first frame into a bitmap, shuts
 * down the projection, saves through saveBitmap, then scans the file and notifies. The delete
 * action comes back from the notification's pending intent, carrying the file, and cancels
 * notification id 2, which showNotification also uses.
 */
package com.rallazo.vivid.util.screenshot

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.media.ImageReader
import android.media.MediaPlayer
import android.media.MediaScannerConnection
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.view.WindowManager
import androidx.core.app.NotificationCompat
import androidx.core.content.FileProvider
import com.rallazo.essentials.app.service.ScopedService
import com.rallazo.oneplusgestures.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

class ScreenshotService : ScopedService() {

    private val mediaProjectionManager by lazy { get<MediaProjectionManager>() }
    private val notificationManager by lazy { get<NotificationManager>() }
    private val windowManager by lazy { get<WindowManager>() }

    override fun onCreate() {
        super.onCreate()
        // The "screenshot" channel has to exist before showNotification posts to it on API 26 and
        // later.
        createNotificationChannel2()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        (intent?.action)?.let {
            // A null intent or an unknown action does nothing, and since a non-null action implies
            // a non-null intent, the !! below holds.
            when (it) {
                "take_screenshot" -> takeScreenshot(intent!!)
                "delete_screenshot" -> deleteScreenshot(intent!!)
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun deleteScreenshot(intent: Intent) {
        // Id 2 is the id showNotification posts under, so this removes the screenshot's
        // notification.
        notificationManager.cancel(2)

        // Expects the File that showNotification put under "path".
        val path = intent.getSerializableExtra("path") as File
        path.delete()
        // Scanning the now-missing path lets the media store drop its entry for the deleted image.
        MediaScannerConnection.scanFile(this, arrayOf(path.path), null, null)
    }

    private fun takeScreenshot(intent: Intent) {
        playShutterSound()

        // If no projection is returned, the method ends here, after the shutter sound has already
        // played.
        val mediaProjection =
            mediaProjectionManager.getMediaProjection(
                intent.getIntExtra("result_code", -1),
                intent.getParcelableExtra("data")
            ) ?: return

        // get the size of the screen
        val size = Point()
        // The real size includes the system bars, so the whole screen is captured.
        windowManager.defaultDisplay.getRealSize(size)

        // start capture reader
        val imageReader = ImageReader.newInstance(size.x, size.y, PixelFormat.RGBA_8888, 2)
        // Renders the screen into the reader's surface at the same size and density, so each frame
        // matches the display pixel for pixel.
        val virtualDisplay = mediaProjection.createVirtualDisplay(
            "screenshot",
            imageReader.width,
            imageReader.height,
            resources.displayMetrics.densityDpi,
            DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
            imageReader.surface, null, null
        )

        // A null handler runs this callback on the calling thread's looper, and because everything
        // is closed after the first frame, only one image is saved.
        imageReader.setOnImageAvailableListener({
            val image = it.acquireLatestImage()
            val planes = image.planes
            val buffer = planes[0].buffer
            val pixelStride = planes[0].pixelStride
            val rowStride = planes[0].rowStride
            // Rows may be longer than the visible width, for example width 1080, pixelStride 4 and
            // rowStride 4352 give 4352 - 4320 = 32 bytes of padding, so the bitmap is made 1080 +
            // 32/4 = 1088 pixels wide to take the buffer as is.
            val rowPadding = rowStride - pixelStride * imageReader.width

            // create bitmap
            var bitmap = Bitmap.createBitmap(
                imageReader.width + rowPadding / pixelStride,
                imageReader.height, Bitmap.Config.ARGB_8888
            )
            bitmap.copyPixelsFromBuffer(buffer)

            // When padding was present, crops the extra columns away so the saved image is exactly
            // the screen width.
            if (bitmap.width > image.width) {
                val tmpBmp = Bitmap.createBitmap(
                    bitmap,
                    0,
                    0,
                    imageReader.width,
                    imageReader.height,
                    null,
                    false
                )
                bitmap.recycle()
                bitmap = tmpBmp
            }

            // Closing the image, reader, display and projection here stops further frames and ends
            // the capture before the slower file work begins.
            image.close()
            imageReader.close()
            virtualDisplay.release()
            mediaProjection.stop()

            val formatter = SimpleDateFormat("yyyyMMdd-HHmmss", java.util.Locale.getDefault())
            val timestamp = formatter.format(Date(System.currentTimeMillis()))
            val folder =
                Environment.getExternalStorageDirectory().absolutePath + "/Pictures/Screenshots"
            // Names have one-second resolution, and saveBitmap deletes an existing file, so two
            // shots in the same second leave only the later one.
            val imageFile = File(folder, "Screenshot_$timestamp.jpg")

            saveBitmap(bitmap, imageFile)
            if (!imageFile.exists()) {
                bitmap.recycle()
                return@setOnImageAvailableListener
            }

            MediaScannerConnection.scanFile(
                this@ScreenshotService,
                arrayOf(imageFile.absolutePath),
                null,
                null
            )

            showNotification(bitmap, imageFile)

            bitmap.recycle()
        }, null)
    }

    private fun showNotification(bitmap: Bitmap, file: File) {
        val deleteIntent =
            Intent(this, ScreenshotService::class.java).apply {
                action = "delete_screenshot"
                putExtra("path", file)
            }

        // With FLAG_UPDATE_CURRENT and a fixed request code, each new screenshot updates the
        // extras of the same pending intent, so delete points at the latest file.
        val deletePendingIntent =
            PendingIntent.getService(this, 199, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        val openIntent = Intent(Intent.ACTION_VIEW)
        val shareIntent = Intent(Intent.ACTION_SEND)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            openIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            val uri = FileProvider.getUriForFile(this, "$packageName.fileProvider", file)
            openIntent.setDataAndType(uri, "image/*")
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.type = "image/*"
        } else {
            val uri = Uri.fromFile(file)
            openIntent.setDataAndType(uri, "image/*")
            openIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.type = "image/*"
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        val openPendingIntent =
            PendingIntent.getActivity(this, 13, openIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        val sharePendingIntent =
            PendingIntent.getActivity(this, 14, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        // The channel id matches the one created in createNotificationChannel2.
        val notif = NotificationCompat.Builder(this, "screenshot")
            .setAutoCancel(false)
            .setContentTitle(getString(R.string.notif_title_screenshot))
            .setContentText(getString(R.string.notif_text_screenshot))
            .setSmallIcon(R.drawable.ic_photo_album)
            .setLargeIcon(bitmap)
            .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
            .setContentIntent(openPendingIntent)
            .addAction(
                NotificationCompat.Action(
                    R.drawable.ic_share,
                    getString(R.string.action_share),
                    sharePendingIntent
                )
            )
            .addAction(
                NotificationCompat.Action(
                    R.drawable.ic_delete,
                    getString(R.string.action_delete),
                    deletePendingIntent
                )
            )
            .build()

        // Reusing id 2 makes each new screenshot replace the previous notification.
        notificationManager.notify(2, notif)
    }

    private fun playShutterSound() {
        try {
            // If the system sound cannot be loaded, create returns null, the following call throws
            // and the catch absorbs it, so capture goes on silently.
            MediaPlayer.create(
                this, Uri.parse("file:///system/media/audio/ui/camera_click.ogg")
            ).apply { setOnCompletionListener { it.release() } }.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun saveBitmap(bitmap: Bitmap, file: File) {
        // parentFile is non-null here because takeScreenshot builds the file from a folder path.
        if (!file.parentFile.exists()) {
            file.parentFile.mkdirs()
        }
        if (file.exists()) {
            file.delete()
        }
        var outputStream: FileOutputStream? = null
        try {
            outputStream = FileOutputStream(file)
            // Failures are only printed and not reported back; the caller checks that the file
            // exists before scanning and notifying.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
        } catch (e: Exception) {
            e.printStackTrace()
            // Removing a partly written file makes the caller's exists check fail, so nothing is
            // scanned or notified.
            file.delete()
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun createNotificationChannel2() {
        // Channels exist only from API 26, and older versions ignore the channel id given to the
        // builder.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "screenshot",
                    getString(R.string.notif_channel_name_screenshot),
                    NotificationManager.IMPORTANCE_LOW
                )
            )
        }
    }

    companion object {
        /**
         * resultCode and data are the projection consent result, which takeScreenshot passes to
         * getMediaProjection.
         */
        fun startScreenshot(context: Context, resultCode: Int, data: Intent) {
            context.startService(Intent(context, ScreenshotService::class.java).apply {
                action = "take_screenshot"
                putExtra("result_code", resultCode)
                putExtra("data", data)
            })
        }
    }

}
