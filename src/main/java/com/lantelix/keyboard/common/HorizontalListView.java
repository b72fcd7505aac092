/*
 * Creates one child view for every adapter item each time the data changes and places the children
 * left to right with dividerWidth pixels between them. It scrolls by moving the whole group with
 * scrollTo and does not recycle views. Every touch goes to the gesture detector. A drag changes
 * the scroll position, kept within the content width. A tap is hit-tested against the children and
 * reported through performItemClick. The registered observer rebuilds the children whenever the
 * adapter notifies a change.
 */
package com.lantelix.keyboard.common;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list that lays its adapter's items out in one row, scrolls sideways and reports taps to its
 * OnItemClickListener. Used for the suggestion bar.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter adapter;
    private Drawable divider;
    private int dividerWidth;
    private final GestureDetector gestureDetector;

    /**
     * Both a change and an invalidation rebuild every child, so a single notifyDataSetChanged on
     * the adapter is enough to refresh the row.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            refill();
        }

        @Override
        public void onInvalidated() {
            refill();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The largest scroll offset is the content width minus the visible width, floored
                // at 0, so a row narrower than the view never scrolls. Example: three 120 px
                // children with a 10 px divider give 390 px of content. In a 300 px view the limit
                // is 90, so a 30 px drag from offset 80 stops at 90.
                int max = Math.max(0, contentWidth() - getWidth());
                scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) distanceX)), 0);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect bounds = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(bounds);
                    // Hit rects come from the children's layout positions, which scrolling does
                    // not move. The tap's x is therefore shifted by getScrollX to land in the same
                    // coordinates.
                    if (bounds.contains((int) e.getX() + getScrollX(), (int) e.getY())) {
                        // The child index is reported as the adapter position, which holds because
                        // refill adds children in adapter order, one per item.
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                // A tap in a divider gap or past the last item selects nothing.
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter newAdapter) {
        // The old adapter is unregistered first, so its later notifications no longer rebuild this
        // view.
        if (adapter != null) {
            adapter.unregisterDataSetObserver(observer);
        }
        adapter = newAdapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // The scroll resets so that a new item set starts from its first item.
        scrollTo(0, 0);
        refill();
    }

    public void setDivider(Drawable drawable) {
        divider = drawable;
        invalidate();
    }

    public void setDividerWidth(int width) {
        dividerWidth = width;
        requestLayout();
    }

    /**
     * Selection is not supported: getSelectedView always returns null and setSelection ignores its
     * argument.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Drops all children and asks the adapter for a new view for each item, passing null as
     * convertView. The cost therefore grows with the item count on every refresh. addViewInLayout
     * with true skips a layout request for each child, and one requestLayout follows at the end. A
     * child without layout params gets wrap-content width and match-parent height.
     */
    private void refill() {
        removeAllViewsInLayout();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                addViewInLayout(child, -1, params != null ? params
                        : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
            }
        }
        requestLayout();
        invalidate();
    }

    private int contentWidth() {
        int width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // The divider width is added after every child, the last one included, so the scroll
            // limit leaves one divider-wide gap at the end.
            width += getChildAt(i).getMeasuredWidth() + dividerWidth;
        }
        return width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured with an unspecified width, so it takes its natural width, and
        // with exactly the row's measured height.
        int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Left edges add up from 0 and ignore the scroll offset, because scrollTo shifts the
            // whole group when it is drawn.
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth() + dividerWidth;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (divider != null && dividerWidth > 0) {
            // Only getChildCount() - 1 dividers are drawn, one in the gap to the right of each
            // child except the last.
            for (int i = 0; i < getChildCount() - 1; i++) {
                View child = getChildAt(i);
                divider.setBounds(child.getRight(), 0, child.getRight() + dividerWidth, getHeight());
                divider.draw(canvas);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Children never receive touches; everything goes to the detector. onDown returns true so
        // that the detector keeps getting the rest of each gesture.
        return gestureDetector.onTouchEvent(event);
    }
}
