/*
 * A three-column picker for province, city and area, loaded synchronously from a JSON asset when
 * the builder is created. Picking a province fills the city column and clears the area column, and
 * picking a city fills the area column. Picking an area dismisses the dialog and reports all three
 * names plus the area's id. The province and city fields carry earlier choices between taps, so
 * each column is used only after the one to its left. Failing to read the file throws
 * IllegalStateException out of the constructor.
 */
package com.hjq.demo.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hjq.base.BaseDialog;
import com.hjq.demo.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 省市区选择对话框, read from assets/region.json; picking an area hands its id over
 */
public final class RegionDialog {

    /**
     * The region file shipped in assets: provinces, each with cities, each with areas.
     */
    private static final String REGION_FILE = "region.json";

    /**
     * onCancel has an empty default, so only onSelected must be implemented.
     */
    public interface RegionDialogListener {

        /**
         * 选择完区县时回调, with the names of all three levels and the id of the area
         */
        void onSelected(BaseDialog dialog, String province, String city, String area, int areaId);

        /**
         * 点击取消时回调
         */
        default void onCancel(BaseDialog dialog) {
        }
    }

    public static final class RegionDialogBuilder extends BaseDialog.Builder<RegionDialogBuilder> {

        private final TextView titleView;
        private final TextView cancelView;
        private final ListView provinceView;
        private final ListView cityView;
        private final ListView areaView;

        /**
         * Parsed once per builder: a tree of provinces, then cities, then areas.
         */
        private final List<Region> provinces;
        /**
         * Null until a province is tapped; the city column is built from its children.
         */
        private Region province;
        /**
         * The city chosen last; its children are indexed when an area is tapped.
         */
        private Region city;

        private RegionDialogListener listener;

        public RegionDialogBuilder(Context context) {
            super(context);

            setContentView(R.layout.region_dialog);
            setGravity(Gravity.BOTTOM);

            titleView = findViewById(R.id.tv_region_title);
            cancelView = findViewById(R.id.tv_region_cancel);
            provinceView = findViewById(R.id.lv_region_province);
            cityView = findViewById(R.id.lv_region_city);
            areaView = findViewById(R.id.lv_region_area);
            setOnClickListener(cancelView);

            // Reads and parses the whole file on the calling thread, each time a builder is
            // created.
            provinces = readRegions(context);
            provinceView.setAdapter(createAdapter(provinces));
            provinceView.setOnItemClickListener((parent, view, position, id) -> {
                province = provinces.get(position);
                cityView.setAdapter(createAdapter(province.children));
                // The areas listed belong to the previous province, so the column is emptied until
                // a city is picked.
                areaView.setAdapter(null);
            });
            cityView.setOnItemClickListener((parent, view, position, id) -> {
                // The position indexes the current province's children, which is the list the city
                // column shows.
                city = province.children.get(position);
                areaView.setAdapter(createAdapter(city.children));
            });
            areaView.setOnItemClickListener((parent, view, position, id) -> {
                Region area = city.children.get(position);
                dismiss();
                if (listener != null) {
                    // For example, tapping the second area passes city.children.get(1).name and
                    // its id.
                    listener.onSelected(getDialog(), province.name, city.name, area.name, area.id);
                }
            });
        }

        public RegionDialogBuilder setTitle(CharSequence text) {
            titleView.setText(text);
            return this;
        }

        public RegionDialogBuilder setListener(RegionDialogListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void onClick(View view) {
            // Only the cancel view is registered, so every click here cancels.
            dismiss();
            if (listener != null) {
                listener.onCancel(getDialog());
            }
        }

        private ArrayAdapter<Region> createAdapter(List<Region> regions) {
            // A platform row layout with one TextView, which the adapter fills from
            // Region.toString(), that is, the name.
            return new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_activated_1, regions);
        }
    }

    private static List<Region> readRegions(Context context) {
        // try-with-resources closes the asset stream both on success and when an exception is
        // thrown.
        try (InputStream in = context.getAssets().open(REGION_FILE)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int count;
            // Copies in 4096-byte chunks until read returns -1 at end of file, since the size is
            // not known in advance.
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // The file is decoded as UTF-8, and its top level must be a JSON array of provinces.
            return Region.parse(new JSONArray(out.toString("UTF-8")));
        } catch (IOException | JSONException e) {
            // I/O and parse errors both become one unchecked exception that names the file and
            // keeps the cause.
            throw new IllegalStateException("Cannot read " + REGION_FILE, e);
        }
    }

    /**
     * A province, city or area; areas have no children.
     */
    private static final class Region {

        private final int id;
        private final String name;
        private final List<Region> children;

        private Region(int id, String name, List<Region> children) {
            this.id = id;
            this.name = name;
            this.children = children;
        }

        /**
         * Recursive. Each object needs an int "id" and a string "name", or getInt/getString throw
         * JSONException, while "children" is optional. For example,
         * {"id":1,"name":"A","children":[{"id":2,"name":"B"}]} gives A with one child B, which has
         * no children.
         */
        private static List<Region> parse(JSONArray array) throws JSONException {
            List<Region> regions = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                JSONObject region = array.getJSONObject(i);
                // optJSONArray returns null when the key is missing or is not an array, and that
                // becomes an empty list, which ends the recursion.
                JSONArray children = region.optJSONArray("children");
                regions.add(new Region(region.getInt("id"), region.getString("name"),
                        children == null ? new ArrayList<>() : parse(children)));
            }
            return regions;
        }

        /**
         * The lists show a region by its name.
         */
        @Override
        public String toString() {
            return name;
        }
    }
}
