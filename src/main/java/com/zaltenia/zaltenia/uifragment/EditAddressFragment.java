/*
 * Lets the user edit the delivery address kept in the application's session map, together with a
 * landmark field. onAttach keeps the MainActivity and its Localytics session. onCreateView binds
 * the views, prefills the address from the DeliveryAddress session value, opens the keyboard and
 * wires the text watchers and the save listener. onResume and onPause switch the action bar into
 * and out of its edit mode, and the up button closes the keyboard and pops this fragment.
 */
package com.zaltenia.zaltenia.uifragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zaltenia.zaltenia.R;

public class EditAddressFragment extends Fragment {
    @InjectView(R.id.edit_address)

    EditText editAddress;

    @InjectView(R.id.set_address)
    Button setAddress;

    MainActivity activity;

    com.localytics.android.LocalyticsAmpSession eventTracker;

    @InjectView(R.id.land_mark)
    EditText landMark;

    @InjectView(R.id.address)
    TextView deliveryAddressLabel;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Because of this cast, the fragment can only be attached to a MainActivity; any other
        // host throws ClassCastException here.
        this.activity = (MainActivity) activity;
        eventTracker = this.activity.tracker;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem logoItem = menu.findItem(R.id.logo);
        // The logo item must already be in the menu, since findItem returns null otherwise.
        logoItem.setVisible(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.edit_address_fragment, container, false);

        ButterKnife.inject(this, rootView);

        setHasOptionsMenu(true);

        configureActionBar(true);

        // Uses the activity stored in onAttach, which has run by the time onCreateView is called.
        editAddress.setTypeface(activity.getKarlaTypeface("regular"));
        landMark.setTypeface(activity.getKarlaTypeface("regular"));
        deliveryAddressLabel.setTypeface(activity.getKarlaTypeface("bold"));

        final DazoApplication dazoApplication = (DazoApplication) activity.getApplication();


        // put the cursor at the start of the field

        editAddress.setSelection(0);
        editAddress.requestFocus();

        // to enable the keyboard programmatically

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's state, so this opens it only if it was hidden.
        // SHOW_FORCED keeps it up until it is hidden explicitly, as the up handler does.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        final String deliveryAddress;
        // The prefill happens before the watchers are attached, so setting this text does not
        // reach EditAddressTextWatcher.
        if (dazoApplication.getValue("DeliveryAddress") != null) {
            deliveryAddress = dazoApplication.getValue("DeliveryAddress").toString();
            editAddress.setText(deliveryAddress);
        }

        editAddress.addTextChangedListener(new EditAddressTextWatcher(this));
        landMark.addTextChangedListener(new LandmarkTextWatcher(this));
        setAddress.setOnClickListener(new AddressSaveClickListener(this, dazoApplication));

        return rootView;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        boolean handled = true;

        switch (menuItem.getItemId()) {
            case android.R.id.home:
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                // Closes the keyboard opened in onCreateView before leaving, using the window
                // token of the currently focused view.
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                activity.findViewById(R.id.materialTabHost).setVisibility(View.VISIBLE);
                configureActionBar(false);
                // Pops only the top back-stack entry, and does so immediately, so the previous
                // screen is restored before this method returns.
                activity.getSupportFragmentManager().popBackStackImmediate();
                break;
            default:
                handled = super.onOptionsItemSelected(menuItem);
                break;
        }

        return handled;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume because onPause turns the edit mode off, for example when the
        // user comes back from another screen.
        configureActionBar(true);
    }

    /**
     * Same switch as in the About-us fragment but with the edit title: true hides the tab host,
     * false shows it, and the home, up and title flags follow isEnable.
     */
    private void configureActionBar(Boolean isEnable) {
        if (isEnable) {
            ((android.support.v7.app.AppCompatActivity) (getActivity())).getSupportActionBar().setTitle("Edit delivery address ");
            getActivity().findViewById(R.id.materialTabHost).setVisibility(View.GONE);
        } else {
            getActivity().findViewById(R.id.materialTabHost).setVisibility(View.VISIBLE);

        }
        ((android.support.v7.app.AppCompatActivity) (getActivity())).getSupportActionBar().setDisplayHomeAsUpEnabled(isEnable);
        ((android.support.v7.app.AppCompatActivity) (getActivity())).getSupportActionBar().setDisplayShowHomeEnabled(isEnable);
        ((android.support.v7.app.AppCompatActivity) (getActivity())).getSupportActionBar().setDisplayShowTitleEnabled(isEnable);
    }

    @Override
    public void onPause() {
        super.onPause();

        // Leaving the screen restores the tab host and hides the up button, even if the fragment
        // is only paused.
        configureActionBar(false);

    }
}
