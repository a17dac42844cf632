/*
 * Decides, each time it becomes visible with a view, whether the wallet or the phone verification
 * is shown, based on the stored isAuthenticatedKey preference. An unverified user on the "Wallet"
 * screen gets one Verification fragment added into the verification container. Visibility hints
 * are passed on to that fragment or to the wallet child so each can react.
 */
package com.zaltenia.zaltenia.uifragment.wallet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.Logger;

public class WalletDecisionFragment extends Fragment {

    @InjectView(R.id.wallet_fragment)
    LinearLayout walletFragment;
    @InjectView(R.id.verification_fragment)
    LinearLayout verificationFragment;

    /**
     * Found by the tag "WalletFragment" in the child manager each time the view is created; it is
     * null if none has been added, and the verified branch needs it non-null.
     */
    private Fragment childFragment;
    /**
     * Created once, on the first unverified visible pass, and reused; later passes only forward
     * hints to it.
     */
    private Verification verificationFrag;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wallet_decision_fragment, container, false);
        ButterKnife.inject(this, view);
        childFragment = getChildFragmentManager().findFragmentByTag("WalletFragment");
        return view;
    }

    // The pager gives the hint before the view exists; it is acted on once the view is there.
    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.debug("WalletDecisionFragment", "setUserVisibleHint");

        // Without a view there is nothing to show yet
        if (getView() == null) {
            // Forcing false sends this pass to the hidden branch, which still forwards the hint to
            // an existing verificationFrag.
            isVisibleToUser = false;
        }

        if (isVisibleToUser) {
            // Defaults to "false", so only a stored "true", in any letter case, counts as
            // verified.
            String status = CommonUtils.getPreference(getActivity(), ApiConstants.isAuthenticatedKey, "false");
            Logger.debug("WalletDecisionFragment", "verification " + status);
            Logger.info("WalletDecisionFragment", "verification status" + status);
            if (!status.equalsIgnoreCase("true")) {

                // Needs arguments with a "which_screen" key. One Verification is added, on the
                // first visit, only for "Wallet"; otherwise only the container visibility changes.
                if (getArguments().getString("which_screen").equalsIgnoreCase("Wallet")) {
                    if (verificationFrag == null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("screen", "wallet");
                        verificationFrag = new Verification();
                        verificationFrag.setArguments(bundle);
                        // Added through the activity's fragment manager, not the child manager,
                        // into this fragment's verification container; commit carries out the add
                        // later.
                        getActivity().getSupportFragmentManager().beginTransaction().add(R.id.verification_fragment, verificationFrag).commit();
                    }
                    verificationFrag.setUserVisibleHint(isVisibleToUser);
                }
                verificationFragment.setVisibility(View.VISIBLE);
                walletFragment.setVisibility(View.GONE);
            } else {
                childFragment.setUserVisibleHint(isVisibleToUser);
                verificationFragment.setVisibility(View.GONE);
                walletFragment.setVisibility(View.VISIBLE);
            }
        } else if (verificationFrag != null) {
            // Passing false here makes Verification leave the event bus.
            verificationFrag.setUserVisibleHint(isVisibleToUser);
        }
    }
}
