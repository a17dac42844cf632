/*
 * Fills the navigation drawer with a RecyclerView of items built from the nav_drawer_items string
 * array, shows the app version, and maps item clicks by position to support, About us, rating,
 * terms and privacy actions. onAttach stores the host activity as both MainActivity and
 * NavigationDrawerCallbacks, so the host must be both. setUp supplies the DrawerLayout, and
 * openDrawer and the click handlers use it only when it is non-null. The drawer is kept locked
 * closed and is opened explicitly from the right.
 */
package com.zaltenia.zaltenia.uifragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.adapter.NavigationDrawerAdapter;
import com.zaltenia.zaltenia.adapter.NavigationItemListener;
import com.zaltenia.zaltenia.components.CallbackScheduler;
import com.zaltenia.zaltenia.model.NavigationDrawerItem;
import com.zaltenia.zaltenia.utils.CommonUtils;

import java.util.ArrayList;

public class NavigationDrawerFragment extends Fragment implements NavigationItemListener {

    private RecyclerView drawerList;

    /**
     * This stays null until setUp runs, which is why each use checks it first.
     */
    private DrawerLayout drawerLayout;

    private NavigationDrawerAdapter adapter;

    MainActivity mainActivity;

    NavigationDrawerCallbacks callbacks;

    /**
     * Implemented by the host activity; drawer item 1 calls it.
     */
    public interface NavigationDrawerCallbacks {
        void openAboutUs();
    }
    @InjectView(R.id.app_version)
    TextView appVersion;

    private static String logTag = "NavigationDrawerFragment";

    /**
     * LOCK_MODE_LOCKED_CLOSED blocks swipe gestures but not this call, so this method is how the
     * drawer gets shown. It does nothing before setUp.
     */
    public void openDrawer() {
        if (drawerLayout != null) {
            drawerLayout.openDrawer(Gravity.RIGHT);
        }
    }

    public NavigationDrawerFragment() {
    }

    /**
     * Positions follow the order of nav_drawer_items, because onCreateView adds each item at its
     * array index. Reordering the array changes which action a row triggers, and positions above 4
     * do nothing.
     */
    @Override
    public void onItemClick(int position) {

        switch (position) {

            //Setting on click listener on support
            case 0:
                if (drawerLayout != null)
                    drawerLayout.closeDrawers();
                // Only a stored value equal to true, ignoring case, calls setupHelpshiftUser. A
                // missing value or any other value calls sendCashInconsistencyEmail with false and
                // null.
                if (CommonUtils.getPreference(getActivity(), CommonUtils.showHelpChatKey, null) != null
                        && CommonUtils.getPreference(getActivity(), CommonUtils.showHelpChatKey, null).equalsIgnoreCase("true")) {
                    ((MainActivity) getActivity()).setupHelpshiftUser();
                } else {
                    ((MainActivity) getActivity()).sendCashInconsistencyEmail(false, null);
                }
                break;

            // setting item onclick
            case 1:
                if (drawerLayout != null)
                    drawerLayout.closeDrawers();
                // Opening About us is deferred by 100 ms through CallbackScheduler instead of running
                // inline.
                OpenAboutUsRunnable aboutUsRunnable = new OpenAboutUsRunnable(this);
                CallbackScheduler callbackScheduler = new CallbackScheduler();
                callbackScheduler.schedule(aboutUsRunnable, 100L);
                break;

            // setting for rate the app
            case 2:
                if (drawerLayout != null)
                    drawerLayout.closeDrawers();
                // Opens the store listing for this package through a market URI with ACTION_VIEW.
                Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.zaltenia.zaltenia"));
                startActivity(rateIntent);
                break;

            // terms and conditions
            case 3:
                if (drawerLayout != null)
                    drawerLayout.closeDrawers();
                Intent intent = new Intent(getActivity(), TermsAndConditionActivity.class);
                startActivity(intent);
                break;

            case 4:
                if (drawerLayout != null)
                    drawerLayout.closeDrawers();
                Intent privacyIntent = new Intent(getActivity(), PrivacyPolicyActivity.class);
                startActivity(privacyIntent);
                break;
            default:

                break;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.navigation_drawer_fragment, container, false);
        ButterKnife.inject(this, view);
        // drawerList is found by id rather than injected, and the view with that id must be a
        // RecyclerView in navigation_drawer_fragment.
        drawerList = (RecyclerView) view.findViewById(R.id.drawerList);
        // This depends on onAttach having set mainActivity first.
        appVersion.setTypeface(mainActivity.getKarlaTypeface("regular"));

        String appVersionCode = CommonUtils.getAppVersion(getActivity());
        appVersion.setText("Version " + appVersionCode);

        // If setUp ran before the view was created, the lock is applied again here; otherwise
        // setUp applies it when it runs.
        if (drawerLayout != null)
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        //loads the array from the recourses file
        String nav_text[] = getActivity().getResources().getStringArray(R.array.nav_drawer_items);

        ArrayList<NavigationDrawerItem> listDrawer = new ArrayList<>();

        for (int i = 0; i < nav_text.length; i++) {
            NavigationDrawerItem navigationDrawerItem = new NavigationDrawerItem();
            navigationDrawerItem.setTitle(nav_text[i]);
            // Adding at index i keeps each list position equal to its array index, which
            // onItemClick relies on.
            listDrawer.add(i, navigationDrawerItem);
        }

        adapter = new NavigationDrawerAdapter(getActivity(), listDrawer, this);
        drawerList.setAdapter(adapter);
        drawerList.setLayoutManager(new LinearLayoutManager(getActivity()));
        return view;
    }

    /**
     * Only the DrawerLayout is kept. It must be non-null, because it is dereferenced at once.
     */
    public void setUp(int id, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mainActivity = (MainActivity) activity;
        // Both casts throw ClassCastException unless the host activity is a MainActivity that
        // implements NavigationDrawerCallbacks.
        callbacks = (NavigationDrawerCallbacks) activity;
    }

}
