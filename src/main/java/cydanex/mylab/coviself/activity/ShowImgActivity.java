/*
 * Turns a photo of a test cassette into a black-and-white image and reads a result from two fixed
 * pixel windows in it. onCreate picks the source bitmap by the stored COUNTRY and scales it to
 * 273x1043. It then sharpens, cleans and thresholds the image with OpenCV, stores it in the static
 * processedBitmap, shows it and calls analyzeCassette. analyzeCassette counts dark columns in one
 * window to decide whether the cassette is valid. It then counts dark columns in a second window
 * and passes "Positive" or "Negative" to MylabEightActivity. The hardcoded window coordinates fit
 * only because of the fixed scaling done first.
 */
package cydanex.mylab.coviself.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.io.File;
import java.io.FileWriter;

import cydanex.mylab.coviself.R;

import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;

public class ShowImgActivity extends AppCompatActivity {

    public SharedPreferences prefs;
    /**
     * Holds the thresholded image. analyzeCassette reads its validity window from this field
     * rather than from its parameter, so the field must be set before that call.
     */
    public static Bitmap processedBitmap;

    @BindView(R.id.imageView8)
    public ImageView img_back;
    public Bitmap sourceBitmap;
    public String result = "";
    /**
     * Column and row of the last counted dark pixel in the result window. A later dark pixel in
     * the same column at another row is skipped, so markCount counts columns, not pixels.
     */
    public int markerX;
    public int markerY;
    /**
     * Column and row of the last counted dark pixel in the validity window, used the same way as
     * markerX and markerY.
     */
    public int anchorX;
    public int anchorY;
    /**
     * Number of columns in the validity window that hold at least one dark pixel, at most 29.
     */
    public int blackPixelCount=0;
    public int markCount=0;
    /**
     * Stays "0" until the first dark pixel of the result window is counted, then becomes "1".
     * anchorState does the same for the validity window.
     */
    public String markerState="0";
    public String anchorState="0";
    public String country="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thanks);
        ButterKnife.bind(this);
        try {

            prefs = getSharedPreferences("MY_lAB", Context.MODE_PRIVATE);
            prefs.edit();
            country=prefs.getString("COUNTRY","").toString();
            // Only "IN" takes the bitmap from GalleRoUploadImageActivty; any other value,
            // including the empty default, takes GalleRoImageUplaodOtherActivity.scannedImage. If
            // that bitmap is null, scaling throws and the catch below ends onCreate.
            if (country.equals("IN")){
                sourceBitmap = GalleRoUploadImageActivty.processedBitmap;
            }else {
                sourceBitmap = GalleRoImageUplaodOtherActivity.scannedImage;
            }

            // The size is fixed and filtering is off, so pixels are picked by nearest neighbour.
            // analyzeCassette's windows reach x 155 and y 580, which lie inside this 273-wide,
            // 1043-tall frame.
            Bitmap newbInput = Bitmap.createScaledBitmap(sourceBitmap,
                    273, 1043, false);
            adjustBrightness(newbInput, 10f, 100f);


            Mat sourceImage = new Mat(newbInput.getHeight(), newbInput.getWidth(), CvType.CV_8U,new Scalar(4.0));
            Bitmap croppedBitmap = newbInput.copy(Bitmap.Config.ARGB_8888, true);
            Utils.bitmapToMat(croppedBitmap, sourceImage);

            Mat blbackground = new Mat(sourceImage.rows(), sourceImage.cols(), sourceImage.type());
            // Size(0,0) makes OpenCV derive the kernel from sigma 10. The next line takes 1.5
            // times the source minus 0.5 times the blur (an unsharp mask). For example, a pixel of
            // 100 whose blurred value is 80 becomes 150 - 40 = 110, which pushes edges apart.
            Imgproc.GaussianBlur(sourceImage, blbackground, new Size(0, 0), 10);
            Core.addWeighted(sourceImage, 1.5, blbackground, -0.5, 0, blbackground);

            Mat binary = new Mat();
            Mat structuringElement = new Mat(new Size(3.0,3.0), CvType.CV_8UC1, new Scalar(255.0));
            // Opening removes specks smaller than the 3x3 element, then closing fills small gaps.
            // The open reads the sharpened blbackground, and the close writes its result back into
            // blbackground.
            Imgproc.morphologyEx(blbackground, binary, Imgproc.MORPH_OPEN, structuringElement);
            Imgproc.morphologyEx(binary, blbackground, Imgproc.MORPH_CLOSE, structuringElement);
            Bitmap croppedBitmap2 = Bitmap.createBitmap(blbackground.cols(), blbackground.rows(), Bitmap.Config.ARGB_8888);

            Mat grayImage=new Mat();
            // The round trip through a bitmap produces a fresh RGBA Mat for the grayscale steps
            // that follow.
            Utils.matToBitmap(blbackground, croppedBitmap2);
            Utils.bitmapToMat(croppedBitmap2, grayImage);
            long  grayImageLong = grayImage.nativeObj;
            Imgproc.cvtColor(grayImage, grayImage, Imgproc.COLOR_BGR2GRAY);
            long firstArg, secondArg;
            firstArg = secondArg = grayImage.nativeObj;
            // Smoothing before the threshold keeps single noisy pixels from flipping to black.
            Imgproc.GaussianBlur(grayImage, grayImage, new Size(5, 5), 0);
            long firstArg1, secondArg1;
            firstArg1 = secondArg1 = grayImage.nativeObj;
            // A pixel becomes 255 if it is above the Gaussian-weighted mean of its 11x11
            // neighbourhood minus 2, and 0 otherwise. The output is therefore pure black and
            // white, so dark marks later read as #000000.
            Imgproc.adaptiveThreshold(grayImage, grayImage, 255,
                    Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY, 11, 2);


            Bitmap towait = Bitmap.createBitmap(grayImage.cols(), grayImage.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(grayImage, towait);




            Bitmap finalbitmap =  towait;
            // Stored before analyzeCassette runs, because that method reads this static field.
            processedBitmap = finalbitmap;


            img_back.setImageBitmap(finalbitmap);
            analyzeCassette(processedBitmap);

        }catch (Exception e){
            // Any failure above, including a null source bitmap, only shows this toast, and no
            // result screen is started.
            e.getMessage();
            Toast.makeText(this, "Unable to process the image", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Must run after processedBitmap is set. A count below 6 in the validity window shows an
     * invalid-cassette dialog. Otherwise the result window is counted, logged to a file, and the
     * result is sent to MylabEightActivity.
     */
    public void analyzeCassette(Bitmap bitmap){
        int xvalue=125;
        int yvalue=426;
        // The validity window covers columns 125 to 153 and rows 426 to 475, which is 29 by 50
        // pixels. Only the listed near-black grey values count as dark.
        for (int i=xvalue;i<154;i++){
            for (int j=yvalue;j<476;j++){
                int pixel =  processedBitmap.getPixel(i, j);
                int A = Color.alpha(pixel);
                int r = Color.red(pixel);
                int g = Color.green(pixel);
                int b = Color.blue(pixel);
                String hex = String.format("#%02X%02X%02X", r, g, b);
                if ( hex.equals("#000000") || hex.equals("#020202") || hex.equals("#030303") || hex.equals("#040404") || hex.equals("#050505")||
                        hex.equals("#090909") || hex.equals("#070707") || hex.equals("#060606") ){
                    // The first dark pixel is counted and sets anchorState to "1". After that, a
                    // dark pixel in the same column as the previous counted one is skipped. For
                    // example, dark pixels at (130,430), (130,431) and (131,440) give a count of
                    // 2.
                    if (anchorState.equals("1")){
                        if (anchorX==i && anchorY!=j){
                            continue;
                        }
                        blackPixelCount++;
                    }else if (anchorState.equals("0")){
                        blackPixelCount++;
                        anchorState="1";
                    }

                    anchorX=i;
                    anchorY=j;
                }
            }

        }

        // Fewer than 6 dark columns means the window lacks a mark. The image is hidden and a
        // non-cancelable dialog is shown; its Ok button clears the task and opens LandingActivity.
        if (blackPixelCount<6){
            img_back.setVisibility(View.GONE);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(ShowImgActivity.this);
            dialogBuilder.setMessage("Your Casette is Invalid");
            dialogBuilder.setCancelable(false);

            dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {

                    Intent intent = new Intent(getBaseContext(), LandingActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();

                }
            });

            final AlertDialog alert = dialogBuilder.create();
            alert.show();
        }else {
            try {
                // Every pixel of the result window is written to text/sample under the app's files
                // directory, one line each, which makes 33 x 45 = 1485 lines.
                File textdirectory = new File(getFilesDir(), "text");
                if (!textdirectory.exists()) {
                    textdirectory.mkdir();
                }
                File todir = new File(textdirectory, "sample" );
                FileWriter writer = new FileWriter(todir);
                int w = bitmap.getWidth();
                int h = bitmap.getHeight();


                // The result window covers columns 123 to 155 and rows 536 to 580. Only five exact
                // dark values count here, fewer than in the validity window.
                for (int i=123;i<156;i++){
                    for (int j=536;j<581;j++){

                        int pixel = bitmap.getPixel(i, j);
                        int A = Color.alpha(pixel);
                        int r = Color.red(pixel);
                        int g = Color.green(pixel);
                        int b = Color.blue(pixel);
                        String hex = String.format("#%02X%02X%02X", r, g, b);
                        writer.write("RR 2 x=" + i + "y =" + j + " color = " + hex + "\n");
                        System.out.println(hex);


                        if (hex.equals("#000000") || hex.equals("#020202") || hex.equals("#030303") || hex.equals("#040404") || hex.equals("#050505")) {
                            if (markerState.equals("1")){
                                if (markerX==i && markerY!=j){
                                    continue;
                                }
                                markCount++;
                                markerX=i;
                                markerY=j;
                            }else if (markerState.equals("0")){
                                markCount++;
                                markerState="1";
                                markerX=i;
                                markerY=j;
                            }

                        }
                    }

                }
                // More than 15 dark columns out of 33 means Positive. For example, a count of 16
                // gives Positive and a count of 15 gives Negative.
                if (markCount>15){

                    result="Positive";
                }else {
                    result="Negative";
                }
                // result is always set just above, so this branch always runs; the writer is
                // flushed and closed after finish().
                if (!result.isEmpty()){

                    Intent i = new Intent(this, MylabEightActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    i.putExtra("messageqr", "" +result);
                    startActivity(i);
                    finish();
                }


                writer.flush();
                writer.close();

            }catch (Exception e){
                // A failure while writing the file or reading pixels ends silently, and no result
                // screen is started.
                String message=e.getMessage();
            }
        }
    }

    /**
     * The matrix multiplies R, G and B by contrast and adds brightness, leaving alpha unchanged.
     * With 10 and 100, a channel of 10 becomes 200 and a channel of 20 becomes 300, which clamps
     * to 255. cbitmap is drawn through this filter into a new bitmap of the same size and config.
     */
    public void adjustBrightness(Bitmap cbitmap, float contrast, float brightness) {
        ColorMatrix cm = new ColorMatrix(new float[]
                {
                        contrast, 0, 0, 0, brightness,
                        0, contrast, 0, 0, brightness,
                        0, 0, contrast, 0, brightness,
                        0, 0, 0, 1, 0 });

        Bitmap ret = Bitmap.createBitmap(cbitmap.getWidth(),cbitmap.getHeight(), cbitmap.getConfig());

        Canvas canvas = new Canvas(ret);

        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(cbitmap, 0, 0, paint);


    }
}
