/*
 * Shows a horizontally scrolling row for a ListAdapter and rebuilds its children from scratch on
 * every layout and scroll. fill walks the adapter from position 0, summing item widths cached in
 * widths. It adds only the items that overlap the visible window from scrollOffset to scrollOffset
 * plus the view width. Removed or merely measured views go to recycled and are offered back to the
 * adapter's getView. The gesture detector turns drags into scrollOffset changes and taps into item
 * clicks, and data changes clear the width cache and request a new layout.
 */
package dralelio.animalphotoframe.subfile;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayDeque;

/**
 * Shows its adapter's views side by side in one row that a drag scrolls sideways. Only the views
 * in sight are children; a tap on one calls the OnItemClickListener with its position.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    /** How far the row is scrolled, in px from its start. */
    private int scrollOffset;
    /** The adapter position of the first child. */
    private int firstPosition;
    /**
     * Measured width per adapter position, so items to the left of the window need not be measured
     * again on each fill.
     */
    private final SparseIntArray widths = new SparseIntArray();
    /**
     * Views no longer shown, handed back to the adapter as convertView.
     */
    private final ArrayDeque<View> recycled = new ArrayDeque<>();
    private final GestureDetector gestures;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            widths.clear();
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down is needed for the detector to report the scroll and tap
                // that follow.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which scrolls further into the
                // row. The start is clamped at 0 here, and the end in fill.
                scrollOffset = Math.max(0, scrollOffset + (int) distanceX);
                fill();
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        // Children are added in position order from firstPosition, so child i is
                        // that position plus i. Only x is tested, since the row has one line.
                        int position = firstPosition + i;
                        performItemClick(child, position, adapter.getItemId(position));
                        return true;
                    }
                }
                return false;
            }
        });
        // Quick taps on two items are two taps, not a double tap.
        gestures.setOnDoubleTapListener(null);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // Scroll position and caches are reset because the old widths and views belong to the old
        // adapter.
        scrollOffset = 0;
        widths.clear();
        recycled.clear();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    /** The row keeps no selection. */
    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fill();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestures.onTouchEvent(event);
        return true;
    }

    /** Lays out the views that the scroll offset brings into sight, reusing the ones it removes. */
    private void fill() {
        for (int i = 0; i < getChildCount(); i++) {
            recycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        int x = 0;
        int position = 0;
        for (; position < count && x < scrollOffset + getWidth(); position++) {
            int width = widths.get(position, -1);
            View child = null;
            if (width < 0) {
                child = obtain(position);
                // Views are measured just to learn their width; one that turns out to be off
                // screen goes to recycled below.
                width = child.getMeasuredWidth();
                widths.put(position, width);
            }
            // The item is visible if its right edge lies past scrollOffset.
            if (x + width > scrollOffset) {
                if (child == null) {
                    child = obtain(position);
                }
                if (getChildCount() == 0) {
                    firstPosition = position;
                }
                addViewInLayout(child, -1, child.getLayoutParams(), true);
                int childTop = (getHeight() - child.getMeasuredHeight()) / 2;
                // Placed relative to the scroll and centred vertically in the row.
                child.layout(x - scrollOffset, childTop, x - scrollOffset + width, childTop + child.getMeasuredHeight());
            } else if (child != null) {
                recycled.add(child);
            }
            x += width;
        }
        // Scrolled past the end: move back so that the last view ends at the right edge.
        if (position == count && x - scrollOffset < getWidth() && scrollOffset > 0) {
            // Items totalling 900px in a 400px row scrolled to 600 end at 300 < 400, so the offset
            // becomes 500 and the row is filled again. When everything fits, the offset becomes 0
            // and the recursion stops.
            scrollOffset = Math.max(0, x - getWidth());
            fill();
        }
    }

    private View obtain(int position) {
        // poll gives null when nothing is recycled, and the adapter then makes a new view.
        View child = adapter.getView(position, recycled.poll(), this);
        LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            child.setLayoutParams(params);
        }
        // A fixed width is kept exactly. Wrap or match widths are measured unconstrained, so the
        // view reports its natural width.
        int widthSpec = params.width >= 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // The height is the row's height, or a smaller fixed height. Negative wrap or match values
        // fall back to the row height.
        int height = params.height >= 0 ? Math.min(params.height, getHeight()) : getHeight();
        child.measure(widthSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        return child;
    }
}
