/*
 * Shows a popup card with an icon positioned above or below an anchor view, and tracks the finger
 * on that anchor to tell whether it is released over the popup. showPopUp converts the dp sizes to
 * pixels, dismisses any earlier window, inflates and styles the layout, and chooses the top or
 * bottom side. It then stores the popup's bounds in fields and installs a touch listener on the
 * anchor. That listener reports each touch as over or not over the item through
 * PopupTouchCallbacks. On release it may click the card, then lets PopupControl decide whether to
 * dismiss. The setters are read during showPopUp, so they must be called before it.
 */
package com.lorveza.bot.Views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.lorveza.bot.R;
import com.lorveza.bot.Util.LorvezaTools;

public class CustomPopup {
    private PopupWindow popupWindow;

    /**
     * Parsed with Color.parseColor in prepareView, so it must be in a format that method accepts.
     */
    private String color = "#30ffffff";

    /**
     * Any model Glide can load, such as a resource id, a URL string or a Drawable.
     */
    private Object icon = R.drawable.keyboard_icon;

    /**
     * Anchor position on screen, filled by parentXT during prepareView; only screenX is used for
     * placement.
     */
    private float screenX = 0;
    private float screenY = 0;
    private int pLeft;
    /**
     * Hit-test bounds of the popup, compared against adjusted touch coordinates in myTouch. They
     * are set by showTop or showBottom.
     */
    private int xLeft;
    private int xRight;
    private int yBottom;
    private int yTop;
    private int pBottom = 0;
    private int pTop = 0;
    /**
     * Replaced on each showPopUp by the pixel value of the dp size passed in.
     */
    private int popupWidth = 150;
    private int popupHeight = 150;

    private View.OnClickListener clickListener;

    private CardView cardView;

    private View rootView;

    private PopupControl popupControlListener;

    private PopupTouchCallbacks popupTouchCallbacks;


    /**
     * Vertical gap in pixels. It is subtracted when showing on top, added when showing below, and
     * added to both stored y bounds.
     */
    private int offset = 0;

    private boolean isOnTop = false;


    public void showPopUp(View parentView, int width, int height) {

        setPopUp(parentView, width, height, 0);

    }

    public void showPopUp(View parentView, int width, int height, int yOffset) {

        setPopUp(parentView, width, height, yOffset);

    }

    /**
     * prepareView must run before showTop or showBottom, because it fills screenX, rootView and
     * cardView. The window is created focusable.
     */
    private void setPopUp(View parentView, int width, int height, int yOffset) {
        popupHeight = LorvezaTools.dpToPx(height);
        popupWidth = LorvezaTools.dpToPx(width);
        offset = LorvezaTools.dpToPx(yOffset);
        // Closes any popup still showing from an earlier call, so only one window is open at a
        // time.
        dismiss();
        popupWindow = new PopupWindow(prepareView(parentView), popupWidth, popupHeight, true);

        // Chooses the top side when there is more than a popup height of room. getBottom and
        // getHeight are relative to the anchor's parent. For example, bottom 800, height 100,
        // offset 0 and a 150px popup give 700 > 150, so the popup goes on top.
        if (parentView.getBottom() - (offset + parentView.getHeight()) > popupHeight) {
            isOnTop = true;
            showTop(parentView);
        } else {
            isOnTop = false;
            showBottom(parentView);
        }

        // Replaces any touch listener already on the anchor. It stays attached after the popup is
        // dismissed.
        myTouch(parentView);

        if (clickListener != null) {
            cardView.setOnClickListener(clickListener);
        }
    }


    public void dismiss() {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }


    /**
     * onPopupCreating receives the freshly inflated view before the icon and background color are
     * applied, so those two settings override anything the callback sets on them.
     */
    private View prepareView(View parentView) {
        LayoutInflater layoutInflater = (LayoutInflater) parentView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_action_layout, null, false);
        rootView = popupView;
        if (popupControlListener != null) {
            popupControlListener.onPopupCreating(popupView);
        }
        CardView cv = popupView.findViewById(R.id.popupOne);
        ImageView imageView = popupView.findViewById(R.id.popupImage);

        Glide.with(popupView.getContext()).load(icon).into(imageView);

        cv.setCardBackgroundColor(Color.parseColor(color));

        cardView = cv;

        parentXT(parentView);

