/*
 * Shows a list of cards, received through the fragment arguments, in a grid and reports taps to
 * the hosting activity. onCreateView reads the arguments and picks a row layout and column count
 * from the list type. It then applies the theme colours, and for type 2 it measures the first cell
 * so the grid can be sized to fit its columns and centred. Tapping a cell passes the view, the
 * position, that card's first button extra and the whole list to the activity's listener. The
 * close button and the close area both remove the fragment with a slide animation, and the
 * keyboard is hidden on every resume.
 */
package com.lorveza.bot.Fragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.lorveza.bot.Adapters.GridView_Adapter;
import com.lorveza.bot.Models.Cards_Data;
import com.lorveza.bot.MyListeners.Listeners;
import com.lorveza.bot.R;
import com.lorveza.bot.Theme.Theme;
import com.lorveza.bot.Theme.ThemeModel;

import java.util.ArrayList;

public class MenuCards_Fragment extends Fragment {

    public GridView gridView;
    private ArrayList<Cards_Data> list;
    public GridView_Adapter adapter;
    private MenuCards_Fragment fragment;
    /**
     * List type read from "listType": 1 keeps the default row layout and XML grid settings, while
     * 2 switches to menu_card2_layout with computed columns and width.
     */
    private int type = 1;
    private int layout_2 = R.layout.lost_cards_row_layout;
    private ThemeModel themeModel;
    private RelativeLayout main;
    /**
     * Column count used by setGridViewSpaces to work out the grid width; it stays 3 unless the
     * list type is 2.
     */
    private int culomsNum =3;
    /**
     * Read from "BackgroundType" and used by SetGridBackground only when the theme gives no menu
     * background colour.
     */
    private int background_type=-1;
    private ImageView closeSpace, closeButton;

    /**
     * A measure spec with no limit, so a measured cell reports its natural size.
     */
    private static final int UNBOUNDED = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    private Listeners.SetOnMenuCardClickListener senOnMenuCardClickListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host activity does not implement the
        // listener, so every host must implement it.
        senOnMenuCardClickListener = (Listeners.SetOnMenuCardClickListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_menu_cards, container, false);

        gridView = view.findViewById(R.id.cards_gridview);
        closeSpace = view.findViewById(R.id.cards_close_fragment);
        closeButton = view.findViewById(R.id.menuCards_close);
        main = view.findViewById(R.id.cards_main_layout);
        // Empty default used when no arguments are passed; otherwise it is replaced by the
        // "cardsArray" list.
        list= new ArrayList<Cards_Data>();
        themeModel  =  Theme.getInstance().getThemeModel();

        boolean hideCloseBtn = false;

        if(getArguments()!=null){
            list=getArguments().getParcelableArrayList("cardsArray");
            type = getArguments().getInt("listType", 1);
            background_type=getArguments().getInt("BackgroundType",-1);
            hideCloseBtn = getArguments().getBoolean("HideCloseBtn", false);

            // Hiding the button also disables the close area, so the grid cannot be dismissed by a
            // tap.
            if(hideCloseBtn){
                closeButton.setVisibility(View.GONE);
                closeSpace.setEnabled(false);
            }
            else {
                closeButton.setVisibility(View.VISIBLE);
                closeSpace.setEnabled(true);
            }
        }

        if(type == 2) {
            layout_2 = R.layout.menu_card2_layout;
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setVerticalSpacing((int) pxFromDp(getContext(), 15));
            // For example, 5 cards give 4 columns and 2 cards give 2 columns, so short lists fill
            // their row without empty columns.
            if (list.size() > 3) {
                culomsNum = 4;
                gridView.setNumColumns(4);
            } else {
                culomsNum=list.size();
                gridView.setNumColumns(list.size());
            }
        }
        SetGridBackground(background_type);

        adapter = new GridView_Adapter(getContext(),layout_2, list);
        gridView.setAdapter(adapter);
        // Type 2 later overrides this with a transparent background in setGridViewSpaces.
        gridView.setBackgroundColor(Color.parseColor(themeModel.getColors().getCardColors().getMenuCardBackground()));

        // This must run after setAdapter because it asks the adapter for the first cell's view.
        if(type == 2) {
            setGridViewSpaces();
        }

        // Kept so the click listeners can name this fragment in their remove transactions.
        fragment=this;

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (senOnMenuCardClickListener != null) {
                    // Each tapped card must have at least one button, because the first button's
                    // extra is sent as the selection key.
                    String pos=list.get(position).getButtons_list().get(0).getExtra();
                    senOnMenuCardClickListener.OnMenuCardClick(view, position, pos, list);
                }
            }
        });


        closeSpace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getActivity() != null){
                    getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up,R.anim.slide_down).remove(fragment).commit();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (getActivity() != null){
                    getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up,R.anim.slide_down).remove(fragment).commit();
                }
            }
        });
        return view;
    }

    private void SetGridBackground(int background_type) {

        // A non-empty theme colour always wins. Otherwise -1 gives the default drawable, 1 gives
        // black, and any other value leaves the background as it is.
        if (!themeModel.getColors().getCardColors().getMenuBackgroundColor().isEmpty())
            main.setBackgroundColor(Color.parseColor(themeModel.getColors().getCardColors().getMenuBackgroundColor()));
        else{
            if (background_type==-1)
                main.setBackgroundResource(R.drawable.default_background);
            else if (background_type==1)
                main.setBackgroundResource(android.R.color.black);


        }
    }

    private void setGridViewSpaces() {

        // The first cell's natural width is taken as the width of every column.
        View view1 = adapter.getView(0,null,gridView);
        view1.measure(UNBOUNDED, UNBOUNDED);
        int width1 = view1.getMeasuredWidth();
        // For example, a 200px cell at density 2 becomes 200 + 52 = 252px, and with 4 columns the
        // grid is 1008px wide.
        width1 = width1+ (int) pxFromDp(getContext(),26);
        float GridWidth =  (width1)*culomsNum;

        gridView.setBackgroundColor(Color.TRANSPARENT);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) GridWidth , ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = 0;
        params.rightMargin = 0;
        params.topMargin = (int) pxFromDp(getContext(),50);
        params.bottomMargin = 0;
        // Centres the sized grid in the main relative layout, with a 50dp top margin.
        params.addRule(RelativeLayout.CENTER_IN_PARENT);


        gridView.setLayoutParams(params);
        gridView.invalidate();
    }


    public static float pxFromDp(final Context context, final float dp) {
        // For example, 15dp at density 3 gives 45px.
        return dp * context.getResources().getDisplayMetrics().density;
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // Falls back to a new View when nothing has focus, so the call still has a view to take a
        // window token from.
        if (view == null) view = new View(activity);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    @Override
    public void onResume() {
        super.onResume();
        // getActivity returns null once the fragment is detached, hence the guard.
        if (getActivity() != null){
            hideKeyboard(getActivity());
        }
    }
}
