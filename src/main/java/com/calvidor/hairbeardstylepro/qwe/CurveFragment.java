/*
 * Shows Mason.SecondaryBitmap in its ImageView, above a horizontal strip of curve previews built
 * from res/raw/curves. readCurves parses that file into CurveBean tone maps on each view creation
 * and stores them in the static curveBeans list, which getCurvedBitmap indexes by string id. The
 * static imageView and AppliedCurve let other classes replace the shown image and skip re-applying
 * the curve already shown. Mason's saveImage reads that view's bitmap.
 */
package com.calvidor.hairbeardstylepro.qwe;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calvidor.hairbeardstylepro.Noah.Mason;
import com.calvidor.hairbeardstylepro.R;
import com.calvidor.hairbeardstylepro.adapters.CurvePreviewAdapter;
import com.calvidor.hairbeardstylepro.beans.CurveBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * The photo being edited and, below it, the 51 colour curves to tone it with.
 */
public class CurveFragment extends Fragment {

    /**
     * Static so that Mason and DownloadClickHandler can reach it; it points at the most recently
     * created view.
     */
    public static ImageView imageView;
    /**
     * Starts empty and stays empty if reading the curves fails, in which case getCurvedBitmap
     * throws for any id.
     */
    static ArrayList<CurveBean> curveBeans = new ArrayList<>();
    /**
     * Id of the curve shown now, compared as a string.
     */
    static String AppliedCurve = "0";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_curve, container, false);
        imageView = (ImageView) view.findViewById(R.id.imgPhoto);
        imageView.setImageBitmap(Mason.SecondaryBitmap);
        // Reset with each new view, so a tap on curve "0" then counts as already shown.
        AppliedCurve = "0";

        try {
            curveBeans = readCurves(getResources());
        } catch (Exception e) {
            // A read failure leaves curveBeans as it was, and the strip is built from that.
            e.printStackTrace();
        }
        RecyclerView curve_recycler_view = (RecyclerView) view.findViewById(R.id.curve_recycler_view);
        curve_recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        curve_recycler_view.setAdapter(new CurvePreviewAdapter(curveBeans, getActivity()));
        return view;
    }

    /**
     * Reads res/raw/curves: line i is curve i, as red, green and blue control points
     * ("x,y x,y ...", separated by ';'), joined by straight lines into 256-value tone maps.
     */
    static ArrayList<CurveBean> readCurves(Resources resources) throws Exception {
        ArrayList<CurveBean> curves = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(resources.openRawResource(R.raw.curves)));
        String line;
        while ((line = reader.readLine()) != null) {
            // Each line must hold three ';'-separated channel specs, red first, then green, then
            // blue.
            String[] channels = line.split(";");
            int[][] toneMap = new int[3][256];
            for (int c = 0; c < 3; c++) {
                String[] points = channels[c].trim().split(" ");
                // Consecutive points form segments; inputs that no segment covers stay 0 in the
                // map.
                for (int p = 1; p < points.length; p++) {
                    String[] from = points[p - 1].split(","), to = points[p].split(",");
                    int x0 = Integer.parseInt(from[0]), y0 = Integer.parseInt(from[1]);
                    int x1 = Integer.parseInt(to[0]), y1 = Integer.parseInt(to[1]);
                    for (int x = x0; x <= x1; x++) {
                        // Linear interpolation with rounding: from 0,0 to 255,128, x = 100 gives
                        // round(128 * 100 / 255) = round(50.2) = 50; a point shared by two
                        // segments is written twice with the same y.
                        toneMap[c][x] = y0 + Math.round((float) (y1 - y0) * (x - x0) / (x1 - x0));
                    }
                }
            }
            // The id is the line's zero-based index, matching the string ids getCurvedBitmap
            // parses.
            curves.add(new CurveBean(curves.size(), toneMap));
        }
        reader.close();
        return curves;
    }

    /**
     * True when the tapped curve is not the one already shown, and it is then recorded as shown.
     */
    public static boolean CheckAppliedCurve(String id) {
        // A repeat tap on the curve already shown reports nothing to redo and leaves AppliedCurve
        // as is.
        if (id.equals(AppliedCurve)) {
            return false;
        }
        AppliedCurve = id;
        return true;
    }

    /**
     * A new bitmap: src with the curve's tone maps applied to each pixel's red, green and blue.
     */
    public static Bitmap getCurvedBitmap(String id, Bitmap src) {
        // The id string is parsed as a list index, e.g. "3" picks the fourth line of the curves
        // file.
        int[][] toneMap = curveBeans.get(Integer.parseInt(id)).ToneMap;
        int width = src.getWidth(), height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        // Alpha is kept; each colour byte is looked up in its own channel's map, e.g. 0xFF804020
        // becomes FF with red toneMap[0][0x80], green toneMap[1][0x40] and blue toneMap[2][0x20].
        // Map values must stay within 0 to 255, or they spill into the next byte.
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            pixels[i] = (pixel & 0xFF000000) | (toneMap[0][(pixel >> 16) & 0xFF] << 16)
                    | (toneMap[1][(pixel >> 8) & 0xFF] << 8) | toneMap[2][pixel & 0xFF];
        }
        // A new bitmap is returned and src is untouched, so stickered SecondaryBitmap can be
        // re-toned from its own colours.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
