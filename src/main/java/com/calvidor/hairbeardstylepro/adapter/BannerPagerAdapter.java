/*
 * Pages a ViewPager through the given banner apps, one new ImageView per page. Picasso fills each
 * page from AppRepository.PreviewURL plus the app's PromoBanner path, and a tap hands the app's
 * package name to AppRepository.getApp. Pages are made and removed on demand, and the ImageView
 * itself is the page key.
 */
package com.calvidor.hairbeardstylepro.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvidor.hairbeardstylepro.data.AppRepository;
import com.calvidor.hairbeardstylepro.data.BannerAppItem;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * One page per app with a promo banner; a tap opens the app's store page.
 */
public class BannerPagerAdapter extends PagerAdapter {

    Context context;
    ArrayList<BannerAppItem> bannerAppItems;

    public BannerPagerAdapter(Context context, ArrayList<BannerAppItem> bannerAppItems) {
        this.context = context;
        this.bannerAppItems = bannerAppItems;
    }

    @Override
    public int getCount() {
        return bannerAppItems.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the key, so identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        // FIT_XY stretches the banner to the page size, ignoring its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // PromoBanner is a path joined to PreviewURL, e.g. "/b.png".
        Picasso.with(context).load(AppRepository.PreviewURL + bannerAppItems.get(position).getPromoBanner()).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is captured as final, so each page opens the app it was made for.
                AppRepository.getApp(context, bannerAppItems.get(position).getPackageName());
            }
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView((View) object);
    }
}
