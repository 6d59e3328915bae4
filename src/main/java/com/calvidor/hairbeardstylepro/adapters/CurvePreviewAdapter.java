/*
 * Fills a RecyclerView with curve preview thumbnails and applies the tapped curve to the curve
 * fragment's image. The constructor stores the bean list in a static field and builds a fixed list
 * of 51 drawable IDs: the original first, then curve1 to curve50. Binding pairs a bean and a
 * drawable by the same position and tags each thumbnail with that bean's CurveId. A tap records
 * the ID in Mason.LastCurve. When CurveFragment.CheckAppliedCurve accepts the ID, the tap shows
 * the bitmap that CurveFragment.getCurvedBitmap builds from it and Mason.SecondaryBitmap.
 */
package com.calvidor.hairbeardstylepro.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvidor.hairbeardstylepro.Noah.Mason;
import com.calvidor.hairbeardstylepro.R;
import com.calvidor.hairbeardstylepro.qwe.CurveFragment;
import com.calvidor.hairbeardstylepro.beans.CurveBean;

import java.util.ArrayList;

public class CurvePreviewAdapter extends RecyclerView.Adapter<CurvePreviewAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The list is static, so every instance shares it, and the most recently built adapter decides
     * the list used by all of them.
     */
    private static ArrayList<CurveBean> curveBeans;
    /**
     * Drawable resource IDs in display order; index 0 is the uncurved original, so any position n
     * above 0 shows curveN.
     */
    public ArrayList<Integer> arListCurvePreview;

    /**
     * Static nested holder, so its click listener reaches shared state only through static members
     * of other classes and the tag on the tapped view.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imageViewIcon;

        public MyViewHolder(View itemView) {
            super(itemView);

            this.imageViewIcon = (ImageView) itemView.findViewById(R.id.imgPIPFramePreview);

            imageViewIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // LastCurve is set before the check, so it holds the tapped ID even when
                        // CheckAppliedCurve returns false or a later step throws.
                        Mason.LastCurve = v.getTag().toString();

                        if (CurveFragment.CheckAppliedCurve(v.getTag().toString())) {

                            Bitmap bitmap = CurveFragment.getCurvedBitmap(v.getTag().toString(), Mason.SecondaryBitmap);
                            CurveFragment.imageView.setImageBitmap(bitmap);
                        }

                    } catch (Exception e) {
                        // Any exception, including one from a missing tag, is printed and dropped,
                        // and the displayed image stays as it was.
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    public CurvePreviewAdapter(ArrayList<CurveBean> data, Context context) {
        // Assigning through this still writes the static field shared by all instances.
        this.curveBeans = data;
        mContext = context;

        // The preview list must exist before the first bind, because onBindViewHolder indexes it.
        fillCurvePreviews();
    }

    private void fillCurvePreviews() {
        arListCurvePreview = new ArrayList<>();

        arListCurvePreview.add(R.drawable.curveoriginal);
        arListCurvePreview.add(R.drawable.curve1);
        arListCurvePreview.add(R.drawable.curve2);
        arListCurvePreview.add(R.drawable.curve3);
        arListCurvePreview.add(R.drawable.curve4);
        arListCurvePreview.add(R.drawable.curve5);
        arListCurvePreview.add(R.drawable.curve6);
        arListCurvePreview.add(R.drawable.curve7);
        arListCurvePreview.add(R.drawable.curve8);
        arListCurvePreview.add(R.drawable.curve9);
        arListCurvePreview.add(R.drawable.curve10);
        arListCurvePreview.add(R.drawable.curve11);
        arListCurvePreview.add(R.drawable.curve12);
        arListCurvePreview.add(R.drawable.curve13);
        arListCurvePreview.add(R.drawable.curve14);
        arListCurvePreview.add(R.drawable.curve15);
        arListCurvePreview.add(R.drawable.curve16);
        arListCurvePreview.add(R.drawable.curve17);
        arListCurvePreview.add(R.drawable.curve18);
        arListCurvePreview.add(R.drawable.curve19);
        arListCurvePreview.add(R.drawable.curve20);
        arListCurvePreview.add(R.drawable.curve21);
        arListCurvePreview.add(R.drawable.curve22);
        arListCurvePreview.add(R.drawable.curve23);
        arListCurvePreview.add(R.drawable.curve24);
        arListCurvePreview.add(R.drawable.curve25);
        arListCurvePreview.add(R.drawable.curve26);
        arListCurvePreview.add(R.drawable.curve27);
        arListCurvePreview.add(R.drawable.curve28);
        arListCurvePreview.add(R.drawable.curve29);
        arListCurvePreview.add(R.drawable.curve30);
        arListCurvePreview.add(R.drawable.curve31);
        arListCurvePreview.add(R.drawable.curve32);
        arListCurvePreview.add(R.drawable.curve33);
        arListCurvePreview.add(R.drawable.curve34);
        arListCurvePreview.add(R.drawable.curve35);
        arListCurvePreview.add(R.drawable.curve36);
        arListCurvePreview.add(R.drawable.curve37);
        arListCurvePreview.add(R.drawable.curve38);
        arListCurvePreview.add(R.drawable.curve39);
        arListCurvePreview.add(R.drawable.curve40);
        arListCurvePreview.add(R.drawable.curve41);
        arListCurvePreview.add(R.drawable.curve42);
        arListCurvePreview.add(R.drawable.curve43);
        arListCurvePreview.add(R.drawable.curve44);
        arListCurvePreview.add(R.drawable.curve45);
        arListCurvePreview.add(R.drawable.curve46);
        arListCurvePreview.add(R.drawable.curve47);
        arListCurvePreview.add(R.drawable.curve48);
        arListCurvePreview.add(R.drawable.curve49);
        arListCurvePreview.add(R.drawable.curve50);
    }

    @Override
    public CurvePreviewAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching gives the row the parent's layout params;
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bottom_filter, parent, false);

        return new CurvePreviewAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int listPosition) {

        // The tag is the CurveId as a string, e.g. CurveId 7 becomes "7", and the click handler
        // passes this value on.
        holder.imageViewIcon.setTag("" + curveBeans.get(listPosition).CurveId);
        // Position indexes both lists, so the bean list may hold at most 51 entries; entry 0 shows
        // curveoriginal.
        holder.imageViewIcon.setImageResource(arListCurvePreview.get(listPosition));
    }


    @Override
    public int getItemCount() {
        // The count follows the bean list, not the 51 previews.
        return curveBeans.size();
    }
}
