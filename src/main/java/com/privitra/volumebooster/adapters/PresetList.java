/*
 * Turns a list of items into rows that show each item as text in the R.id.preset_name view of the
 * layout given to the constructor. The closed view and every drop-down row are built by the same
 * getCustomView, so both always look alike.
 */
package com.privitra.volumebooster.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.privitra.volumebooster.R;

import java.util.ArrayList;

public class PresetList extends ArrayAdapter {
    private int layoutResourceId;
    private Context context;
    private ArrayList name_arrys = null;


    /**
     * The list is kept for binding, and each item must be a CharSequence or the cast in
     * getCustomView throws.
     */
    public PresetList(@NonNull Context context, @LayoutRes int resource, @NonNull ArrayList items) {
        super(context, resource, items);
        this.context = context;
        this.name_arrys = items;
        this.layoutResourceId = resource;
    }


    private View getCustomView(int position, View convertView, ViewGroup parent) {

        // A recycled row is reused and only its text and color are set again; a new row is
        // inflated without being attached, since the parent attaches it itself.
        if (convertView == null) {
            LayoutInflater inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflator.inflate(layoutResourceId, parent, false);
        }
        final TextView tv = convertView.findViewById(R.id.preset_name);

        // The first entry takes the platform's white constant and every other entry the app's
        // white color resource; the text comes from the same list either way.
        if (position == 0) {
            tv.setText((CharSequence) name_arrys.get(0));
            tv.setTextColor(Color.WHITE);
        } else {

            tv.setText((CharSequence) name_arrys.get(position));
            tv.setTextColor(ContextCompat.getColor(context, R.color.white));
        }

        return convertView;

    }

    @Override
    @NonNull
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                @NonNull ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }
}
