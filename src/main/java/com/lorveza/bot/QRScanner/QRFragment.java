/*
 * Shows a camera QR scanner and reports each decoded code to the host activity through
 * QrCodeScannerResults. The view is built in onCreateView, the preview starts shortly after each
 * resume and the camera is released on pause; a tap restarts a stopped preview. Decoded results
 * arrive in onDecoded and are passed on from the main thread.
 */
package com.lorveza.bot.QRScanner;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.budiyev.android.codescanner.CodeScanner;
import com.budiyev.android.codescanner.CodeScannerView;
import com.budiyev.android.codescanner.DecodeCallback;
import com.google.zxing.Result;
import com.lorveza.bot.R;

public class QRFragment extends Fragment implements DecodeCallback, View.OnClickListener {
    private CodeScanner mCodeScanner;

    private QrCodeScannerResults qrCodeScannerResults ;
    private Result mResult;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that builds the
     * fragment, normally the main thread.
     */
    private final Handler handler = new Handler();
    public interface QrCodeScannerResults {
        void onSucess(String data,long timestamp);
    }

    public QRFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_qr, container, false);
        // The host activity must implement QrCodeScannerResults, otherwise this cast throws
        // ClassCastException when the view is created.
        qrCodeScannerResults = (QrCodeScannerResults) getActivity();

        CodeScannerView scannerView = view.findViewById(R.id.qrView);
        mCodeScanner = new CodeScanner(getContext(), scannerView);
        scannerView.setOnClickListener(this);
        mCodeScanner.setDecodeCallback(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the preview 400 ms after resume, on the main thread, unless onPause comes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mCodeScanner.startPreview();
            }
        }, 400);
    }

    @Override
    public void onPause() {
        // Releases the camera before super.onPause, so it is freed whenever the fragment leaves
        // the foreground. A preview start still pending is cancelled with it.
        handler.removeCallbacksAndMessages(null);
        mCodeScanner.releaseResources();
        super.onPause();
    }

    @Override
    public void onDecoded(Result result) {
        // Stored so the runnable posted below can read the result on the UI thread.
        mResult = result;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This is null only when there was no activity at view creation, and in that case
                // the result is dropped.
                if (qrCodeScannerResults != null){
                    qrCodeScannerResults.onSucess(mResult.getText(),mResult.getTimestamp());

                }
            }
        });

    }
    @Override
    public void onClick(View view) {
        // A tap while the preview is already active does nothing, so repeated taps do not restart
        // the camera.
        if (!mCodeScanner.isPreviewActive()){
            mCodeScanner.startPreview();
        }
    }
}
