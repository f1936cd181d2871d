// Stand-in for the automation library's host runtime, which no registry serves (see the class comment).
package com.konylabs.api.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.widget.FrameLayout;

import com.konylabs.android.KonyMain;
import com.konylabs.vm.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the host runtime's camera widget. openCamera starts the device's camera
 * application; the camera is a device, so capture takes the picture from the widget's preview and
 * hands the image file to the script's onCapture.
 */
public class CameraWidget extends LuaWidget {
    /**
     * Request code of the camera application started by openCamera.
     */
    public static final int CAPTURE_REQUEST = 0x4b43;
    private final Function onCapture;
    private int pictures;

    public CameraWidget(Context context, String id, Function onCapture) {
        super(id, "Camera", new FrameLayout(context));
        this.onCapture = onCapture;
    }

    public void openCamera() {
        KonyMain.getActContext().startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAPTURE_REQUEST);
    }

    public void capture() {
        File file = new File(getWidget().getContext().getCacheDir(), getID() + "_" + (++pictures) + ".png");
        Bitmap picture = Bitmap.createBitmap(Math.max(getWidget().getWidth(), 1), Math.max(getWidget().getHeight(), 1), Bitmap.Config.ARGB_8888);
        getWidget().draw(new Canvas(picture));
        try {
            FileOutputStream out = new FileOutputStream(file);
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        call(onCapture, this, file.getPath());
    }
}
