/*
 * Shows the details of one card in a dialog: an image loaded with Glide, a title, an HTML subtitle
 * and, below them, a horizontal row of that card's buttons. All values come from the arguments
 * bundle, where "cardposition" selects the card within "cardsArray". The button row is filled only
 * when a cards adapter was passed in through setCardsAdapter before the view is created.
 */
package com.lorveza.bot.Fragments;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lorveza.bot.Adapters.Cards_Buttons_RecyclerView_Adapter;
import com.lorveza.bot.Adapters.Cards_Recyclerview_Adapter;
import com.lorveza.bot.Models.Cards_Data;
import com.lorveza.bot.R;

import java.util.ArrayList;

public class mDialogFragment extends DialogFragment {

    private TextView textView , subtitle;
    private ImageView imageView;
    private ArrayList<Cards_Data> cardsList;
    private Cards_Recyclerview_Adapter cardsAdapter;
    private RecyclerView rv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_card_details, container, false);
        imageView = (ImageView) view.findViewById(R.id.dialog_cardImage);
        textView = (TextView) view.findViewById(R.id.dialog_cardTitle);
        subtitle = (TextView) view.findViewById(R.id.dialog_cardSubtitle);
        rv = (RecyclerView) view.findViewById(R.id.dialog_RecyclerView);

        cardsList = new ArrayList<>();

        // getArguments has to be non-null here, and the list read replaces the empty one made just
        // above.
        cardsList = getArguments().getParcelableArrayList("cardsArray");
        SetData(getArguments().getString("DialogImage", ""), getArguments().getString("DialogTitle", ""),getArguments().getString("dialogSubtitle", "") );
        // An empty card list skips the buttons row, which then keeps the visibility set in the
        // layout.
        if (cardsList.size() > 0)
            SetAdapter(rv, cardsAdapter, getArguments().getInt("cardposition", 0));

        return view;
    }

    /**
     * Must be called before the dialog's view is created, since onCreateView passes this field to
     * SetAdapter once and a null adapter leaves the button row empty.
     */
    public void setCardsAdapter(Cards_Recyclerview_Adapter adapter) {
        cardsAdapter = adapter;
    }

    /**
     * Repeats the loading done in onCreateView behind null checks on the activity and arguments,
     * using the adapter passed in.
     */
    private void GetArguments(RecyclerView rv, Cards_Recyclerview_Adapter cardsadapter){

        if (getActivity()!=null && getArguments()!=null){
            cardsList = getArguments().getParcelableArrayList("cardsArray");
            SetData(getArguments().getString("DialogImage", ""), getArguments().getString("DialogTitle", ""),getArguments().getString("dialogSubtitle", "") );
            if (cardsList.size() > 0)
                SetAdapter(rv, cardsadapter, getArguments().getInt("cardposition", 0));
        }
    }

    private void SetData(String image , String title , String subtitle){
        // An empty image string from the default is handed to Glide as is.
        Glide.with(getActivity()).load(image).into(imageView);
        textView.setText(title);

        // FROM_HTML_MODE_COMPACT needs API 24, so older versions use the one-argument fromHtml.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            this.subtitle.setText(Html.fromHtml(subtitle , Html.FROM_HTML_MODE_COMPACT));
        } else {
            this.subtitle.setText(Html.fromHtml(subtitle));
        }
    }
    private void SetAdapter(RecyclerView rv , Cards_Recyclerview_Adapter cardsadapter, int position){

        // Made visible before the adapter check, so with no cards adapter the row shows with
        // nothing in it.
        rv.setVisibility(View.VISIBLE);
        if (cardsadapter!= null){
            // setup inner buttons recycler
            Cards_Buttons_RecyclerView_Adapter adapter = new Cards_Buttons_RecyclerView_Adapter(getContext());
            RecyclerView.LayoutManager mLayoutManager5 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
            rv.setLayoutManager(mLayoutManager5);
            rv.setAdapter(adapter);
            // Every button of the card is added once; an empty button list adds nothing.
            if (cardsList.get(position).getButtons_list() != null) {
                // position has to be a valid index into cardsList, or get throws; a missing
                // "cardposition" gives 0, the first card.
                ArrayList buttons = new ArrayList<>();
                buttons.addAll(cardsList.get(position).getButtons_list());
                adapter.buttons_list.addAll(buttons);



                // The adapter's list is changed directly, so this call is what makes the row
                // redraw with the new buttons.
                adapter.notifyDataSetChanged();
            }
        }
    }

}
