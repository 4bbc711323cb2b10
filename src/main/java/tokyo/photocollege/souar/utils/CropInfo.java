/*
 * Holds one crop region along with its related rectangles, matrices, mode and order, and keeps an
 * integer copy of the float crop bounds. Both constructors round the bounds once. After that, the
 * integer copy only follows changes made through setCropBounds or updateRoundedBounds.
 */
package tokyo.photocollege.souar.utils;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

public class CropInfo
{
    public int         order;
    private RectF      cropBounds;
    private Rect       roundedBounds;
    public RectF       baseRect;
    public RectF       displayRect;
    public RectF       previewRect;
    public RectF       previewBounds;
    public Matrix      transform;
    public Matrix      startMatrix;
    public Matrix      endMatrix;
    public int         mode;
    public RectF       clipRect;


    public CropInfo( int order, RectF cropBounds, RectF displayRect, RectF baseRect, RectF previewRect, RectF previewBounds, Matrix transform, Matrix startMatrix, Matrix endMatrix, int mode, RectF clipRect )
    {
        this.order = order;
        this.cropBounds = cropBounds;
        roundedBounds = new Rect();
        // RectF.round rounds each edge to the nearest integer, so a left of 10.4 and a right of
        // 20.6 become 10 and 21.
        this.cropBounds.round( roundedBounds );
        this.displayRect = displayRect;
        this.baseRect = baseRect;
        this.previewRect = previewRect;
        this.previewBounds = previewBounds;
        this.transform = transform;
        this.startMatrix = startMatrix;
        this.endMatrix = endMatrix;
        this.mode = mode;
        this.clipRect = clipRect;
    }

    /**
     * This constructor leaves previewRect, previewBounds, startMatrix and endMatrix null.
     */
    public CropInfo( int order, RectF cropBounds, RectF displayRect, RectF baseRect, Matrix transform, int mode, RectF clipRect )
    {
        this.order = order;
        this.cropBounds = cropBounds;
        roundedBounds = new Rect();
        this.cropBounds.round( roundedBounds );
        this.displayRect = displayRect;
        this.baseRect = baseRect;
        this.transform = transform;
        this.mode = mode;
        this.clipRect = clipRect;
    }

    /**
     * Returns the stored object itself, so editing it directly leaves roundedBounds stale until
     * updateRoundedBounds runs.
     */
    public RectF cropBounds()
    {
        return cropBounds;
    }


    public void setCropBounds( RectF cropBounds )
    {
        // Copies the values into the existing object, so references already taken from
        // cropBounds() stay valid and see the change.
        this.cropBounds.set( cropBounds );
        updateRoundedBounds();
    }

    public Rect roundedBounds()
    {
        return roundedBounds;
    }

    // Recomputes the integer bounds from the current crop bounds
    public void updateRoundedBounds()
    {
        this.cropBounds.round( roundedBounds );
    }
}
