// Stand-in for the code scanner library, which no registry serves (see the class comment).
package com.budiyev.android.codescanner;

import android.content.Context;
import android.hardware.Camera;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;

/**
 * Stand-in for the code scanner library's CodeScanner (com.budiyev.android.codescanner, not
 * served by any registry), written from this project's calls. The camera is a device, so this
 * is a plain stand-in for one: startPreview opens the back camera (android.hardware.Camera),
 * shows its preview on the CodeScannerView and takes each preview frame (NV21, the camera's
 * default preview format) on the thread that started it, the main thread. Each frame is decoded
 * with zxing; the first code found stops the preview and goes to the DecodeCallback.
 */
public class CodeScanner implements Camera.PreviewCallback {

    private final CodeScannerView mScannerView;
    private final MultiFormatReader mReader = new MultiFormatReader();
    private DecodeCallback mDecodeCallback;
    private Camera mCamera;
    private boolean mPreviewActive;

    public CodeScanner(Context context, CodeScannerView scannerView) {
        mScannerView = scannerView;
    }

    public void setDecodeCallback(DecodeCallback callback) {
        mDecodeCallback = callback;
    }

    public boolean isPreviewActive() {
        return mPreviewActive;
    }

    public void startPreview() {
        if (mCamera == null) {
            mCamera = Camera.open();
        }
        try {
            mCamera.setPreviewDisplay(mScannerView.getHolder());
        } catch (IOException e) {
            throw new RuntimeException("The camera preview can't be shown", e);
        }
        mCamera.setPreviewCallback(this);
        mCamera.startPreview();
        mPreviewActive = true;
    }

    /** Stops the preview and frees the camera for other apps. */
    public void releaseResources() {
        if (mCamera != null) {
            stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void stopPreview() {
        mCamera.setPreviewCallback(null);
        mCamera.stopPreview();
        mPreviewActive = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!mPreviewActive) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        Result result;
        try {
            result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            return;  // no code in this frame: wait for the next one
        } finally {
            mReader.reset();
        }
        stopPreview();
        if (mDecodeCallback != null) {
            mDecodeCallback.onDecoded(result);
        }
    }
}
