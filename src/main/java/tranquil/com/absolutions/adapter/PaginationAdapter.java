/*
 * Shows home menus in a RecyclerView and asks for the next page when the user scrolls to the last
 * row. The constructor attaches a scroll listener that calls the OnLoadMoreListener once and sets
 * isLoading; the caller must call setLoaded() after the page arrives, or no further request is
 * made. Items and loading rows share one list, told apart by null, and tapping an item opens the
 * menu screen.
 */
package tranquil.com.absolutions.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;

import tranquil.com.absolutions.Abstracts.OnLoadMoreListener;
import tranquil.com.absolutions.DashboardActivity;
import tranquil.com.absolutions.model.HomeMainResponse;

/**
 * The paged home menu list. A null entry is the loading row. When the last row comes on screen
 * the listener is asked once for more, until setLoaded() says the page has arrived.
 */
public class PaginationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType picks one of these two types according to whether the entry is null.
     */
    private static final int VIEW_ITEM = 0;
    private static final int VIEW_LOADING = 1;

    private final Activity activity;
    private ArrayList<HomeMainResponse> homeMainResponses = new ArrayList<>();
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * Set when a request goes out and cleared only by setLoaded, so scroll events in between never
     * ask again.
     */
    private boolean isLoading;

    public PaginationAdapter(Activity activity, RecyclerView recyclerView) {
        this.activity = activity;
        // The RecyclerView must already have a LinearLayoutManager: with another kind this cast
        // fails, and with none the first scroll fails.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisible = layoutManager.findLastVisibleItemPosition();
                // With 10 rows, the request fires when index 9 is the last visible row. An empty
                // list gives getItemCount() - 1 = -1, the same value as NO_POSITION, so that check
                // stops an empty list from asking.
                if (!isLoading && onLoadMoreListener != null && lastVisible != RecyclerView.NO_POSITION
                        && lastVisible == getItemCount() - 1) {
                    isLoading = true;
                    onLoadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setPaginationAdapter(ArrayList<HomeMainResponse> homeMainResponses) {
        // The adapter keeps the caller's list object itself, so the caller's later changes to that
        // list show after a notify call.
        this.homeMainResponses = homeMainResponses;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setLoaded() {
        isLoading = false;
    }

    @Override
    public int getItemViewType(int position) {
        return homeMainResponses.get(position) == null ? VIEW_LOADING : VIEW_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Loading rows are a bare ProgressBar. Item rows use the platform's one-line layout, whose
        // root is a TextView, which onBindViewHolder casts to.
        View view = viewType == VIEW_LOADING ? new ProgressBar(activity)
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_1, parent, false);
        // ViewHolder is abstract, so an empty anonymous subclass is enough here.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HomeMainResponse menu = homeMainResponses.get(position);
        if (menu == null) {
            // A loading row has nothing to bind.
            return;
        }
        ((TextView) holder.itemView).setText(menu.getMenu_name());
        // A new listener is set on every bind, so a recycled row always opens the menu it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, DashboardActivity.class);
                // The menu screen receives the menu under the keys menu_id and menu_name.
                intent.putExtra("menu_id", menu.getMenu_id());
                intent.putExtra("menu_name", menu.getMenu_name());
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return homeMainResponses.size();
    }
}
