/*
 * Fills the platform's two-line list row from each entry: the base class inflates or reuses the
 * row, then the title and description are written into its two text fields.
 */
package tranquil.com.absolutions.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tranquil.com.absolutions.model.DashboardList;

/**
 * Rows of a menu's contents: title over description.
 */
public class DashboardAdapter extends ArrayAdapter<DashboardList> {

    public DashboardAdapter(Context context, ArrayList<DashboardList> dashboardLists) {
        // text1 is passed as the field id so the base class can bind the row; the text it writes
        // there is then replaced by the title.
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1, dashboardLists);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).getTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).getDescription());
        return view;
    }
}
