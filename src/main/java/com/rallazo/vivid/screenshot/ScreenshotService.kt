/*
 * Captures the screen through a media projection, saves the image as a JPEG and posts a
 * notification with view, share and delete actions. Callers start the service with takeScreenshot,
 * passing the projection consent result, and onStartCommand routes each intent by its action. A
 * capture plays a click sound and points a virtual display at an ImageReader. When an image
 * becomes available, its pixels are copied into a bitmap, the projection is released, and the file
 * is saved, scanned and announced. The delete action is carried in the notification's
 * PendingIntent; it cancels that notification, removes the file and rescans its path.
 */
package com.rallazo.vivid.screenshot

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
import com.rallazo.essentials.data.base.EsService
import com.rallazo.essentials.util.Clock
import com.rallazo.injekt.inject
import com.rallazo.kommon.core.content.string
import com.rallazo.oneplusgestures.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ScreenshotService : EsService() {

  companion object {
    private const val ACTION_TAKE_SCREENSHOT = "take_screenshot"
    private const val ACTION_DELETE_SCREENSHOT = "delete_screenshot"

    private const val EXTRA_RESULT_CODE = "result_code"
    private const val EXTRA_DATA = "data"
    private const val EXTRA_PATH = "path"

    private const val NOTIFICATION_CHANNEL_ID = "screenshot"
    private const val NOTIFICATION_ID = 2

    private const val VIRTUAL_SCREEN_NAME = "screenshot"
    private const val SCREENSHOT_DATE_FORMAT = "yyyyMMdd-HHmmss"

    private const val MIME_TYPE_IMAGE = "image/*"

    /**
     * The consent result code and data are stored as extras and later handed unchanged to
     * getMediaProjection.
     */
    fun takeScreenshot(context: Context, resultCode: Int, data: Intent) {
      context.startService(
        Intent(context, ScreenshotService::class.java).apply {
          action = ACTION_TAKE_SCREENSHOT
          putExtra(EXTRA_RESULT_CODE, resultCode)
          putExtra(EXTRA_DATA, data)
        }
      )
    }
  }

  private val clock: Clock by inject()
  private val mediaProjectionManager: MediaProjectionManager by inject()
  private val notificationManager: NotificationManager by inject()
  private val windowManager: WindowManager by inject()

  override fun onCreate() {
    super.onCreate()
    createNotificationChannel()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    when (intent?.action) {
      // The !! holds because the action matched a non-null constant, so the intent is non-null;
      // unknown or null actions do nothing.
      ACTION_TAKE_SCREENSHOT -> takeScreenshot(intent!!)
      ACTION_DELETE_SCREENSHOT -> deleteScreenshot(intent!!)
    }
    return super.onStartCommand(intent, flags, startId)
  }

  private fun deleteScreenshot(intent: Intent) {
    notificationManager.cancel(NOTIFICATION_ID)
    // The File was stored as a Serializable extra by showScreenshotNotification; the cast throws
    // if the extra is missing.
    val path = intent.getSerializableExtra(EXTRA_PATH) as File
    path.delete()
    // Rescanning the now-deleted path lets the media store drop its entry for the image.
    MediaScannerConnection.scanFile(this, arrayOf(path.path), null, null)
  }

  private fun takeScreenshot(intent: Intent) {
    playScreenshotSound()
    val resultCode = intent.getIntExtra(EXTRA_RESULT_CODE, -1)
    val data: Intent = intent.getParcelableExtra(EXTRA_DATA)!!
    // A null projection ends the capture quietly, after the click sound has already played.
    val mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data) ?: return

    val displaySize = Point()
    // getRealSize includes the system bar areas, so the capture covers the whole physical screen
    // rather than the app window.
    windowManager.defaultDisplay.getRealSize(displaySize)

    val imageReader =
      ImageReader.newInstance(displaySize.x, displaySize.y, PixelFormat.RGBA_8888, 2)

    val virtualDisplay = mediaProjection.createVirtualDisplay(
      VIRTUAL_SCREEN_NAME,
      imageReader.width,
      imageReader.height,
      resources.displayMetrics.densityDpi,
      DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
      imageReader.surface, null, null
    )

    imageReader.setOnImageAvailableListener(
      { reader ->
        val image = reader.acquireLatestImage()
        val planes = image.planes
        val buffer = planes[0].buffer
        val pixelStride = planes[0].pixelStride
        val rowStride = planes[0].rowStride
        // Rows can be padded past width times pixelStride. For example, width 1080, pixelStride 4
        // and rowStride 4352 give 32 padding bytes, which is 8 pixels, so the bitmap below is 1088
        // wide.
        val rowPadding = rowStride - pixelStride * reader.width
        // create bitmap
        var bmp = Bitmap.createBitmap(
          reader.width + rowPadding / pixelStride,
          reader.height,
          Bitmap.Config.ARGB_8888
        )
        // Because of the widened width, each bitmap row is exactly as long as a buffer row, so the
        // raw copy lines up.
        bmp.copyPixelsFromBuffer(buffer)
        // The padding becomes extra columns on the right. Copying only the top-left width by
        // height region drops them, and the padded bitmap is recycled.
        if (bmp.width > image.width) {
          val croppedBitmap = Bitmap.createBitmap(bmp, 0, 0, reader.width, reader.height, null,
            false
          )
          bmp.recycle()
          bmp = croppedBitmap
        }
        // free up resources
        image.close()
        // Closing the reader and stopping the projection after this image means the listener
        // handles just one frame per capture.
        reader.close()
        virtualDisplay.release()
        mediaProjection.stop()
        // save the screenshot
        val currentTime = clock.currentTimeMillis
        val timeString = SimpleDateFormat(SCREENSHOT_DATE_FORMAT, Locale.getDefault())
          .format(Date(currentTime))
        // Names have one-second resolution. Two captures in the same second share a file, and the
        // later one replaces the earlier because saveScreenshot deletes an existing file first.
        val path = File(
          Environment.getExternalStorageDirectory().absolutePath + "/Pictures/Screenshots",
          "Screenshot_" + timeString + ".jpg"
        )
        // A failed save leaves no file, so scanning and the notification are skipped. The bitmap is
        // recycled only after the notification is posted.
        saveScreenshot(bmp, path)
        if (!path.exists()) {
          bmp.recycle()
          return@setOnImageAvailableListener
        }
        // scan the screenshot
        MediaScannerConnection.scanFile(this@ScreenshotService, arrayOf(path.absolutePath), null,
          null
        )
        // show a notification
        showScreenshotNotification(bmp, path)
        // cleanup
        bmp.recycle()
      },
      null
    )
  }

  /**
   * Deleting the file whenever compression fails or throws lets the caller treat path.exists() as
   * the success signal. Closing the stream in a separate try means a close error never deletes a
   * saved file.
   */
  private fun saveScreenshot(bmp: Bitmap, path: File) {
    val folder = path.parentFile
    if (!folder.exists()) folder.mkdirs()
    if (path.exists()) path.delete()
    var out: OutputStream? = null
    try {
      out = FileOutputStream(path)
      if (!bmp.compress(Bitmap.CompressFormat.JPEG, 90, out)) path.delete()
    } catch (e: Throwable) {
      e.printStackTrace()
      path.delete()
    }
    try {
      out?.close()
    } catch (e: IOException) {
      e.printStackTrace()
    }
  }

  private fun createNotificationChannel() {
    // Notification channels exist only from API 26. IMPORTANCE_LOW keeps the notification silent.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val channel = NotificationChannel(
        NOTIFICATION_CHANNEL_ID,
        string(R.string.notif_channel_name_screenshot),
        NotificationManager.IMPORTANCE_LOW
      )
      notificationManager.createNotificationChannel(channel)
    }
  }

  private fun showScreenshotNotification(bmp: Bitmap, path: File) {
    // With request code 199 and FLAG_UPDATE_CURRENT, each new screenshot overwrites this
    // PendingIntent's path extra, so delete targets the newest file.
    val deleteIntent = PendingIntent.getService(
      this, 199,
      Intent(this, ScreenshotService::class.java).apply {
        action = ACTION_DELETE_SCREENSHOT
        putExtra(EXTRA_PATH, path)
      },
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    val viewIntent = Intent(Intent.ACTION_VIEW)
    val shareIntent = Intent(Intent.ACTION_SEND)
    // From API 24, file URIs cannot be handed to other apps, so a FileProvider content URI with
    // read permission is used. The authority string must match the provider declared for this
    // package.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      viewIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
      shareIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
      val uri = FileProvider.getUriForFile(this, "${packageName}.fileProvider", path)
      viewIntent.setDataAndType(uri, MIME_TYPE_IMAGE)
      shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
      shareIntent.type = MIME_TYPE_IMAGE
    } else {
      val uri = Uri.fromFile(path)
      viewIntent.setDataAndType(uri, MIME_TYPE_IMAGE)
      viewIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
      shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
      shareIntent.type = MIME_TYPE_IMAGE
      shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    }
    // Request codes 13 and 14 keep the view and share PendingIntents apart, and
    // FLAG_UPDATE_CURRENT points them at the latest file.
    val viewPendingIntent = PendingIntent.getActivity(
      this,
      13,
      viewIntent,
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    val shareAction = PendingIntent.getActivity(
      this,
      14,
      shareIntent,
      PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    )
    // setAutoCancel(false) keeps the notification after a tap. The bitmap serves as both large
    // icon and big picture, and the caller recycles it only after notify returns.
    val notification = NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
      .setAutoCancel(false)
      .setContentTitle(string(R.string.notif_title_screenshot))
      .setContentText(string(R.string.notif_text_screenshot))
      .setSmallIcon(R.drawable.ic_photo_album)
      .setLargeIcon(bmp)
      .setStyle(NotificationCompat.BigPictureStyle().bigPicture(bmp))
      .setContentIntent(viewPendingIntent)
      .addAction(
        NotificationCompat.Action(
          R.drawable.ic_share, string(R.string.action_share),
          shareAction
        )
      )
      .addAction(
        NotificationCompat.Action(
          R.drawable.ic_delete, string(R.string.action_delete),
          deleteIntent
        )
      )
      .build()
    // deleteScreenshot cancels this same NOTIFICATION_ID, so a new capture replaces any earlier
    // notification.
    notificationManager.notify(NOTIFICATION_ID, notification)
  }

  private fun playScreenshotSound() {
    try {
      // If the system sound file cannot be opened, create returns null and the resulting exception
      // is caught, so the capture goes on silently.
      val mediaPlayer = MediaPlayer.create(this, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"))
      // The player releases itself once the click has played, since no reference to it is kept.
      mediaPlayer.setOnCompletionListener { it.release() }
      mediaPlayer.start()
    } catch (t: Throwable) {
      t.printStackTrace()
    }
  }

}
