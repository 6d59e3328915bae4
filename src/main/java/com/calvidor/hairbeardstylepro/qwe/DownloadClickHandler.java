/*
 * Handles a tap on the sticker at a grid position by reading that row from the database and taking
 * one of four paths. A sticker on disk is drawn onto Mason.SecondaryBitmap and the editor's view
 * is re-toned. A tap while another download runs gets a warning. Otherwise the sticker is
 * downloaded when online, or the user is told there is no connection. A download passes the
 * sticker's names through PipFrameDownloadService's static fields and runs as a DownloadPipFrame
 * task, whose progress and result are shown on the tapped card.
 */
package com.calvidor.hairbeardstylepro.qwe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.calvidor.hairbeardstylepro.Noah.Mason;
import com.calvidor.hairbeardstylepro.adapters.DatabaseAdapter;
import com.calvidor.hairbeardstylepro.beans.StickerBean;
import com.calvidor.hairbeardstylepro.data.AppRepository;
import com.calvidor.hairbeardstylepro.love.AppUtils;
import com.calvidor.hairbeardstylepro.love.ConnectionDetector;
import com.calvidor.hairbeardstylepro.services.PipFrameDownloadService;

/**
 * A tap on a sticker card: a sticker on disk is put on the photo; otherwise it is downloaded, with
 * the card's progress bar following the download.
 */
public class DownloadClickHandler {

    /** The download task reads the static names of one sticker at a time, so one download runs at once. */
    static boolean Downloading = false;

    /**
     * position must index rows in the same order the card grid uses, since the sticker is read
     * again by position from a fresh query; the views are the tapped card's.
     */
    public static void onClick(int position, final LinearLayout LL_Progress, final ImageView download_icon, final ProgressBar progressBar2, final View view) {
        Context context = view.getContext();
        // A position past the last row throws IndexOutOfBoundsException from this get.
        StickerBean stickerBean = new DatabaseAdapter(context).getAllStickers().get(position);
        // Same trim and %20 encoding as ImageCardAdapter and PipFrameDownloadService.
        final String StickerName = stickerBean.getSCNAME().trim().replaceAll(" ", "%20");
        final String Filename = stickerBean.getIMAGENAME();

        // The encoded name is also the folder name on disk, e.g. "Hair Style" is looked up under
        // "Hair%20Style".
        if (AppUtils.isFileFound(StickerName, Filename)) {
            try {
                // The sticker is drawn on the middle of the photo, half its width, then the photo is
                // shown again with the curve last applied.
                Bitmap sticker = BitmapFactory.decodeFile(AppUtils.getStickerFile(StickerName, Filename).getPath());
                // Example: a 1000x800 photo and a 200x100 sticker give width 500, height 250, left
                // 250 and top 275, so the sticker sits in the centre.
                int width = Mason.SecondaryBitmap.getWidth() / 2;
                int height = width * sticker.getHeight() / sticker.getWidth();
                int left = width / 2;
                int top = (Mason.SecondaryBitmap.getHeight() - height) / 2;
                // Drawing changes SecondaryBitmap itself, so a placed sticker stays under every
                // later curve and nothing here removes it.
                new Canvas(Mason.SecondaryBitmap).drawBitmap(sticker, null, new Rect(left, top, left + width, top + height), null);
                // Rebuilt from the stickered bitmap with Mason.LastCurve, so the new sticker
                // appears already toned.
                CurveFragment.imageView.setImageBitmap(CurveFragment.getCurvedBitmap(Mason.LastCurve, Mason.SecondaryBitmap));
            } catch (Exception e) {
                // A file that decodes to null fails before the canvas draw, leaving the photo and
                // view unchanged.
                e.printStackTrace();
            }
        } else if (Downloading) {
            Toast.makeText(context, "Please wait for the sticker being downloaded", Toast.LENGTH_SHORT).show();
        } else if (new ConnectionDetector(context).isConnectingToInternet()) {
            // Set before the task starts and cleared only in onPostExecute, so a tap in between
            // gets the wait message.
            Downloading = true;
            LL_Progress.setVisibility(View.VISIBLE);
            download_icon.setVisibility(View.GONE);
            progressBar2.setProgress(0);
            // The URL below reads these static fields rather than the locals, so they must be set
            // first.
            PipFrameDownloadService.CategoryName = StickerName;
            PipFrameDownloadService.FileName = Filename;
            // e.g. PreviewURL + "/Hair%20Style/hair1.png" for the first seeded sticker.
            new PipFrameDownloadService.DownloadPipFrame(AppRepository.PreviewURL + "/" + PipFrameDownloadService.CategoryName + "/" + PipFrameDownloadService.FileName,
                    Bitmap.CompressFormat.PNG, PipFrameDownloadService.FileName) {
                @Override
                protected void onProgressUpdate(String... values) {
                    // The task reports progress as a decimal string, which is parsed into the
                    // card's bar.
                    progressBar2.setProgress(Integer.parseInt(values[0]));
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    // Cleared on failure as well as success, so after a failed download the
                    // sticker can be tapped again.
                    Downloading = false;
                    LL_Progress.setVisibility(View.GONE);
                    // A failed download (null) leaves no file, so the card offers the download again.
                    if (result == null) {
                        download_icon.setVisibility(View.VISIBLE);
                    } else {
                        ((ImageView) view).setImageURI(Uri.fromFile(AppUtils.getStickerFile(StickerName, Filename)));
                    }
                }
            }.execute();
        } else {
            // Reached only when the file is missing, no download runs and there is no network.
            Toast.makeText(context, "No internet connection", Toast.LENGTH_SHORT).show();
        }
    }
}
