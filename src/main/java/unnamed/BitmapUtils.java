/*
 * Shrinks a bitmap so its longer side fits within the larger of two bounds, keeping its aspect
 * ratio. It then writes the result to a path in the given compression format at quality 50. When a
 * scaled copy is made, the input bitmap is recycled, so callers must not draw it afterwards.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtils {

    public static void saveBitmap(Bitmap bitmap, String fileName, int maxWidth, int maxHeight, Bitmap.CompressFormat format){
        if(bitmap == null)
            return;
        Bitmap realBitmap = scaleBitmap(bitmap, maxWidth, maxHeight);
        File file = new File(fileName);
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 50 affects lossy formats such as JPEG and WEBP; PNG ignores it.
                realBitmap.compress(format, 50, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        boolean isHorizontalBitmap = width > height;
        int maxBitmapSize = isHorizontalBitmap ? width : height;
        int maxTargetSize = maxWidth > maxHeight ? maxWidth : maxHeight;

        // Scales only when the longer side exceeds the larger bound. Example: 4000x3000 with
        // bounds 1920x1080 is landscape, giving 1920/4000=0.48 and 1080/3000=0.36; the smaller
        // factor, 0.36, yields 1440x1080.
        if (maxBitmapSize > maxTargetSize) {

            float scaleX, scaleY;
            if (!isHorizontalBitmap) {
                scaleY = maxHeight / (float) height;
                scaleX = maxWidth / (float) width;
            } else {
                scaleY = maxWidth / (float) width;
                scaleX = maxHeight / (float) height;
            }
            // After this both factors hold the smaller ratio, so the matrix scales uniformly.
            if (scaleY < scaleX) {
                scaleX = scaleY;
            }
            float scale = scaleX;
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scaleX);
            Bitmap realBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
            // createBitmap can return the same object, and that object must not be recycled.
            if (realBitmap != bitmap) {
                bitmap.recycle();
            }
            return realBitmap;
        }
        // A bitmap that needs no scaling is returned as is and is not recycled.
        return bitmap;
    }

}
