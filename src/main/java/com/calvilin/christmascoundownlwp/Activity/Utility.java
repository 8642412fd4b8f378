/*
 * Holds shared constants and static helpers for the app. The helpers copy streams, load bitmaps
 * from assets or resources, convert between dp and pixels, and apply asset fonts to TextViews.
 * They also centre-crop bitmaps to a target size and prepare a hidden folder on external storage.
 * Every helper works only on its arguments, and the bitmap helpers return null on failure instead
 * of throwing.
 */
package com.calvilin.christmascoundownlwp.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Utility {


    public static  final double PI = 3.14159;
    public static final double RANGE = 256;
    public static final double FULL_CIRCLE_DEGREE = 360;
    public static final double HALF_CIRCLE_DEGREE = 180;

    public static final String BGFILENAME = "appbg.jpg";
    public static final String CBG = "cbg.png";

    public static final String HEADER_FONT_PATH =  "TEMPSITC.TTF";

    public static Bitmap tempImage;

    public static final int CANCEL_EDIT_MODE = 112;
    public static final int CHOOSE_BACKGROUND_IMG = 10;
    public static final String IMAGE_MIME_TYPE = "image/*";
    public static final int CHOOSE_EDIT_MODE = 111;

    public static final String DEV_ACC_NAME = "Welcome 2018 Apps";

    // Copy an InputStream to an OutputStream.
    public static void copyFile(InputStream in, OutputStream out) throws IOException {
        // Copies in 1024-byte chunks until read returns -1 at the end of the stream. Only the
        // bytes actually read are written, so a short final chunk is not padded. Neither stream is
        // closed here, so closing them is left to the caller.
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    public static Bitmap getBitmapFromAsset(Context context, String filePath) {
        AssetManager assetManager = context.getAssets();

        InputStream istr;
        Bitmap bitmap = null;
        try {
            // If the asset cannot be opened, the catch below logs it and the method returns null.
            // Callers must therefore handle a null bitmap.
            istr = assetManager.open(filePath);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
            android.util.Log.d("tag", "Bitmap Found");

        } catch (IOException e) {
            android.util.Log.d("tag", "Bitmap Not Found", e);
        }

        return bitmap;
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Multiplies by the display density scale and truncates the result. For example, 10 dp at
        // density 1.5 gives 15 px, and 3 dp gives 4 px because 4.5 is cut down to 4.
        return (int) (dp * displayMetrics.density);
    }

    public static int pxToDp(int px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Divides by densityDpi over 160, the dp-to-pixel factor, and then truncates. For example,
        // 45 px at 240 dpi gives 30 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return (int) dp;
    }

    public static float dptoFloat(Context context, float value){
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Uses the same scale as dpToPx but keeps the fraction, so 3 at density 1.5 gives 4.5.
        return value * displayMetrics.density;
    }


    public Utility(Context context) {
    }

    public static void setFont(Activity mContext, int textViewId) {
        // The id must belong to the activity's current layout, or tv is null and setTypeface
        // fails. A new Typeface is loaded from the assets fonts folder on every call.
        TextView tv = (TextView) mContext.findViewById(textViewId);
        Typeface typeFace = Typeface.createFromAsset(
                mContext.getAssets(), "fonts/ROBOTO-MEDIUM_0.TTF");
        // Set the custom font for this TextView.
        tv.setTypeface(typeFace);
    }

    public static void setHeaderFont(Activity mContext, int textViewId) {
        TextView tv = (TextView) mContext.findViewById(textViewId);
        // The path is built from HEADER_FONT_PATH, so the header font file must sit in the assets
        // fonts folder.
        Typeface typeFace = Typeface.createFromAsset(
                mContext.getAssets(), "fonts/"+HEADER_FONT_PATH);
        // Set the custom font for this TextView.
        tv.setTypeface(typeFace);
    }
    /**
     * Works the same as the id overload, but for a view the caller already holds, so no layout
     * lookup is needed.
     */
    public static void setHeaderFont(Activity mContext, TextView textView) {
        Typeface typeFace = Typeface.createFromAsset(
                mContext.getAssets(), "fonts/"+HEADER_FONT_PATH);
        // Set the custom font for this TextView.
        textView.setTypeface(typeFace);
    }


    /**
     * The arguments are height first, then width. The image is scaled until it fully covers the
     * target, then the centre is cut out. For example, 400x300 into 200x200: minScale is 1.5, the
     * scaled size is 267x200, and the cut starts at 33,0. Any exception makes it return null.
     */
    public static Bitmap getResizedBitmap(Bitmap sourceBM,
                                            int newHeight, int newWidth) {
        Bitmap newBitmap = null;
        try {
            int oldWidth = sourceBM.getWidth();
            int oldHeight = sourceBM.getHeight();

//Scale 1st
            float scaleWidth = (float) oldWidth / newWidth;
            float scaleHeight = (float) oldHeight / newHeight;
            // Taking the smaller ratio brings one axis exactly to its target and leaves the other
            // at least as large, so the crop below stays inside the scaled image.
            float minScale = Math.min(scaleWidth, scaleHeight);


// Scale so that the image covers the target size
            int d2Width = Math.round(oldWidth * (1 / minScale));
            int d2Height = Math.round(oldHeight * (1 / minScale));
            // Half of the overflow on each axis centres the crop. The int cast below truncates, so
            // 33.5 becomes 33.
            float left = (float) (d2Width - newWidth) / 2;
            float top = (float) (d2Height - newHeight) / 2;

            // The full image is scaled first, so the crop then takes exactly newWidth by newHeight
            // pixels from the scaled copy.
            newBitmap = Bitmap.createScaledBitmap(sourceBM, d2Width, d2Height, true);

//keep center of image
            newBitmap = Bitmap.createBitmap(newBitmap, (int) left, (int) top, newWidth, newHeight);

        } catch (Exception e){

        }
        return newBitmap;
    }


    public static Bitmap getAppsBg(int resid, Context act){
        Bitmap mBitmap = null;
        try {
            // Any exception during decoding is swallowed and mBitmap stays null, so callers must
            // check for null.
            mBitmap = BitmapFactory.decodeResource(act.getResources(),resid);

        } catch (Exception e){

        }
        return mBitmap;
    }

    public static File getAppFile(){
        // Builds the path of a hidden .CountDown folder at the root of external storage. mkdirs
        // creates it along with any missing parent folders on first use.
        File byteStorDir = new File(Environment.getExternalStorageDirectory().getAbsoluteFile()+ File.separator+".CountDown");
        if (!byteStorDir.exists()) {
            byteStorDir.mkdirs();
        }
        // Create a new nomedia file if not exist
        File nomediafile = new File(byteStorDir, ".nomedia");
        // A .nomedia file tells the Android media scanner to skip this folder, so images saved
        // here stay out of gallery apps. An IOException is only printed, and the folder is
        // returned either way.
        if (!nomediafile.exists()) {
            try {
                nomediafile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return byteStorDir;
    }



}
