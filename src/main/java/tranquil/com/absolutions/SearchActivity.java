/*
 * Shows a search screen whose text field works as a launcher: tapping it opens
 * SearchDisplayActivity, where the real querying happens. The list is bound to an adapter over
 * searchLists. This fragment clears that list each time the view is built and never fills it. The
 * query listener methods return false, which leaves handling to the SearchView's default
 * behaviour.
 */
package tranquil.com.absolutions;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;

import tranquil.com.absolutions.adapter.SearchAdapter;
import tranquil.com.absolutions.model.SearchList;

public class SearchActivity extends Fragment implements SearchView.OnQueryTextListener, View.OnClickListener  {


    SearchAdapter searchAdapter;
    ListView listView;

    ArrayList<SearchList> searchLists = new ArrayList<>();
    EditText searchEdittext;
    Intent intent;
    public String searchname = "";
    SearchView searchView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_search,container,false);

        listView = view.findViewById(R.id.searchLVID);
        searchEdittext = view.findViewById(R.id.searchEdittextETID);

        // This is read once when the view is built, so it holds whatever text the field had then
        // and no later edits.
        searchname = searchEdittext.getText().toString();


        searchLists.clear();
        searchAdapter = new SearchAdapter(getActivity(),searchLists);
        listView.setAdapter(searchAdapter);

        searchEdittext.setOnClickListener(this);

        return view;
    }




    @Override
    public boolean onQueryTextSubmit(String query) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }


    @Override
    public void onClick(View v) {
        // The id check limits the launch to the search field, even if this listener is later
        // attached to other views.
        if (v.getId() == R.id.searchEdittextETID){
            intent = new Intent(getActivity(),SearchDisplayActivity.class);
            startActivity(intent);
        }

    }
}
