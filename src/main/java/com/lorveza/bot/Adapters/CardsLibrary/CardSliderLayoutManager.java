/*
 * Places equally sized cards edge to edge along one axis, keeping a single offset, scrolled, from
 * which every card's place is computed. onLayoutChildren measures the first card once to fix the
 * card size, clamps the offset and calls fill; each scroll changes the offset and calls fill
 * again, which rebuilds the visible children from scratch. The active card is the offset divided
 * by the card size, rounded, and computeScrollVectorForPosition and getSmoothScroller let a smooth
 * scroll reach a card from it.
 */
package com.lorveza.bot.Adapters.CardsLibrary;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lays the cards out one after another in a row (or a column when mOrientation is VERTICAL), each
 * the size the first card measures. The active card is the one nearest the start edge inside the
 * padding; CardSnapHelper snaps it there and pages from it.
 */
public class CardSliderLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    /**
     * Decides step, so it has to be set before the first layout.
     */
    int mOrientation = RecyclerView.HORIZONTAL;
    /**
     * When set, CardSnapDetector starts on the last card.
     */
    boolean reverseStart = false;
    /**
     * Measured only while either is 0, so afterwards they keep the first card's size even if cards
     * change.
     */
    private int cardWidth, cardHeight;
    /**
     * Pixels scrolled along the orientation: 0 shows the first card active.
     */
    private int scrolled = 0;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return mOrientation == RecyclerView.HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return mOrientation == RecyclerView.VERTICAL;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.getItemCount() == 0) {
            // With no items every view goes, and scrolled is kept for when items return.
            removeAndRecycleAllViews(recycler);
            return;
        }
        if (cardWidth == 0 || cardHeight == 0) {
            View first = recycler.getViewForPosition(0);
            measureChildWithMargins(first, 0, 0);
            cardWidth = getDecoratedMeasuredWidth(first);
            cardHeight = getDecoratedMeasuredHeight(first);
            recycler.recycleView(first);
        }
        // Clamping keeps the offset in range after the item count shrinks: 5 cards 300 px wide
        // allow 0 to 1200.
        scrolled = clamp(scrolled);
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public void scrollToPosition(int position) {
        // Not clamped here; the layout that requestLayout brings clamps it. Position 3 with 300 px
        // cards gives 900.
        scrolled = position * step();
        requestLayout();
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        if (getChildCount() == 0) return null;
        // Only the sign matters: a target before the active card gives -1 along the axis, any
        // other target, the active card included, gives 1.
        int direction = targetPosition < getActiveCardPosition() ? -1 : 1;
        return mOrientation == RecyclerView.HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    public boolean isReverseStart() {
        return reverseStart;
    }

    public int getActiveCardPosition() {
        if (step() == 0 || getItemCount() == 0) return RecyclerView.NO_POSITION;
        // A card becomes active once the scroll is at least half way to it: with 300 px cards, 440
        // gives 1.47 and card 1, 450 gives 1.5 and card 2.
        return Math.min(getItemCount() - 1, Math.round((float) scrolled / step()));
    }

    public int getCardWidth() {
        return cardWidth;
    }

    public int getCardHeight() {
        return cardHeight;
    }

    public int getActiveCardLeft() {
        return getPaddingLeft();
    }

    public int getActiveCardTop() {
        return getPaddingTop();
    }

    public View getTopView() {
        return findViewByPosition(getActiveCardPosition());
    }

    /**
     * Scrolls a card to the active place, the start edge inside the padding.
     */
    public LinearSmoothScroller getSmoothScroller(RecyclerView recyclerView) {
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_START;
            }

            @Override
            protected int getVerticalSnapPreference() {
                return SNAP_TO_START;
            }
        };
    }

    private int step() {
        return mOrientation == RecyclerView.HORIZONTAL ? cardWidth : cardHeight;
    }

    private int clamp(int offset) {
        return Math.max(0, Math.min(offset, (getItemCount() - 1) * step()));
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        // Before any layout there is nothing to scroll, so nothing is consumed.
        if (getChildCount() == 0) return 0;
        int old = scrolled;
        scrolled = clamp(scrolled + delta);
        fill(recycler);
        // Returns the distance actually applied, which RecyclerView compares with the request: at
        // 1150 of a 1200 limit, a delta of 100 returns 50.
        return scrolled - old;
    }

    /**
     * Lays out the cards that show: card p starts at the padding plus p cards, less the scroll.
     */
    private void fill(RecyclerView.Recycler recycler) {
        // Every attached view goes to scrap, the visible ones are taken back below, and whatever
        // stays in scrap is recycled at the end.
        detachAndScrapAttachedViews(recycler);
        int step = step();
        if (step == 0) return;
        boolean horizontal = mOrientation == RecyclerView.HORIZONTAL;
        int padding = horizontal ? getPaddingLeft() : getPaddingTop();
        int space = horizontal ? getWidth() : getHeight();
        // Skips cards wholly before the start, one card early: scrolled 900, padding 0 and 300 px
        // cards start at card 2, which lies at -300 and is skipped by the continue, so card 3 at 0
        // is the first added.
        for (int p = Math.max(0, (scrolled - padding) / step - 1); p < getItemCount(); p++) {
            int start = padding + p * step - scrolled;
            // Later cards start further on, so the first one past the far edge ends the loop.
            if (start >= space) break;
            if (start + step <= 0) continue;
            View view = recycler.getViewForPosition(p);
            addView(view);
            // Measured for its children, though it is laid out at cardWidth by cardHeight whatever
            // it measures.
            measureChildWithMargins(view, 0, 0);
            if (horizontal)
                layoutDecoratedWithMargins(view, start, getPaddingTop(), start + cardWidth, getPaddingTop() + cardHeight);
            else
                layoutDecoratedWithMargins(view, getPaddingLeft(), start, getPaddingLeft() + cardWidth, start + cardHeight);
        }
        // Iterates a copy because recycleView removes each view from the scrap list.
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }
}
