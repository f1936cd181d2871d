/*
 * Snap helper for CardSliderLayoutManager that picks where a fling should land and how far to
 * scroll so a card lines up with the active slot. findTargetSnapPosition turns the fling distance
 * into a jump of at most three cards along the manager's orientation, findSnapView hands back the
 * manager's top view, and calculateDistanceToFinalSnap measures the offset from the active card's
 * edge. createSnapScroller relies on the RecyclerView stored during attachToRecyclerView.
 */
package com.lorveza.bot.Adapters.CardsLibrary;

import android.graphics.PointF;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.security.InvalidParameterException;

public class CardSnapHelper extends LinearSnapHelper {

    private RecyclerView recyclerView;

    /**
     * The type check runs after the superclass has attached, and the view is stored only when the
     * check passes.
     */
    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        super.attachToRecyclerView(recyclerView);
        if (recyclerView != null && !(recyclerView.getLayoutManager() instanceof CardSliderLayoutManager)) {
            throw new InvalidParameterException(
                    "LayoutManager must be instance of CardSliderLayoutManager");
        }

        this.recyclerView = recyclerView;
    }


    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager lm, int velocityX, int velocityY) {
        // The manager's mOrientation field chooses the axis, so both velocity components are
        // passed on and each branch reads only its own.
        CardSliderLayoutManager manager = ((CardSliderLayoutManager) lm);
        if (manager.mOrientation == RecyclerView.VERTICAL)
            return findSnappedVertical(manager, lm, velocityX, velocityY);
        else
            return findSnappedHorizontal(manager, lm, velocityX, velocityY);
    }

    private int findSnappedVertical(CardSliderLayoutManager manager, RecyclerView.LayoutManager lm,
            int velocityX, int velocityY) {
        int itemCount = manager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        PointF vector =
                ((RecyclerView.SmoothScroller.ScrollVectorProvider) lm)
                        .computeScrollVectorForPosition(itemCount - 1);
        if (vector == null) {
            return RecyclerView.NO_POSITION;
        }
        int deltaJump;


        // Converts the fling's y distance into whole cards, rounding toward zero: with card height
        // 100, 250 gives 2, -350 gives -3 and 900 gives 9.
        int distance = calculateScrollDistance(velocityX, velocityY)[1];
        deltaJump = (distance > 0)
                ? (int) Math.floor(distance / manager.getCardHeight())
                : (int) Math.ceil(distance / manager.getCardHeight());
        // Caps the jump at three cards while keeping its sign, so 9 becomes 3 and -5 becomes -3.
        deltaJump = Integer.signum(deltaJump) * Math.min(3, Math.abs(deltaJump));

        // A negative y in the vector toward the last item means later items lie upward, so the
        // jump direction is flipped.
        if (vector.y < 0) {
            deltaJump = -deltaJump;
        }

        // A fling shorter than one card yields NO_POSITION, which makes the base SnapHelper skip
        // the fling snap.
        if (deltaJump == 0) {
            return RecyclerView.NO_POSITION;
        }

        int currentPosition = manager.getActiveCardPosition();
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        // Out-of-range targets are rejected, not clamped: active 4 plus a jump of 3 with 6 items
        // gives 7, which returns NO_POSITION.
        int targetPos = currentPosition + deltaJump;
        if (targetPos < 0 || targetPos >= itemCount) {
            return RecyclerView.NO_POSITION;
        }
        return targetPos;
    }

    private int findSnappedHorizontal(CardSliderLayoutManager manager, RecyclerView.LayoutManager lm,
            int velocityX, int velocityY) {
        int itemCount = manager.getItemCount();
        if (itemCount == 0) {
            return RecyclerView.NO_POSITION;
        }

        PointF vector =
                ((RecyclerView.SmoothScroller.ScrollVectorProvider) lm)
                        .computeScrollVectorForPosition(itemCount - 1);
        if (vector == null) {
            return RecyclerView.NO_POSITION;
        }
        int deltaJump;


        // Same steps as the vertical case using the x distance, card width and vector.x; e.g.
        // width 200 and distance 450 give a jump of 2.
        int distance = calculateScrollDistance(velocityX, velocityY)[0];
        deltaJump = (distance > 0)
                ? (int) Math.floor(distance / manager.getCardWidth())
                : (int) Math.ceil(distance / manager.getCardWidth());
        deltaJump = Integer.signum(deltaJump) * Math.min(3, Math.abs(deltaJump));

        if (vector.x < 0) {
            deltaJump = -deltaJump;
        }

        if (deltaJump == 0) {
            return RecyclerView.NO_POSITION;
        }

        int currentPosition = manager.getActiveCardPosition();
        if (currentPosition == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION;
        }

        int targetPos = currentPosition + deltaJump;
        if (targetPos < 0 || targetPos >= itemCount) {
            return RecyclerView.NO_POSITION;
        }
        return targetPos;
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager lm) {
        // The snap target is always the manager's top view, not the view nearest the centre as in
        // LinearSnapHelper.
        return ((CardSliderLayoutManager) lm).getTopView();
    }

    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager lm, @NonNull View targetView) {
        CardSliderLayoutManager manager = ((CardSliderLayoutManager) lm);
        if (manager.mOrientation == RecyclerView.VERTICAL) {
            // Vertical case: a top edge above the active slot's midpoint snaps back, one past it
            // snaps to the slot's end; with active top 100 and height 100, a top at 180 gives 180
            // - 200 + 1 = -19.
            int crtScrollY = manager.getDecoratedTop(targetView);
            int startScrollY = manager.getActiveCardTop();
            int halfScrollY = manager.getActiveCardTop() + manager.getCardHeight() / 2;
            int endScrollY = manager.getActiveCardTop() + manager.getCardHeight();

            int[] out = new int[]{0, 0};

            if (crtScrollY < halfScrollY) {
                int pos = manager.getPosition(targetView);
                int activePos = manager.getActiveCardPosition();
                // When the target is a different card, the distance is whole cards: active 5 and
                // target 3 with height 100 give -200.
                if (pos != activePos) {
                    out[1] = -(activePos - pos) * manager.getCardHeight();
                } else {
                    out[1] = crtScrollY - startScrollY;
                }
            } else {
                out[1] = crtScrollY - endScrollY + 1;
            }
            return out;
        } else {
            // Horizontal mirror using left edges and card width; e.g. active left 50, width 200
            // and a left edge at 120 (before the 150 midpoint, same card) give 70.
            int crtScrollX = manager.getDecoratedLeft(targetView);
            int startScrollX = manager.getActiveCardLeft();
            int halfScrollX = manager.getActiveCardLeft() + manager.getCardWidth() / 2;
            int endScrollX = manager.getActiveCardLeft() + manager.getCardWidth();

            int[] out = new int[]{0, 0};
            if (crtScrollX < halfScrollX) {
                int pos = manager.getPosition(targetView);
                int activePos = manager.getActiveCardPosition();
                if (pos != activePos) {
                    out[0] = -(activePos - pos) * manager.getCardWidth();
                } else {
                    out[0] = crtScrollX - startScrollX;
                }
            } else {
                out[0] = crtScrollX - endScrollX + 1;
            }
            return out;
        }
    }

    /**
     * Uses the view stored in attachToRecyclerView, which is null if the helper was never attached
     * to a non-null view.
     */
    @Override
    protected LinearSmoothScroller createSnapScroller(@NonNull RecyclerView.LayoutManager lm) {
        return ((CardSliderLayoutManager) lm).getSmoothScroller(recyclerView);
    }
}
