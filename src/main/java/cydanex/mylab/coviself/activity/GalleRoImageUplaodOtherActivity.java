/*
 * Shows a captured test image and uploads that image file to S3 only when a code read from it
 * matches the QR code saved in shared preferences; a follow-up camera scan can also supply the
 * match. onCreate loads the file named by the "page_image" extra into the static scannedImage,
 * localises the labels from the stored language and wires the upload button. Tapping upload
 * decodes scannedImage with ZXing: on a match it starts a TransferUtility upload, otherwise a
 * non-cancelable alert opens the barcode scanner with request code 101. onActivityResult keeps the
 * first scanned code in scannedCode, which the next tap falls back on.
 */
package cydanex.mylab.coviself.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.zxing.common.HybridBinarizer;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;

import app.barcode.camera.config.BarcodeScannerConfig2;
import app.barcode.result.BarcodeItemBatch;

import app.callback.GalleRoUploadListener;

import io.gallero.sdk.ui.view.barcode.BarcodeScannerActivity;
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeImageGenerationType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cydanex.mylab.coviself.R;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class GalleRoImageUplaodOtherActivity extends AppCompatActivity {

    /**
     * Opened on the "MY_lAB" file in onCreate; LANG picks the labels and QR_CODE is the code an
     * image must match.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    @BindView(R.id.upload_btn)
    public Button upload;
    @BindView(R.id.finalImageView)
    public ImageView img_view;
    /**
     * Set only by onActivityResult after a camera scan; empty means no scanned code is available.
     */
    public String scannedCode="";
    public String decodedCode = "";
    public String imagePath = "";
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the request code used when the scanner is launched from the alert. resultCode is
        // not checked, so a cancelled scan with no data simply lands in the catch.
        if(requestCode==101){
            try{
                // A null intent, a missing extra or an empty item list throws here and is
                // swallowed, leaving scannedCode unchanged; otherwise only the first item's text
                // is kept.
                BarcodeItemBatch tmpResult = data.getExtras().getParcelable("scannedBarcode");
                scannedCode = tmpResult.barcodeItems.get(0).text;
            }catch (Exception ex){
            }
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_upload_repprt);
        ButterKnife.bind(this);

        scannedCode = "";
        // Installs a VM policy built with no detections enabled, replacing whatever VM policy was
        // active for the whole process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        this.prefs = getSharedPreferences("MY_lAB", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        language = prefs.getString("LANG", "");
        this.imagePath = getIntent().getStringExtra("page_image");
        // The same stored code is both the value images are checked against and the tag placed in
        // the uploaded object's key.
        patientTag = prefs.getString("QR_CODE", "");
        String lang = language;
        // An empty LANG gives the root locale; updating the configuration switches this Resources
        // object to the chosen locale.
        Locale locale = new Locale(lang);
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, dm);
        // Only "hi" and "ms" replace the button text; any other value keeps the layout's own text
        // and uses the English messages.
        if (language.equals("hi")) {
            positiveLabel = "ठीक है";
            alertMessage = "कृपया एक बार फिर क्यूआर कोड स्कैन करें।";
            waitMessage = "कृपया प्रतीक्षा करें....";
            upload.setText("अपने टेस्ट परिणाम अपलोड करें");
        } else if(language.equals("ms")){
            positiveLabel = "okey";
            alertMessage = "Sila imbar kod QR semula!";
            waitMessage = "Sila tunggu...";
            upload.setText("Muat naik keputusan ujian anda");
        }else {
            positiveLabel = "Ok";
            alertMessage = "Please scan QR Code of the same kit which you used while adding Patient Details.";
            waitMessage = "Please wait....";
        }
        // imagePath must name a decodable image, otherwise decodeFile returns null and the scaling
        // call below throws.
        Bitmap myImg =  BitmapFactory.decodeFile(imagePath);
        scannedImage = myImg;
        scaledBitmap = Bitmap.createScaledBitmap(myImg, 273, 1043, false);

        // A 4x5 row-major matrix: each colour channel becomes 10 times its value plus 100, and
        // alpha passes through. A red of 5 becomes 150, while a red of 20 gives 300 and is clamped
        // to 255.
        ColorMatrix cm = new ColorMatrix(new float[] {
                10.0F, 0.0F, 0.0F, 0.0F, 100.0F, 0.0F, 10.0F, 0.0F, 0.0F,
                100.0F, 0.0F, 0.0F, 10.0F, 0.0F, 100.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F
        });
        int Width = scaledBitmap.getWidth();
        int Height = scaledBitmap.getHeight();
        // Result has the scaled bitmap's size and config, and the filtered image is drawn into it
        // through the canvas.
        Bitmap Result = Bitmap.createBitmap(Width, Height, scaledBitmap.getConfig());
        Canvas c = new Canvas(Result);
        Paint paint = new Paint();
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(filter);
        c.drawBitmap(scaledBitmap, 0, 0, paint);


        Mat oldImage = new Mat(scaledBitmap.getHeight(), scaledBitmap.getWidth(), 0,
                new Scalar(4.0));  // type 0 for greyscale
        Bitmap bmp32 = scaledBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // bitmapToMat needs an ARGB_8888 or RGB_565 bitmap, hence the copy, and it reallocates the
        // Mat as four-channel, so the initial greyscale fill is replaced.
        Utils.bitmapToMat(bmp32, oldImage);
        Mat newImage2 = new Mat();

        Imgproc.cvtColor(oldImage, newImage2, Imgproc.COLOR_RGB2GRAY);
        Mat newImage = new Mat(oldImage.rows(), oldImage.cols(), oldImage.type());
        // A zero kernel size makes OpenCV derive the kernel from the sigma of 10.
        Imgproc.GaussianBlur(oldImage, newImage, new Size(0, 0), 10);
        // Unsharp masking as 1.5 times the original minus 0.5 times the blur: a pixel of 100 whose
        // blurred value is 80 becomes 150 - 40 = 110.
        Core.addWeighted(oldImage, 1.5, newImage, -0.5, 0, newImage);

        // matToBitmap requires a bitmap of exactly the Mat's size, hence cols and rows.
        Bitmap imageBitmap = Bitmap.createBitmap(newImage.cols(), newImage.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(newImage, imageBitmap);
        // The view shows the full-size decoded image, not the scaled or filtered copies.
        img_view.setImageBitmap(scannedImage);

        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tries to decode a code from the whole image and falls back to scannedCode on
                // failure or on a mismatch. The upload check below compares the decoded code,
                // ignoring case.
                Bitmap bitmap = scannedImage;
                // ZXing's RGBLuminanceSource takes packed ARGB ints, so the whole bitmap is copied
                // row by row into one width-times-height array.
                int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0,bitmap.getWidth(), bitmap.getHeight());
                RGBLuminanceSource source =  new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
                BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                MultiFormatReader reader = new MultiFormatReader();
                try{
                    // With null hints the reader tries its default set of formats, and
                    // decodeWithState keeps the hints set here.
                    reader.setHints(null);
                    decodedCode = reader.decodeWithState(binaryBitmap).getText();
                }catch (Exception ex){ decodedCode=null; }
                // Traces with a stored code of ABC: decoding gives "abc", so it is kept and
                // matches. Decoding fails and scannedCode is "ABC", so "ABC" is used and matches.
                // Decoding gives "XYZ" and scannedCode is empty, so "XYZ" stays and the alert
                // appears.
                if(decodedCode==null || (!scannedCode.isEmpty() && !prefs.getString("QR_CODE", "").equalsIgnoreCase(decodedCode))){ decodedCode= scannedCode;}
                if(prefs.getString("QR_CODE", "").equalsIgnoreCase(decodedCode)) {
                    String path = imagePath;
                    // The dialog stays up and is handed to the transfer listener together with the
                    // observer.
                    ProgressDialog dialog = new ProgressDialog(GalleRoImageUplaodOtherActivity.this);
                    dialog.setMessage(waitMessage);
                    dialog.show();
                    CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(GalleRoImageUplaodOtherActivity.this, "YOUR_COGNITO_IDENTITY_POOL_ID", Regions.AP_SOUTH_1);
                    AmazonS3Client amazonS3Client = new AmazonS3Client(credentialsProvider);
                    File imageFile = new File(path);
                    TransferUtility transferUtility = new TransferUtility(amazonS3Client, GalleRoImageUplaodOtherActivity.this);
                    // The stamp is formatted in the device's default time zone at one-second
                    // resolution.
                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
                    String isoTime = df.format(new Date());
                    // Goes to the private bucket under "Mylab_" + tag + "_" + stamp; for a tag of
                    // ABC the key starts with "Mylab_ABC_".
                    TransferObserver observer = transferUtility.upload("patienttestimagemalasiya", "Mylab_" + patientTag + "_" + isoTime, imageFile, CannedAccessControlList.Private);
                    observer.setTransferListener(new GalleRoUploadListener(GalleRoImageUplaodOtherActivity.this, dialog,observer));
                }
                else {

                    AlertDialog.Builder builder = new AlertDialog.Builder(GalleRoImageUplaodOtherActivity.this);
                    // The alert can't be dismissed by back or outside taps, so the only way out is
                    // the button that opens the scanner.
                    builder.setCancelable(false);
                    builder.setMessage(alertMessage)
                            .setPositiveButton(positiveLabel,
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            BarcodeScannerConfig2 barcodeScannerConfig = new BarcodeScannerConfig2();
                                            barcodeScannerConfig.setTopBarButtonsColor(ContextCompat.getColor(GalleRoImageUplaodOtherActivity.this, android.R.color.white));
                                            barcodeScannerConfig.setTopBarBackgroundColor(ContextCompat.getColor(GalleRoImageUplaodOtherActivity.this, R.color.colorPrimaryDark));
                                            // Uses the same language choice as the labels: Hindi,
                                            // Malay or English text for the scanner frame.
                                            barcodeScannerConfig.setFinderTextHint(language.equals("hi")?"कृपया QR-/बारकोड को स्कैन करने के लिए ऊपर दिए गए फ्रेम में लाये":
                                                    language.equalsIgnoreCase("ms")?" Sila pastikan kod QR/barkod berada di dalam kaset ujian":"Please align the QR-/Barcode in the frame above to scan it.");

                                            barcodeScannerConfig.setImageGenerationType(BarcodeImageGenerationType.NONE);
                                            Intent intent = BarcodeScannerActivity.createIntent(GalleRoImageUplaodOtherActivity.this, barcodeScannerConfig);
                                            // The result comes back through onActivityResult, and
                                            // the user must tap upload again for it to be checked.
                                            startActivityForResult(intent, 101);
                                            dialog.dismiss();
                                        }
                                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    public Bitmap scaledBitmap;
    public String waitMessage="";
    public String language="";
    /**
     * Static, so the image is shared by every instance for the life of the process, and the most
     * recent onCreate decides what the upload check reads.
     */
    public static Bitmap scannedImage;
    public static String scanCache = "";
    public String positiveLabel="";
    public String alertMessage = "";
    /**
     * Copied from QR_CODE in onCreate and used only in the S3 object key.
     */
    public String patientTag = "";

}
