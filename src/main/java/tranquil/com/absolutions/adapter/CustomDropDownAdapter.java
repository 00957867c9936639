/*
 * Shows each entry's spinner title both in the closed spinner and in its drop-down list.
 * ArrayAdapter creates or reuses the row view, and the title is then written over its text.
 */
package tranquil.com.absolutions.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import tranquil.com.absolutions.model.CustomDropDownResponse;

/**
 * Spinner adapter of the forms: each entry shows its title in the given TextView layout.
 */
public class CustomDropDownAdapter extends ArrayAdapter<CustomDropDownResponse> {

    /**
     * The root of the resource layout must be a TextView, because ArrayAdapter and withTittle both
     * cast the row view to one.
     */
    public CustomDropDownAdapter(Context context, int resource, List<CustomDropDownResponse> list) {
        super(context, resource, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return withTittle(position, super.getView(position, convertView, parent));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return withTittle(position, super.getDropDownView(position, convertView, parent));
    }

    /**
     * Without this, ArrayAdapter would show the entry's toString() instead of its title.
     */
    private View withTittle(int position, View view) {
        ((TextView) view).setText(getItem(position).getSpinnerTittle());
        return view;
    }
}
