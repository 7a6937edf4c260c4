/*
 * Captures the screen once through a media projection, saves it as a JPEG and posts a notification
 * offering view, share and delete. Callers pass the projection consent result to startScreenshot,
 * and onStartCommand routes each take or delete action to its handler. A capture mirrors the real
 * display into an ImageReader through a virtual display, turns the first frame into a bitmap,
 * tears the projection down, writes the file, asks the media scanner to index it and notifies. The
 * notification's delete action comes back to this same service carrying the file.
 */
package com.rallazo.oneplusgestures.util.screenshot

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
import androidx.core.app.f
import androidx.core.content.FileProvider
import com.rallazo.essentials.service.base.BaseService
import com.rallazo.kommon.core.content.string
import com.rallazo.oneplusgestures.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class ScreenshotService : BaseService() {

  private val mediaProjectionManager: MediaProjectionManager by lazy {
    component.get(MediaProjectionManager::class, null, null)
  }
  private val notificationManager: NotificationManager by lazy {
    component.get(NotificationManager::class, null, null)
  }
  private val windowManager: WindowManager by lazy {
    component.get(WindowManager::class, null, null)
  }

  override fun onCreate() {
    super.onCreate()
    // The channel is made here so it exists before any notification is posted on API 26 and up.
    createNotificationChannel()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    // Intents without an action, or with an unknown one, are ignored and only reach the
    // superclass.
    if (intent != null && intent.action != null) {
      when (intent.action) {
        ACTION_TAKE_SCREENSHOT -> onTakeScreenshot(intent)
        ACTION_DELETE_SCREENSHOT -> onDeleteScreenshot(intent)
      }
    }
    return super.onStartCommand(intent, flags, startId)
  }

  private fun onTakeScreenshot(intent: Intent) {
    playShutterSound()

    val resultCode = intent.getIntExtra(EXTRA_RESULT_CODE, -1)
    val data = intent.getParcelableExtra<Intent>(EXTRA_DATA)
    val mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data)
    // If no projection comes back, nothing else happens, though the shutter sound has already
    // played.
    mediaProjection?.let {
      val size = Point()
      windowManager.defaultDisplay.getRealSize(size)

      // getRealSize includes the system bars, so the capture covers the whole panel; two buffered
      // images are allowed.
      val imageReader = ImageReader.newInstance(size.x, size.y, PixelFormat.RGBA_8888, 2)
      val virtualDisplay = mediaProjection.createVirtualDisplay("screenshot",
        imageReader.width,
        imageReader.height,
        resources.displayMetrics.densityDpi,
        DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC,
        imageReader.surface, null, null)

      imageReader.setOnImageAvailableListener({
        val image = it.acquireLatestImage()
        val planes = image.planes
        val buffer = planes[0].buffer
        val pixelStride = planes[0].pixelStride
        val rowStride = planes[0].rowStride
        // Rows may be wider than the image: with width 1080, pixelStride 4 and rowStride 4352,
        // rowPadding is 32 bytes.
        val rowPadding = rowStride - pixelStride * it.width

        // The bitmap is widened by rowPadding / pixelStride pixels, so a whole padded row fits one
        // bitmap row, 8 extra pixels in that example, giving 1088.
        var bitmap = Bitmap.createBitmap(it.width + rowPadding / pixelStride, it.height,
            Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(buffer)

        // drop the row padding columns
        if (bitmap.width > image.width) {
          val croppedBitmap: Bitmap = Bitmap.createBitmap(bitmap, 0, 0, it.width, it.height, null,
              false)
          bitmap.recycle()
          bitmap = croppedBitmap
        }

        // Closing the image and the reader inside the listener means only the first frame is used.
        image.close()
        it.close()

        // Releasing the display and stopping the projection ends the capture before the slower
        // file work starts.
        virtualDisplay.release()
        mediaProjection.stop()

        // Names have one-second resolution, so two captures in the same second share a name, and
        // saveBitmap deletes the older file first.
        val timestamp = SimpleDateFormat("yyyyMMdd-HHmmss", Locale.getDefault())
            .format(Date(System.currentTimeMillis()))
        val dirPath = Environment.getExternalStorageDirectory().absolutePath +
            "/Pictures/Screenshots"
        val fileName = "Screenshot_$timestamp.jpg"
        val file = File(dirPath, fileName)
        saveBitmap(bitmap, file)

        // saveBitmap deletes the file when writing throws, so this check gates the scan and the
        // notification on a written file.
        if (file.exists()) {
          MediaScannerConnection.scanFile(this, arrayOf(file.absolutePath), null, null)

          showScreenshotNotification(bitmap, file)
        }

        bitmap.recycle()
      }, null)
    }
  }

  private fun onDeleteScreenshot(intent: Intent) {
    notificationManager.cancel(NOTIFICATION_ID)
    // The File arrives as a Serializable extra, put there by showScreenshotNotification.
    val file = intent.getSerializableExtra(EXTRA_PATH) as File
    file.delete()
    // Scanning the now missing path lets the media store drop its entry.
    MediaScannerConnection.scanFile(this, arrayOf(file.path), null, null)
  }

  private fun playShutterSound() {
    try {
      // create returns null when the sound can't be loaded; the exception that follows is caught,
      // so the capture still goes ahead.
      val player = MediaPlayer.create(this, Uri.parse("file:///system/media/audio/ui/camera_click.ogg"))
      // The player releases itself after playing once.
      player.setOnCompletionListener { it.release() }
      player.start()
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  /**
   * Creates missing parent directories, replaces any existing file and writes a JPEG at quality
   * 90; the stream is closed in finally whether or not compress throws.
   */
  private fun saveBitmap(bitmap: Bitmap, file: File) {
    val parent = file.parentFile
    if (!parent.exists()) {
      parent.mkdirs()
    }
    if (file.exists()) {
      file.delete()
    }
    var outputStream: OutputStream? = null
    try {
      outputStream = FileOutputStream(file)
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream)
    } catch (e: Exception) {
      e.printStackTrace()
      file.delete()
    } finally {
      try {
        outputStream?.close()
      } catch (e: IOException) {
        e.printStackTrace()
      }
    }
  }

  private fun showScreenshotNotification(bitmap: Bitmap, file: File) {
    val deleteIntent = Intent(this, ScreenshotService::class.java).apply {
      action = ACTION_DELETE_SCREENSHOT
      putExtra(EXTRA_PATH, file)
    }
    // Each PendingIntent has its own request code so they stay distinct; FLAG_UPDATE_CURRENT swaps
    // in the newest extras, so delete targets the latest file.
    val deletePendingIntent =
      PendingIntent.getService(this, DELETE_REQUEST_CODE, deleteIntent,
          PendingIntent.FLAG_UPDATE_CURRENT)
    val viewIntent = Intent(android.content.Intent.ACTION_VIEW)
    val editIntent = Intent(android.content.Intent.ACTION_SEND)
    // From API 24 handing a file URI to another app throws FileUriExposedException, so a
    // FileProvider content URI with a read grant is used instead; the authority must match the
    // provider declared for the app.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      viewIntent.flags = android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
      editIntent.flags = android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION
      val uri = FileProvider.getUriForFile(this, "com.rallazo.oneplusgestures.fileProvider", file)
      viewIntent.setDataAndType(uri, "image/*")
      editIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri)
      editIntent.type = "image/*"
    } else {
      val uri = Uri.fromFile(file)
      viewIntent.setDataAndType(uri, "image/*")
      viewIntent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
      editIntent.putExtra(android.content.Intent.EXTRA_STREAM, uri)
      editIntent.type = "image/*"
      editIntent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
    }
    val viewPendingIntent =
      PendingIntent.getActivity(this, VIEW_REQUEST_CODE, viewIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    val sharePendingIntent =
      PendingIntent.getActivity(this, EDIT_REQUEST_CODE, editIntent, PendingIntent.FLAG_UPDATE_CURRENT)
    val notification = f.c_2(this, CHANNEL_ID)
        .b(false)
        .a(this.string(R.string.notif_title_screenshot))
        .b(this.string(R.string.notif_text_screenshot))
        .a(R.drawable.ic_photo_album)
        .a(bitmap)
        .a(f.b_2()
            .a(bitmap))
        .a(viewPendingIntent)
        .a(f.a_2(R.drawable.ic_share,
            this.string(R.string.action_share),
            sharePendingIntent))
        .a(f.a_2(R.drawable.ic_delete,
            this.string(R.string.action_delete),
            deletePendingIntent))
        .b()
    // Reusing one id means each new screenshot replaces the previous notification, and
    // onDeleteScreenshot cancels by that id.
    notificationManager.notify(NOTIFICATION_ID, notification)
  }

  private fun createNotificationChannel() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // Low importance keeps the notification silent.
      val channel = NotificationChannel(CHANNEL_ID,
          this.string(R.string.notif_channel_name_screenshot),
          NotificationManager.IMPORTANCE_LOW)
      notificationManager.createNotificationChannel(channel)
    }
  }

  companion object {
    private const val CHANNEL_ID = "screenshot"
    private const val ACTION_TAKE_SCREENSHOT = "take_screenshot"
    private const val ACTION_DELETE_SCREENSHOT = "delete_screenshot"
    private const val EXTRA_RESULT_CODE = "result_code"
    private const val EXTRA_DATA = "data"
    private const val EXTRA_PATH = "path"
    private const val NOTIFICATION_ID = 2
    private const val DELETE_REQUEST_CODE = 199
    private const val VIEW_REQUEST_CODE = 13
    private const val EDIT_REQUEST_CODE = 14

    /**
     * resultCode and data must be the screen capture consent result, since onTakeScreenshot passes
     * them straight to getMediaProjection.
     */
    fun startScreenshot(context: Context, resultCode: Int, data: Intent) {
      val intent = Intent(context, ScreenshotService::class.java).apply {
        action = ACTION_TAKE_SCREENSHOT
        putExtra(EXTRA_RESULT_CODE, resultCode)
        putExtra(EXTRA_DATA, data)
      }
      context.startService(intent)
    }
  }
}
