/*
 * Reuses AppGridAdapter's rows for a list of CommonAppItem by copying it into a new list typed as
 * AppItem; later changes to the source list are not seen by the adapter.
 */
package com.calvidor.hairbeardstylepro.adapter;

import android.content.Context;

import com.calvidor.hairbeardstylepro.data.AppItem;
import com.calvidor.hairbeardstylepro.data.CommonAppItem;

import java.util.ArrayList;

/**
 * The more-apps screen's horizontal list: the same rows as the grid, over every app.
 */
public class HorizontalAppAdapter extends AppGridAdapter {

    public HorizontalAppAdapter(ArrayList<CommonAppItem> commonAppItems, Context context) {
        super(new ArrayList<AppItem>(commonAppItems), context);
    }
}
