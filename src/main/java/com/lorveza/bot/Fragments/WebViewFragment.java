/*
 * Shows a WebView in a closable panel, loading either a map search for the first marker's location
 * or a video call URL, both taken from the fragment's arguments. onCreateView wires a client that
 * shows a loading bar while each page loads and hides it when done, enables JavaScript, then reads
 * the arguments. The close button, bound in onResume, removes the fragment with a slide animation.
 */
package com.lorveza.bot.Fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;

import com.lorveza.bot.Models.MarkersData;
import com.lorveza.bot.R;

import java.util.ArrayList;

public class WebViewFragment extends Fragment{

    private WebView webView;
    private ArrayList<MarkersData> markersList;
    private ImageView close;
    private WebViewFragment fragment;
    private ContentLoadingProgressBar loadingProgressBar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_web_view, container, false);

        fragment = this;

        webView = (WebView) view.findViewById(R.id.Map_webview);
        close = (ImageView) view.findViewById(R.id.webview_close);
        loadingProgressBar = (ContentLoadingProgressBar)view.findViewById(R.id.webviewLoading);

        // The page start and finish callbacks pair show with hide, so the bar is visible only
        // while a page loads.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                loadingProgressBar.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadingProgressBar.hide();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);

        GetArguments();

        return view;
    }

    private void GetArguments(){
        if (getArguments() != null) {
            if (getArguments().containsKey("MarkersList")) {
                markersList = new ArrayList<>();
                // The list read from the arguments replaces the empty list just made and may be
                // null, which the next check covers.
                markersList = getArguments().getParcelableArrayList("MarkersList");
                if (markersList != null && markersList.size() > 0) {
                    SetMapLocations(markersList);
                }
            }
            // Checked after the markers, so when both keys are present this second loadUrl runs
            // last and the call page replaces the map.
            if (getArguments().containsKey("VideoCallUrl")){
                OpenVideoCall(getArguments().getString("VideoCallUrl"));
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Bound again on each resume, replacing the earlier listener rather than adding a second
        // one.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity()!=null)
                getActivity().getSupportFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_up , R.anim.slide_down).remove(fragment).commit();
            }
        });
    }

    private void SetMapLocations(ArrayList<MarkersData> markersList){
        // Only the first marker is used, and its location string is appended to the query as is,
        // e.g. a location of "12.5,7.25" gives a query of q=12.5,7.25.
        String uri = markersList.get(0).getLocation();
        webView.loadUrl("http://maps.google.com/maps?q="+uri);
    }

    private void OpenVideoCall(String url){
        webView.loadUrl(url);
    }

}
