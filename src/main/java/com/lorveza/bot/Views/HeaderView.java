/*
 * Builds the chat header inside a supplied LinearLayout: an optional avatar image, then either a
 * centered title and description or a horizontally scrolling row of tappable suggestion bubbles
 * taken from the theme's help list. setContent is the entry point. It wipes the parent and the
 * cached view fields, picks phone or tablet sizes, and creates the views in display order. It then
 * fills them, sums an estimated pixel height into totalHeight and reports it through the height
 * callback. The theme and the tablet flag are read once in the constructor, and bubble taps go out
 * through the callback held on ProfileData.
 */
package com.lorveza.bot.Views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.lorveza.bot.Models.ProfileData;
import com.lorveza.bot.Others.Options;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;
import com.lorveza.bot.Util.LorvezaTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HeaderView {

    /**
     * Chooses the header layout; setContent overrides it from the theme whenever the theme's help
     * list is non-empty.
     */
    public enum HeaderType {
        WithTitle,
        WithHelpList
    }

    private ImageView avatar;
    private TextView title;
    private CustomLightTextView description;
    private Activity activity;
    private LinearLayout parentView;
    /**
     * Pixel sum computed by setContent; zero until the first call.
     */
    private int totalHeight = 0;
    private int titleHeight;
    private int descriptionHeight;
    private ThemeModel themeModel;
    private boolean isTablet;
    /**
     * Optional; when null, setContent still computes totalHeight but notifies nobody.
     */
    private HeaderHeightCallback headerHeightChangeListener;
    private HeaderType headerType = HeaderType.WithTitle;
    /**
     * helpParent is the scroll view added to parentView and helpContainer is its horizontal row of
     * bubbles; both are non-null only between a WithHelpList setContent and the next clearAll.
     */
    private HorizontalScrollView helpParent;
    private LinearLayout helpContainer;

    public HeaderView(LinearLayout parentView, Activity activity) {
        this.parentView = parentView;
        this.activity = activity;
        themeModel = Theme.getInstance().getThemeModel();
        isTablet = LorvezaTools.isTablet(activity);
    }

    /**
     * Square avatar of w by w pixels, appended to parentView so it lands above anything created
     * later in the same setContent.
     */
    private void createAvatar(int w, int margin) {
        avatar = new ImageView(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w);
        lp.topMargin = margin;
        avatar.setLayoutParams(lp);
        parentView.addView(avatar);
    }

    /**
     * Text size is in sp and the margin in px; the side margins come from the theme's chat side
     * margin, which is also the width calculateHeight subtracts twice when measuring.
     */
    private void createTitle(int textSize, int margin) {

        title = new CustomNormalTextView(activity);

        // The theme flag swaps in the bold variant before any layout params are set, so only the
        // chosen view is configured and added.
        if (themeModel.getSizesAndMeasures().isHeaderTitleBold()) {
            title = new CustomBoldTextView(activity);
        }

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = LorvezaTools.dpToPx(themeModel.getSizesAndMeasures().getChatSideMargin());
        lp.rightMargin = LorvezaTools.dpToPx(themeModel.getSizesAndMeasures().getChatSideMargin());
        lp.topMargin = margin;
        title.setLayoutParams(lp);
        title.setGravity(Gravity.CENTER);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        title.setTextColor(Color.WHITE);
        parentView.addView(title);
    }

    /**
     * Same layout as the title plus a bottom margin; both margins arrive already in pixels.
     */
    private void createDescription(int textSize, int margin, int bottomMargin) {
        description = new CustomLightTextView(activity);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = LorvezaTools.dpToPx(themeModel.getSizesAndMeasures().getChatSideMargin());
        lp.rightMargin = LorvezaTools.dpToPx(themeModel.getSizesAndMeasures().getChatSideMargin());
        lp.topMargin = margin;
        lp.bottomMargin = bottomMargin;
        description.setLayoutParams(lp);
        description.setGravity(Gravity.CENTER);
        description.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        description.setTextColor(Color.WHITE);
        parentView.addView(description);
    }


    /**
     * Builds the scroll view and its row but does not attach them; setHelpList adds helpParent to
     * parentView after filling the row. The returned row is stored by setContent in the
     * helpContainer field, which the local of the same name shadows here.
     */
    private LinearLayout createFavoriteList() {

        helpParent = new HorizontalScrollView(activity);
        LinearLayout helpContainer = new LinearLayout(activity);

        LinearLayout.LayoutParams helpParentLayoutParam = new
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        helpParentLayoutParam.topMargin = LorvezaTools.dpToPx(10);
        helpParent.setLayoutParams(helpParentLayoutParam);

        helpContainer.setLayoutParams(helpParentLayoutParam);
        helpContainer.setOrientation(LinearLayout.HORIZONTAL);
        helpParent.addView(helpContainer);

        helpParent.setHorizontalScrollBarEnabled(false);

        return helpContainer;
    }


    /**
     * Builds one pill-shaped bubble: a card holding a horizontal row of an optional icon followed
     * by the text. bubbleHeight is in pixels and fixes the row height, and the corner radius is
     * derived from half of it.
     */
    private CardView createHelpListBubble(int textSize, int bubbleHeight, String text, Object stickyIcon) {

        CardView helperCard = new CardView(activity);
        LinearLayout helperCardContainer = new LinearLayout(activity);
        CustomNormalTextView bubbleText = new CustomNormalTextView(activity);
        ImageView iconImageView = new ImageView(activity);

        LinearLayout.LayoutParams helperCardContainerLayoutParam = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, bubbleHeight);

        helperCardContainer.setLayoutParams(helperCardContainerLayoutParam);
        helperCardContainer.setOrientation(LinearLayout.HORIZONTAL);

        helperCardContainerLayoutParam.leftMargin = LorvezaTools.dpToPx(4);
        helperCardContainerLayoutParam.rightMargin = LorvezaTools.dpToPx(4);

        helperCard.setLayoutParams(helperCardContainerLayoutParam);
        helperCard.setCardElevation(0f);
        helperCard.setRadius(LorvezaTools.dpToPx(bubbleHeight / 2));
        helperCard.setCardBackgroundColor(Color.parseColor("#6793C0"));

        bubbleText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        bubbleText.setText(text);
        bubbleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        bubbleText.setGravity(Gravity.CENTER);
        bubbleText.setTextColor(Color.WHITE);

        // With an icon, the icon is added first so it sits at the start, and the text's start
        // padding drops from 15dp to 10dp because the icon already has a 15dp start margin.
        if (stickyIcon != null) {

            bubbleText.setPaddingRelative(LorvezaTools.dpToPx(10), 0, LorvezaTools.dpToPx(15), 0);

            LinearLayout.LayoutParams iconImageViewLayoutParam = new LinearLayout.LayoutParams(LorvezaTools.dpToPx(23), LorvezaTools.dpToPx(23));
            iconImageViewLayoutParam.setMarginStart(LorvezaTools.dpToPx(15));
            iconImageView.setLayoutParams(iconImageViewLayoutParam);

            Glide.with(activity).load(stickyIcon).into(iconImageView);

            // SRC_ATOP tints the loaded icon's opaque pixels white to match the text, whatever the
            // source colors.
            iconImageView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);

            helperCardContainer.addView(iconImageView);

        } else {
            bubbleText.setPadding(LorvezaTools.dpToPx(15), 0, LorvezaTools.dpToPx(15), 0);
        }

        helperCardContainer.addView(bubbleText);

        helperCardContainer.setGravity(Gravity.CENTER);

        // Only the text view is clickable, not the icon or the card edges. The text is read at
        // click time and forwarded to the callback on ProfileData; taps are ignored when none is
        // set.
        bubbleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String bubbleClickedText = bubbleText.getText().toString();

                if (ProfileData.getInstance().helpListClickCallback != null) {
                    ProfileData.getInstance().helpListClickCallback.onHelpListItemClick(bubbleClickedText);
                }
            }
        });

        helperCard.addView(helperCardContainer);

        return helperCard;
    }

    /**
     * Affects only views that exist, so call it after setContent; a later setContent recreates
     * both views with white text. Color.parseColor throws IllegalArgumentException for an
     * unparseable string.
     */
    public void setTextColor(String colorHex) {

        if (title != null)
            title.setTextColor(Color.parseColor(colorHex));

        if (description != null)
            description.setTextColor(Color.parseColor(colorHex));
    }

    /**
     * Like the single-color form, but title and description get separate colors.
     */
    public void setTextColor(String colorHexTitle, String colorHexDescription) {

        if (title != null)
            title.setTextColor(Color.parseColor(colorHexTitle));

        if (description != null)
            description.setTextColor(Color.parseColor(colorHexDescription));
    }

    /**
     * Rebuilds the header from scratch. In WithTitle mode title and description are dereferenced,
     * so they must be non-null; an empty string skips that view and its margins. A null drawable
     * means no avatar and no image height in the total.
     */
    public void setContent(String title, String description, final Object drawable) {

        // Clearing first nulls every cached view, so each create branch below runs and views are
        // added to parentView in order: avatar, title, description, help row.
        clearAll();

        // Full display width in pixels, used as the width bound when measuring text.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int width = displaymetrics.widthPixels;

        //used sizes for non-tablet
        int imageSize = LorvezaTools.dpToPx(themeModel.getSizesAndMeasures().getHeaderImageSize());
        int headerImageTopMargin = LorvezaTools.dpToPx(themeModel.getSizesAndMeasures().getHeaderTopMargine());
        int titleTextSize = themeModel.getSizesAndMeasures().getHeaderTitleTextSize();
        int descriptionTextSize = themeModel.getSizesAndMeasures().getHeaderDescriptionTextSize();

        int titleMargin = LorvezaTools.dpToPx(20);
        int descriptionTopMargin = LorvezaTools.dpToPx(10);
        int descriptionBottomMargin = LorvezaTools.dpToPx(10);
        int listTextSize = 14;
        int favoriteListTopMargin = LorvezaTools.dpToPx(40);
        int favoriteListItemHeight = LorvezaTools.dpToPx(50);

//        if device is tablet use following sizes
        if (isTablet) {
            // On tablets the avatar grows by 40dp, both text sizes grow by 7 sp (a theme title
            // size of 18 becomes 25), the title and description margins double, bubbles become
            // 60dp tall with 19 sp text, and the list top margin halves to 20dp.
            imageSize += LorvezaTools.dpToPx(40);
            titleTextSize = themeModel.getSizesAndMeasures().getHeaderTitleTextSize() + 7;
            descriptionTextSize = themeModel.getSizesAndMeasures().getHeaderDescriptionTextSize() + 7;
            titleMargin = LorvezaTools.dpToPx(40);
            descriptionTopMargin = LorvezaTools.dpToPx(20);
            descriptionBottomMargin = LorvezaTools.dpToPx(20);
            listTextSize = 19;
            favoriteListTopMargin = LorvezaTools.dpToPx(20);
            favoriteListItemHeight = LorvezaTools.dpToPx(60);
        }

        //create avatar
        if (avatar == null) {
            // Without a drawable no ImageView is made and imageSize is zeroed, so the avatar adds
            // nothing to totalHeight; its top margin still counts.
            if (drawable != null)
                createAvatar(imageSize, headerImageTopMargin);
            else imageSize = 0;
        }

        // When the theme has a help list, the entry for the conversation language decides the
        // header type, replacing the default or a value passed to setHeaderType.
        if (themeModel.getColors().getHelpList() != null && themeModel.getColors().getHelpList().size() > 0) {
            headerType = themeModel.getColors().getHelpList(new Options(activity).getConversationLanguage()).getHeaderType();
        }

        // Local heights and margins feeding totalHeight; each margin is zeroed when its view is
        // skipped so it does not count.
        int titleH = 0;
        int descriptionH = 0;
        int titleMargins = titleMargin;
        int descriptionMargins = descriptionTopMargin + descriptionBottomMargin;

        if (headerType == HeaderType.WithTitle) {

            //create title
            if (this.title == null) {
                if (!title.isEmpty()) {
                    createTitle(titleTextSize, titleMargin);
                    // Measured after createTitle so the view already has its text size; the height
                    // depends on wrapping within the display width minus both side margins.
                    titleH = calculateHeight(this.title, title, LorvezaTools.dpToPx(themeModel.getSizesAndMeasures().getChatSideMargin()) * 2, width);
                } else {
                    titleMargins = 0;
                }
            } else {
                titleH = calculateHeight(this.title, title, LorvezaTools.dpToPx(themeModel.getSizesAndMeasures().getChatSideMargin()) * 2, width);
            }

            //create description
            if (this.description == null) {
                if (!description.isEmpty()) {
                    createDescription(descriptionTextSize, descriptionTopMargin, descriptionBottomMargin);
                    descriptionH = calculateHeight(this.description, description, LorvezaTools.dpToPx(themeModel.getSizesAndMeasures().getChatSideMargin()) * 2, width);
                } else {
                    descriptionMargins = 0;
                }
            } else {
                descriptionH = calculateHeight(this.description, description, LorvezaTools.dpToPx(themeModel.getSizesAndMeasures().getChatSideMargin()) * 2, width);
            }

            // The title layout has no help row, so the list terms drop out of totalHeight.
            favoriteListTopMargin = 0;
            favoriteListItemHeight = 0;

        } else if (headerType == HeaderType.WithHelpList) {

            // The help-list layout shows no title or description, so their margins leave the total
            // and titleH and descriptionH stay zero.
            titleMargins = 0;
            descriptionMargins = 0;

            if (this.description != null)
                this.description.setText("");

            if (this.title != null)
                this.title.setText("");

            this.helpContainer = createFavoriteList();
        }

        //set image
        setImage(drawable);

        //set new title
        setTitle(title);

        //set new description
        setDescription(description);

        // Runs last among the view steps so the help row is appended below the avatar; it does
        // nothing unless helpContainer was created above.
        setHelpList(listTextSize, favoriteListItemHeight);

        // For a phone WithTitle header with an avatar this is imageSize + image top margin + 20dp
        // + (10dp + 10dp) + the measured title and description heights, with both list terms
        // already zero.
        totalHeight = imageSize + headerImageTopMargin + titleMargins + descriptionMargins + titleH + descriptionH + favoriteListTopMargin + favoriteListItemHeight;

        checkIfOnlyImage();
    }

    private void setImage(Object drawable) {
        if (avatar != null)
            Glide.with(activity).load(drawable).into(avatar);
    }

    /**
     * Reports totalHeight minus stored heights chosen by which text views exist, plus 15dp of
     * padding; without a listener it does nothing.
     */
    private void checkIfOnlyImage() {
        int theHeight = totalHeight;

        if (headerHeightChangeListener != null) {

            if (title == null && description == null) {

                theHeight = totalHeight - (titleHeight + descriptionHeight);

            } else if (title != null && description == null) {

                theHeight = totalHeight - descriptionHeight;
            } else {
                theHeight = totalHeight - titleHeight;
            }

            headerHeightChangeListener.onUpdate(theHeight + LorvezaTools.dpToPx(15));
        }
    }

    private void setTitle(String title) {
        if (this.title != null) {
            this.title.setText(title);
        }
    }

    private void setDescription(String description) {
        if (this.description != null) {
            this.description.setText(description);
        }
    }

    /**
     * Reads the language-specific help list from the theme. The first entry is the head entry,
     * used only for the sticky bubble, and the rest are shuffled so each rebuild shows a different
     * selection; ≪ and ≫ are stripped from every label. Copying into a new ArrayList lets remove
     * and shuffle run without changing the theme's list.
     */
    private void setHelpList(int listTestSize, int listItemHeight) {

        if (helpContainer != null) {
            Options.languages conversationLang = (new Options(activity)).getConversationLanguage();
            List<String> helpTitles = new ArrayList<String>(themeModel.getColors().getHelpList(conversationLang).getHelpList());

            boolean isStickyBehavior = themeModel.getColors().getHelpList(conversationLang).isStickyItem();
            Object stickyImage = themeModel.getColors().getHelpList(conversationLang).getStickyIcon();

            String headBubble = helpTitles.get(0).replace("≪", "").replace("≫", "");
            helpTitles.remove(0);
            Collections.shuffle(helpTitles);

            // At most five bubbles, fewer for a shorter list. In sticky mode the first slot shows
            // the head entry with the sticky icon instead of the first shuffled entry.
            for (int i = 0; i < 5 && i < helpTitles.size(); i++) {
                String bubbleTitle = helpTitles.get(i).replace("≪", "").replace("≫", "");

                if (i == 0 && isStickyBehavior) {
                    helpContainer.addView(createHelpListBubble(listTestSize, listItemHeight, headBubble, stickyImage));
                } else {
                    helpContainer.addView(createHelpListBubble(listTestSize, listItemHeight, bubbleTitle, null));
                }
            }
            // The scroll view is attached only here, after all bubbles are in the row.
            parentView.addView(helpParent);
        }
    }

    /**
     * Nulling the view fields is what makes setContent create each view again; removing all
     * children of parentView detaches the old avatar as well.
     */
    private void clearAll() {

        if (helpContainer != null) {
            helpContainer.removeAllViews();
            helpContainer = null;
        }

        if (helpParent != null) {
            helpParent.removeAllViews();
            helpParent = null;
        }

        if (avatar != null) {
            avatar = null;
        }

        if (title != null) {
            title.setText("");
            title = null;
        }

        if (description != null) {
            description.setText("");
            description = null;
        }

        // Removes every child of parentView, including any not created by this class.
        if (parentView != null)
            parentView.removeAllViews();
    }

    /**
     * Null before setContent and whenever the matching element was skipped.
     */
    public TextView getTitle() {
        return title;
    }

    public CustomLightTextView getDescription() {
        return description;
    }

    public ImageView getAvatar() {
        return avatar;
    }

    /**
     * Pixel height from the last setContent, without the extra 15dp the listener receives.
     */
    public int getTotalHeight() {
        return totalHeight;
    }

    public void setHeightChangeListener(HeaderHeightCallback headerHeightChangeListener) {
        this.headerHeightChangeListener = headerHeightChangeListener;
    }

    public HeaderType getHeaderType() {
        return headerType;
    }

    public void setHeaderType(HeaderType headerType) {
        this.headerType = headerType;
    }


    /**
     * Sets the text, then measures with a width of at most displayWidth - horizontalDelta and an
     * unbounded height. With a 1080 px display and 48 px side margins the bound is 1080 - 96 = 984
     * px, so text that wraps to three lines reports three lines' height. The view keeps the text
     * afterwards.
     */
    public static int calculateHeight(TextView prototypeView, String charSequence, int horizontalDelta, int displayWidth) {
        prototypeView.setText(charSequence);
        prototypeView.measure(View.MeasureSpec.makeMeasureSpec(displayWidth - horizontalDelta, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return prototypeView.getMeasuredHeight();
    }


    /**
     * Receives the header height in pixels each time setContent runs, if registered.
     */
    public interface HeaderHeightCallback {
        void onUpdate(int height);
    }


}
