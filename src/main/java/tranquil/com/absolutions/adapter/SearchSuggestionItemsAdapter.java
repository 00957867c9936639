/*
 * Shows each suggestion's title in the platform's one-line row. The base class creates or reuses
 * the view, and the title then replaces whatever text it wrote.
 */
package tranquil.com.absolutions.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import tranquil.com.absolutions.model.SearchSuggestionItemsList;

/**
 * Rows of search suggestions: one title each.
 */
public class SearchSuggestionItemsAdapter extends ArrayAdapter<SearchSuggestionItemsList> {

    public SearchSuggestionItemsAdapter(Context context, ArrayList<SearchSuggestionItemsList> suggestionItemsLists) {
        super(context, android.R.layout.simple_list_item_1, suggestionItemsLists);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because the root of simple_list_item_1 is a TextView.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).getTittle());
        return view;
    }
}
