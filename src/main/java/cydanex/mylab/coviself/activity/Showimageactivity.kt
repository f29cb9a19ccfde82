/*
 * Lets the user photograph a test card with a document scanner screen and sends the result on.
 * onCreate reads language and country from shared preferences, picks Hindi, Malay or English
 * dialog texts, stops any playing sound and the foreground service, and wires the capture view to
 * openScanner. openScanner packs a configuration map into a Bundle and starts the scanner for
 * result with request code 1111. onActivityResult matches that code, decodes the first snapped
 * page's document image, and either forwards its path to an upload screen chosen by country or
 * shows a hint dialog. Pressing back asks for confirmation before clearing the task and restarting
 * the splash screen.
 */
package cydanex.mylab.coviself.activity

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import app.callback.SoundPlayerHolder
import app.scanner.SdkInitializer
import io.gallero.sdk.camera.CameraPreviewMode
import io.gallero.sdk.persistence.Page
import io.gallero.sdk.persistence.PageFileStorage
import io.gallero.sdk.ui.view.camera.DocumentScannerActivity
import io.gallero.sdk.ui.view.camera.configuration.DocumentScannerConfigurationParams
import io.gallero.sdk.ui.view.camera.configuration.DocumentScannerConfigurationParams as DocumentScannerParams

import cydanex.mylab.coviself.R
import cydanex.mylab.coviself.notification.ForegroundService

class Showimageactivity : AppCompatActivity() {
    val logTag = "RTU_DEMO_MAIN_ACTIVITY"

    /**
     * Assigned in onCreate before the click listener is attached, so openScanner always sees it
     * initialized.
     */
    lateinit var lang_str: String
    lateinit var sharedPreferences: SharedPreferences
    /**
     * Dialog texts filled in onCreate from lang_str; the empty defaults only hold until then.
     */
    var cancelLabel: String? = ""
    var exitLabel: String? = ""
    var exitMessage: String? = ""
    var cameraHint: String? = ""
    var okLabel: String? = ""
    /**
     * Country code from preferences, compared with "IN" ignoring case to choose the upload screen.
     */
    var country: String? = ""


