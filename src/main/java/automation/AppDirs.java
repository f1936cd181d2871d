package automation;

import com.konylabs.android.KonyMain;

/**
 * The app's own writable folder, under which the recorder's scripts are stored.
 */
final class AppDirs {
    static String baseDir = KonyMain.getAppContext().getFilesDir().getPath();
}
