/*
 * Stand-in for the ByRecyclerView library, which no registry serves: a RecyclerView (vertical list
 * unless its layout names another layout manager) with item clicks, load-more when the last item
 * comes into view, and pull-to-refresh when the list at its top is pulled down.
 */
package me.jingbin.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ByRecyclerView extends RecyclerView {
    private OnItemClickListener itemClickListener;
    private OnLoadMoreListener loadMoreListener;
    private OnRefreshListener refreshListener;
    private boolean loadMoreEnabled = true, loadingMore, loadMoreEnded, refreshing;
    private float downY = -1;

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public ByRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (getLayoutManager() == null) setLayoutManager(new LinearLayoutManager(context));
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LayoutManager manager = getLayoutManager();
                int count = manager == null ? 0 : manager.getItemCount();
                if (loadMoreListener == null || !loadMoreEnabled || loadingMore || loadMoreEnded || count == 0
                        || !(manager instanceof LinearLayoutManager)
                        || ((LinearLayoutManager) manager).findLastVisibleItemPosition() != count - 1) return;
                loadingMore = true;
                post(loadMoreListener::onLoadMore);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downY = canScrollVertically(-1) ? -1 : event.getY();
        if (event.getActionMasked() == MotionEvent.ACTION_UP && downY >= 0 && refreshListener != null && !refreshing
                && event.getY() - downY > 80 * getResources().getDisplayMetrics().density) {
            setRefreshing(true);
            refreshListener.onRefresh();
        }
        return super.onTouchEvent(event);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return itemClickListener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    /** The page asked for has arrived; reaching the end asks for the next. */
    public void loadMoreComplete() {
        loadingMore = false;
        loadMoreEnded = false;
    }

    /** The page asked for failed; reaching the end asks for it again. */
    public void loadMoreFail() {
        loadingMore = false;
    }

    /** There are no more pages; reaching the end asks for nothing until loadMoreComplete. */
    public void loadMoreEnd() {
        loadingMore = false;
        loadMoreEnded = true;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }
}