    /**
     * Collects settings as key-to-Serializable pairs so that each value can later be put into a
     * Bundle.
     */
    private fun openScanner(view: View) {
        val config = HashMap<String, java.io.Serializable>()
            .apply {

                // Customize screens, elements and text fields:
                this[DocumentScannerParams.CAMERA_PREVIEW_MODE.key] = CameraPreviewMode.FIT_IN
                this[DocumentScannerParams.IGNORE_BAD_ASPECT_RATIO.key] = false
                this[DocumentScannerParams.BOTTOM_BAR_BACKGROUND_COLOR.key] =
                    ContextCompat.getColor(this@Showimageactivity, R.color.colorPrimaryDark)
                this[DocumentScannerParams.BOTTOM_BAR_BUTTONS_COLOR.key] =
                    ContextCompat.getColor(this@Showimageactivity, R.color.darkgray)
                this[DocumentScannerParams.TOP_BAR_BUTTONS_ACTIVE_COLOR.key] =
                    ContextCompat.getColor(this@Showimageactivity, android.R.color.white)
                this[DocumentScannerParams.CAMERA_BACKGROUND_COLOR.key] =
                    ContextCompat.getColor(this@Showimageactivity, R.color.colorPrimary)
                this[DocumentScannerParams.USER_GUIDANCE_BACKGROUND_COLOR.key] =
                    ContextCompat.getColor(this@Showimageactivity, android.R.color.black)
                this[DocumentScannerParams.USER_GUIDANCE_TEXT_COLOR.key] =
                    ContextCompat.getColor(this@Showimageactivity, android.R.color.white)

                // Enable/Disable the feature:
                // If this feature is enabled, several sequential images can be taken after another.
                this[DocumentScannerParams.MULTI_PAGE_ENABLED.key] = false

                // Control the snap sensitivity. Low value = low sensitivity. High value = High sensitivity.
                this[DocumentScannerParams.AUTO_SNAPPING_SENSITIVITY.key] = 0.65f

                // Button title and hint texts in the selected language
                if (lang_str == "hi") {
                    // The Hindi branch sets no CANCEL_BUTTON_TITLE, so the scanner keeps its own
                    // cancel label there; the Malay and English branches set it.
                    this[DocumentScannerParams.PAGE_COUNTER_BUTTON_TITLE.key] = "आगे बढ़ें"

                    this[DocumentScannerParams.TEXT_HINT_OK.key] = "हिलिए मत.\n फोटो कैप्चर हो रही है ..."

                    this[DocumentScannerParams.TEXT_HINT_TOO_SMALL.key] = "किट के पास कैमरा ले जाइये"

                    this[DocumentScannerParams.TEXT_HINT_NOTHING_DETECTED.key] = "कृपया अपना \"टेस्ट कार्ड\" सादे सतह पर रखें\n"

                } else if (lang_str == "ms") {

                    this[DocumentScannerConfigurationParams.CANCEL_BUTTON_TITLE.key] = "Batalkan"

                    this[DocumentScannerParams.PAGE_COUNTER_BUTTON_TITLE.key] = "Seterusnya"

                    //Below hint text to be displayed for best results
                    this[DocumentScannerParams.TEXT_HINT_OK.key] = "Jangan terlalu bergerak. Keputusan sedang diimbas ..."

                    this[DocumentScannerParams.TEXT_HINT_TOO_SMALL.key] = "Dekatkan pada Kad Ujian"

                    this[DocumentScannerParams.TEXT_HINT_NOTHING_DETECTED.key] = "Sila letakkan Kad Ujian anda di atas permukaan rata"

                } else {

                    // Any lang_str other than "hi" or "ms", including the empty default, gets
                    // these English texts.
                    this[DocumentScannerConfigurationParams.CANCEL_BUTTON_TITLE.key] = "Cancel"

                    this[DocumentScannerParams.PAGE_COUNTER_BUTTON_TITLE.key] = "Next"

                    //Below hint text to be displayed for best results
                    this[DocumentScannerParams.TEXT_HINT_OK.key] = "Don't move.\n Kit Detected. Capturing Image..."

                    this[DocumentScannerParams.TEXT_HINT_TOO_SMALL.key] = "Move closer"

                    this[DocumentScannerParams.TEXT_HINT_NOTHING_DETECTED.key] = "Kindly place your “Test Card” on plain Surface.\n"
                }
                // Set the flash as active at the beginning.
                this[DocumentScannerParams.FLASH_ENABLED.key] = true

                // Hide the multipage button
                this[DocumentScannerParams.MULTI_PAGE_BUTTON_HIDDEN.key] = true
                // Hide the shutter button
                this[DocumentScannerParams.SHUTTER_BUTTON_HIDDEN.key] = true
            }

        val intent = Intent(this, DocumentScannerActivity::class.java)

        // Each map entry becomes a Serializable extra under its key string, and the whole Bundle
        // is attached under CUSTOM_CONFIGURATION.
        val bundle = Bundle()
        for (param in config) {
            bundle.putSerializable(param.key, param.value)
        }
        intent.putExtra(
            "CUSTOM_CONFIGURATION",
            bundle
        )
        // onActivityResult only handles request code 1111, so both places must use the same
        // number.
        startActivityForResult(intent, 1111)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled scan or a missing data intent ends here, with no dialog and no navigation.
        if (resultCode != Activity.RESULT_OK) return
        data ?: return

        when (requestCode) {
            1111 -> {
                // The snapped pages arrive as a Parcelable array and each one is cast to Page;
                // only the first is used below.
                val pages: List<Page> = data.getParcelableArrayExtra(
                    "SNAPPED_PAGE_EXTRA"
                )!!.map {
                    it as Page
                }

                // SdkInitializer is built with the application context before its static
                // sdkComponent is read, and that component is asserted non-null.
                SdkInitializer(applicationContext)
                val sdkComponent = SdkInitializer.sdkComponent!!
                val pageFileStorage: PageFileStorage = sdkComponent.getPageFileStorage()
                // Resolves the file URI of the first page's DOCUMENT image; its path is both
                // decoded here and passed on.
                val pageImageUri = pageFileStorage.getUri(pages[0].pageId, PageFileStorage.PageFileType.DOCUMENT)

                val imagePath = pageImageUri.path
                var bitmap: Bitmap? = null

                // The whole file is decoded into memory, but only its width and height are checked
                // afterwards.
                bitmap = BitmapFactory.decodeFile(imagePath)

                val imageWidth = bitmap.width
                val imageHeight = bitmap.height

                // Accepts only a narrow, tall image: width strictly between 220 and 285 and height
                // strictly between 990 and 1010. For example, 250x1000 passes, while 285x1000 and
                // 250x1010 fail because both bounds are exclusive.
                if (bitmap.width > 220 && bitmap.width < 285 && bitmap.height > 990 && bitmap.height < 1010) {
                    var intent: Intent
                    // "IN" in any letter case opens GalleRoUploadImageActivty; every other value,
                    // including an empty one, opens GalleRoImageUplaodOtherActivity.
                    if (country.equals("IN", true))
                        intent = Intent(this, GalleRoUploadImageActivty::class.java)
                    else
                        intent = Intent(this, GalleRoImageUplaodOtherActivity::class.java)

                    // Only the file path is passed, under the page_image key.
                    intent.putExtra("page_image", imagePath)
                    // This activity is not finished, so going back from the upload screen returns
                    // here.
                    startActivity(intent)
                } else {
                    // When the size does not match, the localized camera hint appears in a dialog
                    // that can't be dismissed by tapping outside; its single button only closes
                    // it, so the user stays here and can scan again.
                    val builder = AlertDialog.Builder(this)
                    builder.setMessage(cameraHint)
                        .setCancelable(false)
                        .setPositiveButton(okLabel) { dialog, id ->
                            cancelDialog(dialog, id)
                        }
                    val alert = builder.create()
                    alert.show()
                }

            }
        }
    }

