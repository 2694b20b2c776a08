/*
 * Adds a header that sits hidden above the first row by a negative top padding equal to its
 * measured height, and shows it by shrinking that padding as the finger pulls down. onTouchEvent
 * follows a pull only while the list is scrolled to its top, as recorded by onScroll; it moves
 * between DONE, PULL_TO_REFRESH and RELEASE_TO_REFRESH while dragging, and on release enters
 * REFRESHING and calls onRefresh. The header stays fully shown until the caller calls
 * onRefreshComplete. changeState sets the header's text, spinner and resting padding for each
 * state. Loading more is checked separately when scrolling stops.
 */
package com.ixtetix.loanpro.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixtetix.loanpro.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * A ListView with pull-to-refresh: pulling the top of the list down past the header's height and
 * letting go calls onRefresh, and the header shows the state until onRefreshComplete. Reaching the
 * end of the list calls onLoadMore unless setCanLoadMore(false).
 * <p>
 * Item clicks are handed on with adapter positions: the header is not counted.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    private static final int DONE = 0;
    private static final int PULL_TO_REFRESH = 1;
    private static final int RELEASE_TO_REFRESH = 2;
    private static final int REFRESHING = 3;

    /**
     * The header moves by half the finger's distance.
     */
    private static final int RATIO = 2;

    private View mHeader;
    private ProgressBar mProgress;
    private TextView mStateText;
    private TextView mTimeText;
    private int mHeaderHeight;
    /**
     * The header layout's own top padding, kept so REFRESHING and the pull offset can restore it
     * after the padding has been made negative.
     */
    private int mHeaderTopPadding;

    private int mState = DONE;
    private boolean mTracking;
    private float mStartY;
    /**
     * Set by onScroll; 0 means the first row, the header, is at the top.
     */
    private int mFirstVisibleItem;
    private boolean mCanLoadMore = true;

    private OnRefreshListener mRefreshListener;

    public RefreshListView(Context context) {
        super(context);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mHeader = LayoutInflater.from(context).inflate(R.layout.refresh_list_header, this, false);
        mProgress = (ProgressBar) mHeader.findViewById(R.id.refresh_header_progress);
        mStateText = (TextView) mHeader.findViewById(R.id.refresh_header_state);
        mTimeText = (TextView) mHeader.findViewById(R.id.refresh_header_time);
        mHeaderTopPadding = mHeader.getPaddingTop();
        // The header is measured before it is hidden so the negative padding equals its full
        // height.
        measureHeader();
        setHeaderPadding(-mHeaderHeight);
        // Added as not selectable, so the header does not act as an item.
        addHeaderView(mHeader, null, false);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        mCanLoadMore = canLoadMore;
    }

    /**
     * Ends a refresh and hides the header.
     *
     * @param updateTime true to show the current time as the last update in the header
     */
    public void onRefreshComplete(boolean updateTime) {
        if (updateTime) {
            mTimeText.setText("最近更新：" + new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
            mTimeText.setVisibility(View.VISIBLE);
            // the time line makes the header taller, so it needs more padding to hide
            measureHeader();
        }
        changeState(DONE);
    }

    /**
     * Hands the listener adapter positions, not counting the header, and ignores clicks on the
     * header itself.
     */
    @Override
    public void setOnItemClickListener(final OnItemClickListener listener) {
        if (listener == null) {
            super.setOnItemClickListener(null);
            return;
        }
        super.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getAdapter returns the wrapping adapter, whose count includes headers and
                // footers. Example with one header: a tap on list position 3 reaches the listener
                // as 2, and a tap on the header gives -1 and is dropped, as is any footer past
                // count.
                int adapterPosition = position - getHeaderViewsCount();
                ListAdapter adapter = getAdapter();
                int count = adapter == null ? 0
                        : adapter.getCount() - getHeaderViewsCount() - getFooterViewsCount();
                if (adapterPosition < 0 || adapterPosition >= count) {
                    return;
                }
                listener.onItemClick(parent, view, adapterPosition, id);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (mFirstVisibleItem == 0 && mState != REFRESHING) {
                    mTracking = true;
                    mStartY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that reaches the top mid-gesture starts tracking there, so the header
                // moves only by the distance pulled after that point.
                if (!mTracking && mFirstVisibleItem == 0 && mState != REFRESHING) {
                    mTracking = true;
                    mStartY = ev.getY();
                }
                if (mTracking && mState != REFRESHING) {
                    // Example: header height 120 and top padding 10; a 300 px drag gives offset
                    // 150, padding 40 and RELEASE_TO_REFRESH; a 100 px drag gives offset 50,
                    // padding -60 and PULL_TO_REFRESH.
                    int offset = (int) ((ev.getY() - mStartY) / RATIO);
                    if (offset > 0) {
                        setHeaderPadding(offset - mHeaderHeight + mHeaderTopPadding);
                        changeState(offset >= mHeaderHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
                    } else if (mState != DONE) {
                        changeState(DONE);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            // A cancelled gesture is handled like a lift: a pull past the header's height still
            // starts the refresh.
            case MotionEvent.ACTION_CANCEL:
                if (mState == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    if (mRefreshListener != null) {
                        mRefreshListener.onRefresh();
                    }
                } else if (mState == PULL_TO_REFRESH) {
                    changeState(DONE);
                }
                mTracking = false;
                break;
            default:
                break;
        }
        // Every event still goes to ListView, so normal scrolling and clicks keep working.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Fires when scrolling stops with the last row, footers included, in view and at least one
        // row besides headers; it runs again each time scrolling stops there, until
        // setCanLoadMore(false).
        if (scrollState == SCROLL_STATE_IDLE && mCanLoadMore && mRefreshListener != null
                && getCount() > getHeaderViewsCount()
                && getLastVisiblePosition() == getCount() - 1) {
            mRefreshListener.onLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mFirstVisibleItem = firstVisibleItem;
    }

    private void changeState(int state) {
        mState = state;
        switch (state) {
            case PULL_TO_REFRESH:
                mProgress.setVisibility(View.GONE);
                mStateText.setText("下拉刷新");
                break;
            case RELEASE_TO_REFRESH:
                mProgress.setVisibility(View.GONE);
                mStateText.setText("松开刷新");
                break;
            case REFRESHING:
                // While refreshing, the header is held fully shown at its own padding, and touches
                // no longer move it.
                setHeaderPadding(mHeaderTopPadding);
                mProgress.setVisibility(View.VISIBLE);
                mStateText.setText("正在刷新...");
                break;
            case DONE:
            default:
                setHeaderPadding(-mHeaderHeight);
                mProgress.setVisibility(View.GONE);
                mStateText.setText("下拉刷新");
                break;
        }
    }

    /**
     * The header's full height, with its own top padding.
     */
    private void measureHeader() {
        // The padding is set back to its real value first so the measured height includes it;
        // UNSPECIFIED specs give the header's natural height.
        setHeaderPadding(mHeaderTopPadding);
        mHeader.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        mHeaderHeight = mHeader.getMeasuredHeight();
    }

    private void setHeaderPadding(int top) {
        mHeader.setPadding(mHeader.getPaddingLeft(), top, mHeader.getPaddingRight(),
                mHeader.getPaddingBottom());
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
