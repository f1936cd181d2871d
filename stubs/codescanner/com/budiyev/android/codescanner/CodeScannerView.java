// Stand-in for the code scanner library, which no registry serves (see the class comment).
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Stand-in for the code scanner library's CodeScannerView (com.budiyev.android.codescanner, not
 * served by any registry), written from this project's calls: the surface a CodeScanner shows
 * the camera preview on. It reads no XML attributes.
 */
public class CodeScannerView extends SurfaceView {

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