    private fun cancelDialog(dialog: DialogInterface, id: Int) {
        dialog.cancel()
    }

    /**
     * Replaces the default back navigation: nothing finishes unless the user taps the exit button.
     */
    override fun onBackPressed() {
        val builder = AlertDialog.Builder(this)
        builder.setMessage(exitMessage)
            .setPositiveButton(exitLabel) { dialog, id ->
                exitToSplash(dialog, id)
            }.setNegativeButton(cancelLabel, DialogInterface.OnClickListener { dialog, id ->
                cancelDialogOnBack(dialog, id)
            })
        builder.create().show()

    }

    /**
     * Closes this task and every activity below it in the affinity, then starts SplashActivity in
     * a new task with NEW_TASK and CLEAR_TASK.
     */
    private fun exitToSplash(dialog: DialogInterface, id: Int) {
        finishAndRemoveTask()
        this.finishAffinity();
        var intent = Intent(baseContext, SplashActivity::class.java)
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        // addFlags keeps the flags set above, so the intent carries all three.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(intent)
        dialog.dismiss()

    }

    private fun cancelDialogOnBack(dialog: DialogInterface, id: Int) {
        dialog.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_showimageactivity)

        // Missing LANG or COUNTRY keys give empty strings, which select the English texts and the
        // non-IN upload screen.
        sharedPreferences = getSharedPreferences("MY_lAB", Context.MODE_PRIVATE)
        sharedPreferences.edit()
        lang_str = sharedPreferences.getString("LANG", "").toString()
        country = sharedPreferences.getString("COUNTRY", "").toString()


        if (lang_str == "hi") {
            cancelLabel = "रद्द करे";
            exitLabel = "बाहर जाएं";
            exitMessage = "क्या आप वाकई टेस्ट रद्द करना चाहते हैं ?";
            cameraHint =
                "अपने टेस्ट कार्ड की नज़दीकी तस्वीर लें। और सुनिश्चित करें कि आपने अपना टेस्ट कार्ड प्लेन सरफेस (सादे सतह) पर रखा है";
            okLabel = "ठीक है";
        } else if (lang_str == "ms") {
            cancelLabel = "Batalkan";
            exitLabel = "jalan keluar";
            exitMessage = "Anda pasti anda ingin batalkan ujian?";
            cameraHint =
                "Sila ambil gambar kad ujian anda";
            okLabel = "okey";

        } else {
            cancelLabel = "Cancel";
            exitLabel = "Exit";
            exitMessage = "Are you sure want to cancel the test?";
            cameraHint =
                "Take Close picture of your Test Card. \n& Make sure you place your Test Card on plain surface.";
            okLabel = "Ok";

        }

        // Stops the sound held by SoundPlayerHolder; when there is no instance or no player, the
        // safe calls skip this.
        val mediaPlayer = SoundPlayerHolder.instance?.player
        mediaPlayer?.stop()
        // stop service when this activity comes up
        stopService(Intent(this, ForegroundService::class.java))
        // scan button click
        findViewById<View>(R.id.activity_capture)!!
            .setOnClickListener { view -> openScanner(view) }
    }
}
