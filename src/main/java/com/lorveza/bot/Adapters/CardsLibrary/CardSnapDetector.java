/*
 * Watches a RecyclerView laid out by CardSliderLayoutManager and tells a single listener which
 * card became active once scrolling settles. Construction casts the view's layout manager, can
 * attach a CardSnapHelper, posts a one-time START report and registers a scroll listener that
 * compares the manager's active position with the stored one when scrolling goes idle.
 * snappedPosition and lastPosition are shared by the posted task, the listener and
 * setStartPosition, so setStartPosition and setCardSnapListener take effect for the START report
 * only if called before that posted task runs.
 */
package com.lorveza.bot.Adapters.CardsLibrary;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CardSnapDetector {


    /**
     * Direction of a reported change: DOWN when the new position is greater than the previous one,
     * UP when it is smaller, START for the first report after setup.
     */
    public enum Status {
        UP,
        DOWN,
        START
    }

    private CardSliderLayoutManager layoutManager;
    private int snappedPosition = 0;
    private int lastPosition;
    private RecyclerView recyclerView;
    private CardSnapDetectorCallback callback;

    public CardSnapDetector(RecyclerView recycler) {
        this.recyclerView = recycler;
        init(false);
    }


    public CardSnapDetector(RecyclerView recycler, boolean snap) {
        this.recyclerView = recycler;
        init(snap);
    }

    /**
     * With a null view nothing is set up and layoutManager stays null; a layout manager of another
     * type fails the cast here.
     */
    private void init(boolean snap) {
        if (recyclerView != null) {
            layoutManager = (CardSliderLayoutManager) recyclerView.getLayoutManager();
            if (snap) {
                CardSnapHelper helper = new CardSnapHelper();
                helper.attachToRecyclerView(recyclerView);
            }
            // Posted so it runs after the current message, giving callers time to set a start
            // position and listener first.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if ((layoutManager != null) && (layoutManager.isReverseStart())) {
                        // Only a still-zero position is replaced, so a start set through
                        // setStartPosition survives; with 5 items both positions become 4.
                        if ((snappedPosition == 0) && (recyclerView.getAdapter() != null)) {
                            snappedPosition = recyclerView.getAdapter().getItemCount() - 1;
                            lastPosition = snappedPosition;
                        }
                        recyclerView.scrollToPosition(snappedPosition);
                    }
                    if (callback != null)
                        callback.Snapped(layoutManager.findViewByPosition(snappedPosition), Status.START, lastPosition, snappedPosition);
                }
            });
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Mid-scroll states are ignored; e.g. an active card moving from 2 to 4
                    // reports DOWN with (2, 4), and from 4 to 1 reports UP with (4, 1).
                    if ((newState == RecyclerView.SCROLL_STATE_IDLE) && (layoutManager != null)) {
                        int position = layoutManager.getActiveCardPosition();
                        if (position != snappedPosition) {
                            lastPosition = snappedPosition;
                            snappedPosition = position;
                            if (snappedPosition > lastPosition) {
                                if (callback != null)
                                    callback.Snapped(layoutManager.findViewByPosition(snappedPosition), Status.DOWN, lastPosition, snappedPosition);
                            } else {
                                if (callback != null)
                                    callback.Snapped(layoutManager.findViewByPosition(snappedPosition), Status.UP, lastPosition, snappedPosition);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Setting both keeps the first idle scroll from seeing a change against a stale previous
     * position.
     */
    public void setStartPosition(int position) {
        snappedPosition = position;
        lastPosition = position;
    }

    public void setCardSnapListener(CardSnapDetectorCallback callback) {
        this.callback = callback;
    }

    /**
     * The view comes from findViewByPosition and can be null when that position is not laid out.
     */
    public interface CardSnapDetectorCallback {
        public void Snapped(View view, Status status, int lastposition, int currentposition);
    }
}
