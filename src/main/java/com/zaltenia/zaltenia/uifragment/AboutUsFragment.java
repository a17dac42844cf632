/*
 * Shows the About-us page inside a WebView, in a fragment that takes over the support action bar.
 * onCreateView inflates the layout, binds the views through ButterKnife and loads
 * CommonUtils.aboutUsUrl. It also turns on the action-bar up button and hides the tab host.
 * Pressing up undoes those action-bar changes and pops the whole back stack, and
 * configureActionBar is the shared switch for both directions.
 */
package com.zaltenia.zaltenia.uifragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.CommonUtils;

public class AboutUsFragment extends Fragment {
    @InjectView(R.id.webview)
    WebView webview;

    @InjectView(R.id.progress_bar)
    ProgressBar progressBar;

    public AboutUsFragment() {
        // Required empty public constructor
    }


    /**
     * When isEnable is true this sets the title and hides the tab host, and when false it shows
     * the tab host again. In both cases the home, up and title flags follow isEnable, and the
     * activity must be an AppCompatActivity with a support action bar.
     */
    private void configureActionBar(Boolean isEnable) {
        if (isEnable) {
            ((android.support.v7.app.AppCompatActivity) (getActivity())).getSupportActionBar().setTitle("About us ");
            getActivity().findViewById(R.id.materialTabHost).setVisibility(View.GONE);
        } else {
            getActivity().findViewById(R.id.materialTabHost).setVisibility(View.VISIBLE);

        }
        ((android.support.v7.app.AppCompatActivity) (getActivity())).getSupportActionBar().setDisplayHomeAsUpEnabled(isEnable);
        ((android.support.v7.app.AppCompatActivity) (getActivity())).getSupportActionBar().setDisplayShowHomeEnabled(isEnable);
        ((android.support.v7.app.AppCompatActivity) (getActivity())).getSupportActionBar().setDisplayShowTitleEnabled(isEnable);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem logoItem = menu.findItem(R.id.logo);
        // Hides the menu item with id logo; that item must already be in the menu, since findItem
        // returns null otherwise.
        logoItem.setVisible(false);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.activityterms_policy, container, false);
        // Binding must come before the webview field is used below.
        ButterKnife.inject(this, rootView);
        setHasOptionsMenu(true);
       configureActionBar(true);

        webview.loadUrl(CommonUtils.aboutUsUrl);
        webview.setWebViewClient(new AboutUsWebViewClient(this));
        return rootView;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        boolean handled = true;

        switch (menuItem.getItemId()) {
            case android.R.id.home:
                configureActionBar(false);
                // pop the back stack inclusively
                getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                break;
            default:
                handled = super.onOptionsItemSelected(menuItem);
                break;
        }

        return handled;
    }

}
