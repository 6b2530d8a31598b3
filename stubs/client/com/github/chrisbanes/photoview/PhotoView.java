// Stand-in for the PhotoView library (com.github.chrisbanes.photoview), which no registry here serves.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view for previewing a picture; here it shows the image as laid out, without zooming.
 */
public class PhotoView extends AppCompatImageView {

    /**
     * Only this constructor exists here, while the library's PhotoView also has a Context-only
     * constructor, a style constructor, and zoom methods such as setScale.
     */
    public PhotoView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
