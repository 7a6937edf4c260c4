/*
 * Captures the screen to a JPEG with a MediaProjection grant passed in an intent, then shows a
 * notification that offers view, share and delete. requestScreenshot packs the grant into a
 * "take_screenshot" start, and onStartCommand sends each action to takeScreenshot or
 * deleteScreenshot. takeScreenshot mirrors the display into an ImageReader through a virtual
 * display and turns the first frame into a Bitmap. It then releases the projection, saves the file
 * through writeJpeg and posts notification 2. The "delete_screenshot" action from that
 * notification cancels notification 2 and removes the file. The "screenshot" channel created in
 * onCreate must exist before that notification is posted on O and later.
 */
package com.rallazo.oneplusgestures.data.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.graphics.Point
import android.hardware.display.DisplayManager
import android.media.Image
import android.media.ImageReader
import android.media.MediaPlayer
import android.media.MediaScannerConnection
import android.media.projection.MediaProjectionManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.IBinder
import android.support.v4.app.NotificationCompat
import android.support.v4.content.ContextCompat
import android.support.v4.content.FileProvider
import android.view.WindowManager
import com.rallazo.oneplusgestures.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ScreenshotService : Service() {

    companion object {

        /**
         * resultCode and data are passed unchanged to getMediaProjection in takeScreenshot, so
         * they must come from a screen-capture permission result.
         */
        fun requestScreenshot(context: Context, resultCode: Int, data: Intent) {
            val intent = Intent(context, ScreenshotService::class.java)
            intent.action = "take_screenshot"
            intent.putExtra("result_code", resultCode)
            intent.putExtra("data", data)
            context.startService(intent)
        }

    }

    /**
     * The service only works through start commands and does not support binding.
     */
    override fun onBind(intent: Intent): IBinder? = null

    override fun onCreate() {
        super.onCreate()
        createChannel()
    }

    private fun createChannel() {
        // Notification channels exist only from O onward; on older versions the channel id given
        // to the builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.getSystemService(this, NotificationManager::class.java)!!.createNotificationChannel(
                NotificationChannel(
                    "screenshot", getString(R.string.notif_channel_name_screenshot),
                    NotificationManager.IMPORTANCE_LOW
                )
            )
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent, a missing action or an unknown action does nothing.
        if (intent != null && intent.action != null) {
            when (intent.action) {
                "take_screenshot" -> takeScreenshot(intent)
                "delete_screenshot" -> deleteScreenshot(intent)
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun deleteScreenshot(intent: Intent) {
        // Id 2 is the id used in showNotification, so this removes the notification whose delete
        // button started the command.
        ContextCompat.getSystemService(this, NotificationManager::class.java)!!.cancel(2)
        // showNotification stores the File as a Serializable under "path"; if the extra is
        // missing, this cast throws.
        val screenshotFile = intent.getSerializableExtra("path") as File

        screenshotFile.delete()
        // Scanning the removed path lets the media store drop its entry for the file.
        MediaScannerConnection.scanFile(
            this,
            arrayOf(screenshotFile.path),
            null, null
        )
    }

    /**
     * Any failure deletes the partial file, so the caller checks path.exists() to learn whether
     * the write succeeded.
     */
    private fun writeJpeg(bitmap: Bitmap, path: File) {
        val screenshotDir = path.parentFile
        if (!screenshotDir.exists()) screenshotDir.mkdirs()

        // Two captures in the same second get the same name, so the older file is replaced.
        if (path.exists()) path.delete()

        // save screenshot
        var out: OutputStream? = null
        try {
            out = FileOutputStream(path)
            // Quality is 90. If compress returns false, the file is deleted as well.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) path.delete()
        } catch (e: Exception) {
            e.printStackTrace()
            path.delete()
        } finally {
            try {
                out?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun playShutterSound() {
        try {
            // MediaPlayer.create returns null when the file cannot be played; the call that
            // follows on null then throws, and the catch below absorbs it.
            val mediaPlayer = MediaPlayer.create(
                this,
                Uri.parse("file:///system/media/audio/ui/camera_click.ogg")
            )
            // No reference to the player is kept, so it releases itself when playback ends.
            mediaPlayer.setOnCompletionListener { it.release() }
            mediaPlayer.start()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun takeScreenshot(intent: Intent) {
        playShutterSound()

        val resultCode = intent.getIntExtra("result_code", -1)
        val data = intent.getParcelableExtra<Intent>("data")

        val mpm = ContextCompat.getSystemService(this, MediaProjectionManager::class.java)!!

        // This returns null when the grant is not usable, and then nothing is captured.
        val mediaProjection = mpm.getMediaProjection(resultCode, data)
        if (mediaProjection != null) {
            val size = Point()
            val wm = ContextCompat.getSystemService(this, WindowManager::class.java)!!
            // getRealSize gives the full display size with no system decorations subtracted, so
            // the capture covers the whole screen.
            wm.defaultDisplay.getRealSize(size)

            // RGBA_8888 has the same byte order that an ARGB_8888 bitmap copies from a buffer.
            // maxImages is 2.
            val imageReader = ImageReader.newInstance(size.x, size.y, PixelFormat.RGBA_8888, 2)
            val virtualDisplay = mediaProjection.createVirtualDisplay(
                "screenshot",
                imageReader.width, imageReader.height, resources.displayMetrics.densityDpi,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
                imageReader.surface, null, null
            )

            // A null handler runs this callback on the looper of the calling thread, which is the
            // service's main thread here.
            imageReader.setOnImageAvailableListener({ reader ->
                val image: Image?
                var bitmap: Bitmap? = null

                image = reader.acquireLatestImage()
                val planes = image!!.planes
                val buffer = planes[0].buffer

                // calculate the width for the bitmap
                val pixelStride = planes[0].pixelStride
                val rowStride = planes[0].rowStride
                // For example, a width of 1080, a pixelStride of 4 and a rowStride of 4352 give
                // 4352 − 4320 = 32 bytes of padding. 32 / 4 = 8 extra pixels, so the bitmap below
                // is 1088 wide and its rows line up with the buffer's rows.
                val rowPadding = rowStride - pixelStride * reader.width

                bitmap = Bitmap.createBitmap(reader.width + rowPadding / pixelStride, reader.height, Bitmap.Config.ARGB_8888)
                bitmap.copyPixelsFromBuffer(buffer)

                // crop bitmap
                if (bitmap.width > image.width) {
                    val bitmap1 = bitmap
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, reader.width, reader.height, null, false)
                    bitmap1.recycle()
                }

                // Everything is released after the first frame, so each request produces exactly
                // one capture.
                image.close()
                reader.close()
                virtualDisplay.release()
                mediaProjection.stop()

                val simpleDateFormat = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault())
                val dateText = simpleDateFormat.format(Date(System.currentTimeMillis()))
                val screenshotDir = File(Environment.getExternalStorageDirectory()
                        .absolutePath + "/Pictures/Screenshots")
                val screenshotFile = File(screenshotDir, "Screenshot_$dateText.jpg")
                writeJpeg(bitmap, screenshotFile)
                // writeJpeg deletes the file when it fails, so a missing file means no
                // notification is shown.
                if (!screenshotFile.exists()) {
                    bitmap.recycle()
                    return@setOnImageAvailableListener
                }

                // Scanning the file makes it visible to gallery apps.
                MediaScannerConnection.scanFile(this,
                    arrayOf(screenshotFile.absolutePath), null,
                    null)

                showNotification(bitmap, screenshotFile)

                bitmap?.recycle()
            }, null)
        }
    }

    private fun showNotification(bitmap: Bitmap, screenshotFile: File) {
        // delete
        val deleteIntent = Intent(this, ScreenshotService::class.java)
        deleteIntent.action = "delete_screenshot"
        // File is Serializable, and deleteScreenshot reads it back under the same key.
        deleteIntent.putExtra("path", screenshotFile)

        // The fixed request code with FLAG_UPDATE_CURRENT means each new screenshot overwrites the
        // extras, so delete targets the newest file.
        val deletePendingIntent = PendingIntent.getService(
            this, 199, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT
        )

        val photosIntent = Intent(Intent.ACTION_VIEW)
        val shareIntent = Intent(Intent.ACTION_SEND)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            photosIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION

            val uri = FileProvider.getUriForFile(this, "com.rallazo.oneplusgestures.fileProvider", screenshotFile)
            photosIntent.setDataAndType(uri, "image/*")
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.type = "image/*"
        } else {
            // Before N, a plain file URI is used, together with FLAG_ACTIVITY_NEW_TASK because the
            // activity is started from outside an activity.
            val uri = Uri.fromFile(screenshotFile)

            photosIntent.setDataAndType(uri, "image/*")
            photosIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

            shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
            shareIntent.type = "image/*"
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }

        // photos
        val photosPendingIntent = PendingIntent.getActivity(this, 13, photosIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        // share
        val sharePendingIntent = PendingIntent.getActivity(this, 14, shareIntent, PendingIntent.FLAG_UPDATE_CURRENT)

        // build the notification
        val notif = NotificationCompat.Builder(this, "screenshot")
            .setOngoing(false)
            .setContentTitle(getString(R.string.notif_title_screenshot))
            .setContentText(getString(R.string.notif_text_screenshot))
            .setSmallIcon(R.drawable.ic_photo_album)
            .setLargeIcon(bitmap)
            .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
            .setContentIntent(photosPendingIntent)
            .addAction(NotificationCompat.Action(R.drawable.ic_share, getString(R.string.action_share), sharePendingIntent))
            .addAction(NotificationCompat.Action(R.drawable.ic_delete, getString(R.string.action_delete), deletePendingIntent))
            .build()

        // Id 2 replaces any earlier screenshot notification and matches the cancel in
        // deleteScreenshot.
        ContextCompat.getSystemService(this, NotificationManager::class.java)!!
            .notify(2, notif)
    }

}
