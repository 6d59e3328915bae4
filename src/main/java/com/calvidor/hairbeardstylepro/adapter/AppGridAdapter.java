/*
 * Shows each AppItem of the given list as a grid cell inflated from setting_horizontal_image, with
 * an icon that Picasso loads from AppRepository.PreviewURL plus the item's icon path, and the app
 * name below it. Tapping the image or the text_horizontal_image view opens that app's store page
 * through AppRepository.getApp. The adapter keeps the list reference it was given, so getItemCount
 * reads that list's current size on every call.
 */
package com.calvidor.hairbeardstylepro.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvidor.hairbeardstylepro.R;
import com.calvidor.hairbeardstylepro.data.AppItem;
import com.calvidor.hairbeardstylepro.data.AppRepository;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AppGridAdapter extends RecyclerView.Adapter<AppGridAdapter.MyviewHolder> {

    ArrayList<AppItem> appItemList;
    Context context;

    public AppGridAdapter(ArrayList<AppItem> appItemList, Context context) {
        this.appItemList = appItemList;
        this.context = context;
    }

    @Override
    public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.setting_horizontal_image, parent, false);

        return new MyviewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyviewHolder holder, final int position) {

        try {

            // The icon string is appended to the base URL as it is, with no separator added
            // between them.
            Picasso.with(context).load(AppRepository.PreviewURL + appItemList.get(position).getIcon()).into(holder.imageView);
            holder.text_app_name.setText(appItemList.get(position).getAppName());
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The position captured here is the one at bind time, and both listeners open
                    // the store page for that item's package name.
                    AppRepository.getApp(context,appItemList.get(position).getPackageName());

                }
            });

            holder.textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    AppRepository.getApp(context,appItemList.get(position).getPackageName());
                }
            });

        } catch (Exception e) {
            // An exception while binding is only printed, and the cell keeps whatever was set
            // before it.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return appItemList.size();
    }


    public class MyviewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView text_app_name;
        TextView textView;

        public MyviewHolder(View itemView) {
            super(itemView);

            // The three views are looked up once per inflated cell and reused on every rebind of
            // this holder.
            imageView = (ImageView) itemView.findViewById(R.id.image);
            text_app_name = (TextView) itemView.findViewById(R.id.text_app_name);
            textView = (TextView) itemView.findViewById(R.id.text_horizontal_image);

        }
    }
}
