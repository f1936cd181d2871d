// Stand-in for the code scanner library, which no registry serves (see the class comment).
package com.budiyev.android.codescanner;

import com.google.zxing.Result;

/**
 * Stand-in for the code scanner library's DecodeCallback (com.budiyev.android.codescanner, not
 * served by any registry), written from this project's calls: told the zxing Result of each code
 * a CodeScanner decodes.
 */
public interface DecodeCallback {

    void onDecoded(Result result);
}