        return popupView;
    }

    private void parentXT(View anchorView) {
        int[] locations = new int[2];
        anchorView.getLocationOnScreen(locations);
        screenX = locations[0];
        screenY = locations[1];
    }

    /**
     * Centers the popup on the anchor: screenX 100, anchor width 300 and popup width 150 give
     * pLeft 175. The window is placed half a popup height above the anchor's top, less the offset.
     */
    private void showTop(View anchorView) {

        pLeft = (int) screenX + ((anchorView.getWidth() - popupWidth) / 2);

        pTop = anchorView.getTop() + popupHeight + anchorView.getHeight();
        pBottom = pTop - popupHeight;

        int dropDown = anchorView.getTop() - (popupHeight / 2);

        popupWindow.showAtLocation(anchorView, Gravity.START | Gravity.TOP, pLeft, dropDown - offset);


        if (popupControlListener != null) {
            popupControlListener.onPopupStart(rootView);
        }

        xLeft = pLeft;
        xRight = xLeft + popupWidth;
        yTop = pTop + offset;
        yBottom = pBottom + offset;


    }

    /**
     * Same horizontal centering as showTop. Vertically, the window is placed half a popup height
     * below the anchor's bottom, plus the offset.
     */
    private void showBottom(View anchorView) {

        pLeft = (int) screenX + ((anchorView.getWidth() - popupWidth) / 2);

        pTop = anchorView.getBottom() + popupHeight;
        pBottom = pTop - popupHeight;

        int dropDown = anchorView.getBottom() + (popupHeight / 2);

        popupWindow.showAtLocation(anchorView, Gravity.START | Gravity.TOP, pLeft, dropDown + offset);


        if (popupControlListener != null) {
            popupControlListener.onPopupStart(rootView);
        }

        xLeft = pLeft;
        xRight = xLeft + popupWidth;
        yTop = pTop + offset;
        yBottom = pBottom + offset;


    }


    /**
     * Measures each touch against the stored bounds. pressedX adds the anchor's left edge to the
     * touch x. pressedY is the touch y minus the anchor's bottom, which is negative inside the
     * anchor; on the top side its absolute value is taken instead.
     */
    private void myTouch(View anchorView) {


        anchorView.setOnTouchListener(new View.OnTouchListener() {

            // Holds the result of the latest touch event, so ACTION_UP uses the position from that
            // final event.
            boolean isInArea = false;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int pressedX = (int) event.getX() + v.getLeft();
                int pressedY = (int) event.getY() - v.getBottom();

                if (isOnTop) {
                    pressedY = Math.abs((int) event.getY() - v.getBottom());
                }

                if (pressedX >= xLeft && pressedX <= xRight) {
                    if (pressedY >= yBottom && pressedY <= yTop) {
                        isInArea = true;
                        if (popupTouchCallbacks != null)
                            popupTouchCallbacks.onTouchOverItem(rootView);
                    } else {
                        isInArea = false;
                        if (popupTouchCallbacks != null)
                            popupTouchCallbacks.onTouchNotOverItem(rootView);
                    }
                } else {
                    isInArea = false;
                    if (popupTouchCallbacks != null)
                        popupTouchCallbacks.onTouchNotOverItem(rootView);
                }

                // On release, the card is clicked only if a click listener is set and the finger
                // ended inside the bounds. The popup is then dismissed unless onPopupDismiss
                // returns true.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    boolean user = false;
                    if (clickListener != null && cardView != null && isInArea) {
                        cardView.performClick();
                        user = true;
                    }

                    if (popupControlListener != null) {
                        if (!popupControlListener.onPopupDismiss(rootView,user))
                            dismiss();
                    } else {
                        dismiss();
                    }

                }


                // Returning false leaves the event unconsumed, so the anchor's own touch handling
                // still runs.
                return false;
            }
        });
    }


    //Setters


    public void setBubbleBackgroundColor(String color) {
        this.color = color;
    }

    /**
     * Read at the next showPopUp; it does not change a popup that is already showing.
     */
    public void setBubbleIcon(Object icon) {
        this.icon = icon;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setPopupControlListener(PopupControl popupControlListener) {
        this.popupControlListener = popupControlListener;
    }

    public void setPopupTouchCallbacks(PopupTouchCallbacks popupTouchCallbacks) {
        this.popupTouchCallbacks = popupTouchCallbacks;
    }

    /**
     * Order of calls: onPopupCreating during inflation, onPopupStart right after the window is
     * shown, and onPopupDismiss when the finger is lifted on the anchor.
     */
    public interface PopupControl {

        /**
         * called after the popup view is inflated
         */
        void onPopupCreating(View popView);

        /**
         * notify view that will be shown
         */
        void onPopupStart(View popView);

        /**
         * notify view that will be hidden
         * return <code>false</code> to dismiss
         */
        boolean onPopupDismiss(View popView,boolean clicked);

    }

    /**
     * Called on every touch event the anchor receives, not only when the state changes, and also
     * after the popup has been dismissed.
     */
    public interface PopupTouchCallbacks {
        void onTouchOverItem(View popView);

        void onTouchNotOverItem(View popView);
    }

}
