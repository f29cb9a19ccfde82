/*
 * Shows a captured test image and, when the user taps upload, checks that a code read from that
 * image matches the kit code stored in shared preferences. If it matches, the image file is
 * uploaded to an S3 bucket. onCreate loads the language and kit code from preferences, sets the
 * localized texts, and decodes and shows the image whose path arrives in the intent. The upload
 * handler decodes the bitmap with ZXing. On a mismatch it shows an alert whose button starts a
 * barcode scanner with request code 101, and onActivityResult stores the scanned text in
 * scannedBarcode for the next upload tap. scannedBarcode and processedBitmap carry state between
 * these steps.
 */
package cydanex.mylab.coviself.activity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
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

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;

import app.barcode.result.BarcodeItemBatch;

import app.callback.ImageUploadListener;

import app.barcode.camera.config.BarcodeScannerConfig2;

import io.gallero.sdk.ui.view.barcode.BarcodeScannerActivity;
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeImageGenerationType;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import cydanex.mylab.coviself.R;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;

public class GalleRoUploadImageActivty extends AppCompatActivity {

    /**
     * scannedBarcode holds the text of the latest scanner result and is reset in onCreate;
     * decodedCode is rewritten on every upload tap; the localized text fields are filled in
     * onCreate from the stored language.
     */
    public String  scannedBarcode = "",decodedCode = "",imagePath="",waitMessage="",language ="",okButtonText = "",alertMessage ="",kitCode="";
    /**
     * Static, so the bitmap decoded in onCreate is held at class level; the upload handler reads
     * this field at tap time.
     */
    public static Bitmap processedBitmap;
    public  Bitmap  scaledBitmap;
    public static String statusText = "";
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Null until ButterKnife.bind runs in onCreate.
     */
    public @BindView(R.id.finalImageView) ImageView img_view;
    public @BindView(R.id.upload_btn) Button upload;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 101) {
            try {
                // If data, its extras, the parcel or the item list is null or empty, the call
                // throws and scannedBarcode keeps its previous value; only the first barcode item
                // is used.
                BarcodeItemBatch resultWrapper = data.getExtras().getParcelable("scannedBarcode");
                scannedBarcode = resultWrapper.barcodeItems.get(0).text;
            } catch (Exception e) { }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_upload_repprt);
        // Must come after setContentView and before the upload.setText calls below, since the
        // bound views are null until this runs.
        ButterKnife.bind(this);
        scannedBarcode = "";
        // Installs a VM policy built with no detections or penalties, replacing any VM policy set
        // earlier for the whole process.
        StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
        StrictMode.setVmPolicy(policy);
        // Language under LANG and kit code under QR_CODE come from the MY_lAB preferences; a
        // missing key gives an empty string.
        prefs =  getSharedPreferences("MY_lAB", Context.MODE_PRIVATE);
        prefsEditor  = prefs.edit();
        language = prefs.getString("LANG","");
        // The same path is later uploaded as a file, so it must point to a readable image.
        imagePath = getIntent().getStringExtra("page_image");
        kitCode = prefs.getString("QR_CODE","");
        // Applies the stored language to this app's resources so localized strings resolve to it;
        // an empty stored language gives a locale with no language.
        Locale locale = new Locale(language);
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, dm);
        // Only hi and ms, matched exactly, replace the upload button label; every other language
        // keeps the layout's label and gets the English texts.
        if(language.equals("hi")){
            okButtonText ="\u0920\u0940\u0915 \u0939\u0948";
            alertMessage = "\n\u0915\u0943\u092a\u092f\u093e \u0909\u0938\u0940 \u0915\u093f\u091f \u0915\u093e \u0915\u094d\u092f\u0942\u0906\u0930 \u0915\u094b\u0921 \u0938\u094d\u0915\u0948\u0928 \u0915\u0930\u0947\u0902 \u091c\u093f\u0938\u0915\u093e \u0909\u092a\u092f\u094b\u0917 \u0906\u092a\u0928\u0947 \u0930\u094b\u0917\u0940 \u0935\u093f\u0935\u0930\u0923 \u091c\u094b\u0921\u093c\u0924\u0947 \u0938\u092e\u092f \u0915\u093f\u092f\u093e \u0925\u093e\u0964";
            waitMessage = "\u0915\u0943\u092a\u092f\u093e \u092a\u094d\u0930\u0924\u0940\u0915\u094d\u0937\u093e \u0915\u0930\u0947\u0902....";
            upload.setText("\u0905\u092a\u0928\u0947 \u091f\u0947\u0938\u094d\u091f \u092a\u0930\u093f\u0923\u093e\u092e \u0905\u092a\u0932\u094b\u0921 \u0915\u0930\u0947\u0902");
        }else if(language.equals("ms")){
            okButtonText ="okey";

            alertMessage = "Sila imbar kod QR semula!";
            waitMessage = "Sila tunggu...";
            upload.setText("Muat naik keputusan ujian anda");
        }else{
            okButtonText =  "Ok";
            alertMessage = "Please scan QR Code of the same kit which you used while adding Patient Details." ;
            waitMessage = "Please wait....";
        }
        // If the file cannot be decoded, decodeFile returns null and the scaling on the next line
        // fails, ending onCreate.
        processedBitmap = BitmapFactory.decodeFile(imagePath);
        scaledBitmap = Bitmap.createScaledBitmap(processedBitmap, 273, 1043, false);
        float brightness = (float) 10;
        ColorMatrix cm = new ColorMatrix(new float[] {
                brightness, 0, 0, 0, 100,
                0, brightness, 0, 0, 100,
                0, 0, brightness, 0, 100,
                0, 0, 0, 1, 0
        });
        Bitmap ret = Bitmap.createBitmap(scaledBitmap.getWidth(), scaledBitmap.getHeight(), scaledBitmap.getConfig());
        Canvas canvas = new Canvas(ret);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(scaledBitmap, 0, 0, paint);
        Mat src2 = new Mat(scaledBitmap.getHeight(), scaledBitmap.getWidth(), CvType.CV_8UC1, new Scalar(4));
        Bitmap bmp = scaledBitmap.copy(Bitmap.Config.ARGB_8888, true);
        Utils.bitmapToMat(bmp, src2);
        Mat gray = new Mat();
        Imgproc.cvtColor(src2, gray, 7);
        // Unsharp mask: weighted difference of the source and its blur
        Mat blur = new Mat(src2.rows(), src2.cols(), src2.type());
        Imgproc.GaussianBlur(src2, blur, new org.opencv.core.Size(0, 0), 10);
        Core.addWeighted(src2, 1.5, blur, -0.5, 0, blur);
        Bitmap outputBitmap = Bitmap.createBitmap(blur.cols(), blur.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(blur, outputBitmap);
        // The view shows the unscaled decoded bitmap, the same one the upload handler decodes.
        img_view.setImageBitmap(processedBitmap);
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads every pixel of the full-size bitmap as packed ARGB ints, row by row with
                // stride equal to the width, so the array holds height times width entries; a 1000
                // by 2000 image needs 2,000,000 ints.
                Bitmap sourceBitmap = processedBitmap;
                int width = sourceBitmap.getWidth();
                int[] pixels = new int[sourceBitmap.getHeight() * width];
                sourceBitmap.getPixels(pixels, 0, sourceBitmap.getWidth(), 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight());
                RGBLuminanceSource source = new RGBLuminanceSource(sourceBitmap.getWidth(), sourceBitmap.getHeight(), pixels);
                // HybridBinarizer turns the luminance values into black and white using local
                // thresholds before decoding.
                BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                MultiFormatReader multiFormatReader = new MultiFormatReader();
                // A decode failure, or a decoded code that does not match, falls back to the last scanned barcode.
                try {
                    // Null hints leave the reader trying its default set of formats.
                    multiFormatReader.setHints(null);
                    decodedCode = multiFormatReader.decodeWithState(bitmap).getText();
                } catch (Exception e) {
                    // Any decode failure, such as no code being found, sets decodedCode to null so
                    // the fallback below applies.
                    decodedCode = null;
                }
                // Worked cases: decoding fails and scannedBarcode is ABC, so decodedCode becomes
                // ABC; the image decodes XYZ, the stored code is abc and scannedBarcode is ABC, so
                // XYZ is replaced by ABC and the gate passes; the image decodes abc, so it is kept
                // whatever was scanned.
                if(decodedCode == null || (!scannedBarcode.isEmpty() && !prefs.getString("QR_CODE","").equalsIgnoreCase(decodedCode))){
                    decodedCode = scannedBarcode;
                }
                // The gate uses the decoded code, ignoring case.
                if(prefs.getString("QR_CODE","").equalsIgnoreCase(decodedCode)){
                    // The dialog stays shown and is handed to ImageUploadListener together with
                    // the observer.
                    ProgressDialog progressDialog = new ProgressDialog(GalleRoUploadImageActivty.this);
                    progressDialog.setMessage(waitMessage);
                    progressDialog.show();
                    // Credentials for the S3 client come from a Cognito identity pool in the
                    // AP_SOUTH_1 region and are cached by the provider.
                    CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(GalleRoUploadImageActivty.this,
                            "YOUR_COGNITO_IDENTITY_POOL_ID", Regions.AP_SOUTH_1);
                    AmazonS3Client s3Client = new AmazonS3Client(credentialsProvider);
                    File file = new File(imagePath);
                    TransferUtility transferUtility = new TransferUtility(s3Client, GalleRoUploadImageActivty.this);
                    // The pattern yields a 15-character stamp of eight date digits, a literal T
                    // and six time digits, in the device's default time zone; two uploads for the
                    // same kit within one second get the same key.
                    String timestamp = new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());
                    // Uploads the file at imagePath to bucket patienttestimage with a private ACL,
                    // under a key built from the kit code read in onCreate rather than from
                    // decodedCode; progress is reported through the returned observer.
                    TransferObserver observer = transferUtility.upload("patienttestimage",
                            "Mylab_" + kitCode + "_" + timestamp, file,
                            CannedAccessControlList.Private);
                    observer.setTransferListener(new ImageUploadListener(GalleRoUploadImageActivty.this, progressDialog, observer));
                }else{
                    // The alert cannot be dismissed with back or an outside tap; its only button
                    // leads to a rescan.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GalleRoUploadImageActivty.this);
                    String message = alertMessage;
                    alertDialogBuilder.setCancelable(false).setMessage(message).setPositiveButton(okButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // The scan result returns through onActivityResult with request code
                            // 101, which sets scannedBarcode; the user must tap upload again for
                            // it to be checked.
                            BarcodeScannerConfig2 configuration = new BarcodeScannerConfig2();
                            configuration.setTopBarButtonsColor(ContextCompat.getColor(GalleRoUploadImageActivty.this, android.R.color.white));
                            configuration.setTopBarBackgroundColor(ContextCompat.getColor(GalleRoUploadImageActivty.this, R.color.colorPrimaryDark));
                            String hint = "";
                            // The hint follows the stored language; here ms is matched ignoring
                            // case.
                            if (language.equals("hi")) {
                                hint = "\u0915\u0943\u092a\u092f\u093e QR-/\u092c\u093e\u0930\u0915\u094b\u0921 \u0915\u094b \u0938\u094d\u0915\u0948\u0928 \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u090a\u092a\u0930 \u0926\u093f\u090f \u0917\u090f \u092b\u094d\u0930\u0947\u092e \u092e\u0947\u0902 \u0932\u093e\u092f\u0947";
                            }else if (language.equalsIgnoreCase("ms")) {
                                hint = " Sila pastikan kod QR/barkod berada di dalam kaset ujian";
                            }else{
                                hint = "Please align the QR-/Barcode in the frame above to scan it.";
                            }
                            configuration.setFinderTextHint(hint);
                            configuration.setImageGenerationType(BarcodeImageGenerationType.NONE);
                            Intent intent = BarcodeScannerActivity.createIntent(GalleRoUploadImageActivty.this, configuration);
                            startActivityForResult(intent, 101);
                            // Dismisses the alert after the scanner has been started.
                            dialogInterface.dismiss();
                        }
                    });
                    AlertDialog alertDialog = alertDialogBuilder.create();
                    alertDialog.show();
                }
            }
        });

    }
    @Override
    public void onResume() {
        super.onResume();

    }

}
