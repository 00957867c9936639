/*
 * Declares the single callback a paged list fires to request more rows.
 */
package tranquil.com.absolutions.Abstracts;

/**
 * Called when a paged list needs its next page.
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
