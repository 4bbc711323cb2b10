/*
 * Groups drawing state: a position starting at -1, a Paint with bitmap filtering, and a Matrix.
 */
package tokyo.photocollege.souar.utils;

import android.graphics.Matrix;
import android.graphics.Paint;

public class RenderState {
    private static final String TAG = RenderState.class.getName();
    int position = -1;
    Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    Matrix matrix = new Matrix();
}
