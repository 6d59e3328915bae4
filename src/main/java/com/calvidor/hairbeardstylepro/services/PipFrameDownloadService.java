/*
 * Downloads sticker images into per-category folders on external storage, one sticker at a time,
 * using a static cursor cnt. onCreate loads every sticker from the database and, when online, sets
 * CategoryName and FileName for the sticker at cnt. A DownloadPipFrame task then saves its URL
 * into CategoryName's folder under the file name it was given. Its onPostExecute advances cnt and
 * sets the names for the next sticker. The streams, buffer, byte count, cursor, detector and list
 * are all static, so the service must be created before a task runs, and two tasks running at once
 * would share them.
 */
package com.calvidor.hairbeardstylepro.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.calvidor.hairbeardstylepro.adapters.DatabaseAdapter;
import com.calvidor.hairbeardstylepro.love.UserPrefs;
import com.calvidor.hairbeardstylepro.love.ConnectionDetector;
import com.calvidor.hairbeardstylepro.beans.StickerBean;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class PipFrameDownloadService extends Service {


    private static Context context;
    private static ArrayList<StickerBean> pipImageBeenArrayList;
    /**
     * Index of the next sticker to fetch; onCreate does not reset it, so it carries over to later
     * service instances in the same process.
     */
    private static int cnt = 0;

    /**
     * Set from the sticker at cnt; CategoryName is trimmed with spaces written as %20 and names
     * the folder that doInBackground writes into.
     */
    public static String FileName;
    public static String CategoryName;

    private static URL url;
    private static URLConnection urlconnection;
    private static int FileSize;
    /**
     * Bytes read so far for the current download.
     */
    private static long totalSize = 0;
    private static InputStream inputstream;
    private static OutputStream outputstream;
    /**
     * Read once, when the class loads.
     */
    private static String path = Environment.getExternalStorageDirectory().toString();
    UserPrefs objPref;
    private static ConnectionDetector connectionDetector;
    private static DatabaseAdapter databaseAdapter;
    private static byte data[];

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("Service", "Created");
        
        context = this;
        objPref = new UserPrefs(this);
        connectionDetector = new ConnectionDetector(context);
        databaseAdapter = new DatabaseAdapter(context);
        
        pipImageBeenArrayList = new ArrayList<>();
        pipImageBeenArrayList.addAll(databaseAdapter.getAllStickers());

        // When offline or past the last sticker, the names keep their earlier values, which are
        // null before any sticker has been named.
        if (connectionDetector.isConnectingToInternet() && cnt < pipImageBeenArrayList.size()) {
            CategoryName = pipImageBeenArrayList.get(cnt).getSCNAME();
            FileName = pipImageBeenArrayList.get(cnt).getIMAGENAME();
            CategoryName = CategoryName.trim();
            CategoryName = CategoryName.replaceAll(" ", "%20");
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Log.e("Service", "Bind");
        return null;
    }

    @Override
    public void onDestroy() {
        Log.e("Service", "Destroyed");
        super.onDestroy();
        stopSelf();
    }

    /**
     * Makes the category folder if needed, creates an empty file there if none exists, and returns
     * that file's path. An IOException is printed and the path is still returned, so the failure
     * surfaces in the caller's FileOutputStream.
     */
    public static String isDirFound(String filename, String pipName) {
        String path = Environment.getExternalStorageDirectory().toString();
        File dir = new File(path + "/sys32/8767/7365/12876/2343/9078/4565/9871/2376/4563/8764/2323/9089/3434/53645/347875/256354/85764/5454/.tohs/" + pipName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, filename);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Built from the same pieces as file, so it names the same path.
        File targetFile = new File(Environment.getExternalStorageDirectory() + "/sys32/8767/7365/12876/2343/9078/4565/9871/2376/4563/8764/2323/9089/3434/53645/347875/256354/85764/5454/.tohs/" + pipName + "/" + filename);

        return targetFile.getPath();

    }

    /**
     * The constructor sets the URL, compress format and file name; doInBackground reads the folder
     * from the static CategoryName at the moment it runs.
     */
    public static class DownloadPipFrame extends AsyncTask<String, String, String> {

        String MainURL;
        Bitmap.CompressFormat format;
        String filename;

        public DownloadPipFrame(String url, Bitmap.CompressFormat _format, String _filename) {
            this.MainURL = url;
            this.format = _format;
            this.filename = _filename;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {
        }

        @Override
        protected String doInBackground(String... arg0) {


            int count;
            File targetFile = null;

            try {
                Log.e("BackGround ", "Back Process");

                // When offline, nothing is fetched and MainURL is returned, so onPostExecute moves
                // cnt past this sticker.
                if (connectionDetector.isConnectingToInternet()) {

                    targetFile = new File(path + "/sys32/8767/7365/12876/2343/9078/4565/9871/2376/4563/8764/2323/9089/3434/53645/347875/256354/85764/5454/.tohs/" + CategoryName + "/" + filename);

                    // An existing file counts as downloaded and is skipped, which is why a failure
                    // must delete its partial file.
                    if (!targetFile.exists()) {

                        data = new byte[1024];
                        url = new URL(MainURL);
                        // This first connection only supplies the content length; url.openStream
                        // opens a second connection for the bytes.
                        urlconnection = url.openConnection();
                        urlconnection.connect();
                        FileSize = urlconnection.getContentLength();
                        inputstream = new BufferedInputStream(url.openStream());
                        // isDirFound makes the folder and an empty file first; FileOutputStream
                        // then writes over that file.
                        outputstream = new FileOutputStream(isDirFound(filename, CategoryName));
                        while ((count = inputstream.read(data)) != -1) {
                            // E.g. with 512 of 2048 bytes read, totalSize * 100 / FileSize gives
                            // 25, published as "25".
                            totalSize += count;
                            // Publishing the progress....
                            publishProgress("" + (int) ((totalSize * 100) / FileSize));

                            outputstream.write(data, 0, count);
                        }
                        outputstream.flush();
                        outputstream.close();
                        inputstream.close();
                        // Cleared on success as well, so the next file's percentage starts from
                        // zero.
                        totalSize = 0;

                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
                // A failed download closes its streams, deletes the partial file so that it is not
                // taken as downloaded, starts the next file's percentage from zero and returns null.
                try {
                    inputstream.close();
                    outputstream.close();
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                if (targetFile != null) {
                    targetFile.delete();
                }
                totalSize = 0;
                return null;
            }
            // Returns the URL whether the file was fetched or skipped.
            return MainURL;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // cnt advances past a fetched or skipped sticker and stays on a failed one. This
                // only prepares the next names and starts no new task.
                if (result != null) {
                    cnt = (cnt + 1);
                }

                // Once cnt reaches the list size, the names stay on the last sticker's values.
                if (cnt < pipImageBeenArrayList.size()) {
                    CategoryName = pipImageBeenArrayList.get(cnt).getSCNAME();
                    FileName = pipImageBeenArrayList.get(cnt).getIMAGENAME();
                    CategoryName = CategoryName.trim();
                    CategoryName = CategoryName.replaceAll(" ", "%20");
                }

            } catch (Exception e) {
                e.printStackTrace();

            }
        }

    }
}
