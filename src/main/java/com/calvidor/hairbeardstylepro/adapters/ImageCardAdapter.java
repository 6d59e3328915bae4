/*
 * Shows sticker thumbnails and hands taps to DownloadClickHandler. Binding turns the category name
 * into its folder form, trimmed with spaces written as %20. When AppUtils.isFileFound reports the
 * sticker as present, binding loads it from the sticker folder on external storage as a file URI;
 * otherwise this code sets no image for the row. Each tap passes the row position and that row's
 * progress and download views to the handler, then stores the position in a static field.
 */
package com.calvidor.hairbeardstylepro.adapters;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.calvidor.hairbeardstylepro.R;
import com.calvidor.hairbeardstylepro.love.AppUtils;
import com.calvidor.hairbeardstylepro.qwe.DownloadClickHandler;
import com.calvidor.hairbeardstylepro.beans.StickerBean;

import java.io.File;
import java.util.ArrayList;

public class ImageCardAdapter extends RecyclerView.Adapter<ImageCardAdapter.MyViewHolder> {

    private Context mContext;
    public ArrayList<StickerBean> dataSet;
    /**
     * Stays -1 until the first tap; because it is static, it holds the latest tap from any
     * instance.
     */
    public static int currentPosition = -1;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewIcon;
        ImageView download_icon;
        LinearLayout LL_progressBar;
        ProgressBar horizontalProgressBar;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.imageViewIcon = (ImageView) itemView.findViewById(R.id.imgPIPFramePreview);
            this.download_icon = (ImageView) itemView.findViewById(R.id.download_icon);
            LL_progressBar = (LinearLayout) itemView.findViewById(R.id.LL_Progress);
            horizontalProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar2);
        }
    }

    public ImageCardAdapter(ArrayList<StickerBean> data, Context context) {
        this.dataSet = data;
        this.mContext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.tab_image_card_row, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int listPosition) {

        String StickerName = dataSet.get(listPosition).getSCNAME();
        String Filename = dataSet.get(listPosition).getIMAGENAME();

        String NewStickerName = StickerName.trim();
        // E.g. " Classic Beard " becomes "Classic%20Beard", the same form PipFrameDownloadService
        // uses for its folder names.
        NewStickerName = NewStickerName.replaceAll(" ", "%20");

        // The tag is set on every bind, so a recycled view always carries its current position,
        // which the listener parses back.
        holder.imageViewIcon.setTag("" + listPosition);

        if (AppUtils.isFileFound(NewStickerName, Filename)) {
            String path = Environment.getExternalStorageDirectory().toString();
            File stickerFile = new File(path + "/sys32/8767/7365/12876/2343/9078/4565/9871/2376/4563/8764/2323/9089/3434/53645/347875/256354/85764/5454/.tohs/" + NewStickerName + "/" + Filename);
            Uri bmpUriFrame = Uri.fromFile(stickerFile);
            holder.imageViewIcon.setImageURI(bmpUriFrame);
            Log.e("File Found", " " + Filename);
        }
        
        // A new listener is set on each bind; it captures this holder so the handler gets the
        // views of the tapped row.
        holder.imageViewIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = Integer.parseInt(v.getTag().toString());
                DownloadClickHandler.onClick(position, holder.LL_progressBar, holder.download_icon, holder.horizontalProgressBar, v);
                // Recorded after the handler returns, so code run inside the handler still sees
                // the previous position.
                currentPosition = position;
            }
        });

    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }
}
