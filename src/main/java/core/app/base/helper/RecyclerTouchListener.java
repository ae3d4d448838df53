/*
 * A GestureDetector is fed the list's touch stream and decides between a tap and a long press.
 * Both results go through findHolder, which maps the event's position to the child under it and to
 * that child's ViewHolder, and then to the subclass's handler. The detector and the list are the
 * only state, and both are fixed at construction.
 */
package core.app.base.helper;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns taps and long presses on the items of a RecyclerView into onItemClick / onItemLongPress
 * with the item's ViewHolder. Touches outside any item are ignored; events are never consumed,
 * so scrolling and dragging go on as usual.
 */
public abstract class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {
    private final RecyclerView recyclerView;
    private final GestureDetector gestureDetector;

    public RecyclerTouchListener(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The detector is built once with the list's context; its callbacks run synchronously
        // inside the onTouchEvent calls below.
        this.gestureDetector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                RecyclerView.ViewHolder vh = findHolder(e);
                if (vh != null) {
                    onItemClick(vh);
                }
                // This value only becomes the detector's own return value, which both callers
                // below discard.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                RecyclerView.ViewHolder vh = findHolder(e);
                if (vh != null) {
                    onItemLongPress(vh);
                }
            }
        });
    }

    private RecyclerView.ViewHolder findHolder(MotionEvent e) {
        // Events reach this listener in the RecyclerView's coordinates, so x and y can be passed
        // straight through; a touch on padding or a gap between items finds no child and yields
        // null.
        View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
        return child == null ? null : recyclerView.getChildViewHolder(child);
    }

    public abstract void onItemClick(RecyclerView.ViewHolder vh);

    public abstract void onItemLongPress(RecyclerView.ViewHolder vh);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // The detector must see every event, the first down included, to recognise a tap or a long
        // press, so it is fed here.
        gestureDetector.onTouchEvent(e);
        // Returning false leaves the gesture to the list, so scrolling still works.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
