/*
 * Follows one touch sequence at a time on a ListView. ACTION_DOWN records the row under the
 * finger. ACTION_MOVE starts a sideways drag once the finger passes the touch slop moving more
 * across than down. ACTION_UP or ACTION_CANCEL snaps the row back and may report its position to
 * onDismiss. onTouchStart and onTouchEnd bracket each touch that began on a row. Every field is
 * reset at the next down.
 */
package com.lanlevel.common.listener;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * Lets a ListView row be swiped sideways to dismiss it. A swipe past a third of the row's width
 * dismisses the row when canDismiss allows; a tap that does not swipe still reaches the
 * ListView's item click.
 */
public class SwipeDismissListViewTouchListener implements View.OnTouchListener {

    public interface DismissCallbacks {
        boolean canDismiss(int position);

        /**
         * This listener always passes a single-element array holding the swiped row's adapter
         * position.
         */
        void onDismiss(ListView listView, int[] reverseSortedPositions);

        void onTouchStart();

        void onTouchEnd();
    }

    private final ListView listView;
    private final DismissCallbacks callbacks;
    /**
     * Smallest sideways distance, in pixels for this display, that can start a swipe.
     */
    private final int slop;
    private float downX, downY;
    private int downPosition = ListView.INVALID_POSITION;
    private View downView;
    private boolean swiping;

    public SwipeDismissListViewTouchListener(ListView listView, DismissCallbacks callbacks) {
        this.listView = listView;
        this.callbacks = callbacks;
        slop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                swiping = false;
                // pointToPosition gives an adapter position, and subtracting the first visible
                // position turns it into the child index getChildAt needs.
                downPosition = listView.pointToPosition((int) downX, (int) downY);
                downView = downPosition == ListView.INVALID_POSITION ? null
                        : listView.getChildAt(downPosition - listView.getFirstVisiblePosition());
                if (downView != null) callbacks.onTouchStart();
                // Returning false lets the ListView see the down event too, so taps and scrolling
                // still work.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (downView == null) return false;
                float deltaX = event.getX() - downX;
                // Example with slop 8: 20 across and 5 down starts a swipe, while 20 across and 30
                // down does not and the list scrolls instead.
                if (!swiping && Math.abs(deltaX) > slop && Math.abs(deltaX) > Math.abs(event.getY() - downY)) {
                    swiping = true;
                    // Once a swipe begins, the ListView and its parents stop taking the gesture as
                    // a vertical scroll.
                    listView.requestDisallowInterceptTouchEvent(true);
                }
                if (swiping) downView.setTranslationX(deltaX);
                // Moves are consumed only during a swipe, so the ListView handles all other moves
                // itself.
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean wasSwiping = swiping;
                if (swiping) {
                    // The row always slides back, and removing it is left to onDismiss.
                    downView.setTranslationX(0);
                    // Example: a 300-pixel-wide row needs more than 100 pixels of sideways travel.
                    boolean far = Math.abs(event.getX() - downX) > downView.getWidth() / 3f;
                    // A cancel never dismisses, however far the row was dragged.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && far
                            && callbacks.canDismiss(downPosition)) {
                        callbacks.onDismiss(listView, new int[]{downPosition});
                    }
                }
                swiping = false;
                if (downView != null) callbacks.onTouchEnd();
                downView = null;
                // Consuming the up event after a swipe keeps the ListView from also treating it as
                // an item click.
                return wasSwiping;
        }
        return false;
    }
}
