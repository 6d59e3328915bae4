/*
 * Builds the external-storage File paths the app uses: one per downloaded sticker under its
 * category subfolder, and one folder for saved edits. The methods only build paths and check
 * existence; they create nothing.
 */
package com.calvidor.hairbeardstylepro.love;

import android.os.Environment;

import java.io.File;

public class AppUtils {

    /**
     * A downloaded sticker, in the same hidden folder that PipFrameDownloadService writes to.
     */
    public static File getStickerFile(String StickerName, String Filename) {
        String path = Environment.getExternalStorageDirectory().toString();
        return new File(path + "/sys32/8767/7365/12876/2343/9078/4565/9871/2376/4563/8764/2323/9089/3434/53645/347875/256354/85764/5454/.tohs/" + StickerName + "/" + Filename);
    }

    /**
     * True only when that exact category folder and file already exist, which DownloadClickHandler
     * checks before downloading.
     */
    public static boolean isFileFound(String StickerName, String Filename) {
        return getStickerFile(StickerName, Filename).exists();
    }

    /**
     * The app's own folder on external storage, where the editor saves and the gallery reads.
     */
    public static File getSavedFolder() {
        return new File(Environment.getExternalStorageDirectory(), "HairBeardEditor");
    }
}
