/*
 * Tab fragment that shows either a phone-verification screen or the wallet, depending on the
 * stored authentication preference. onCreateView inflates the layout, binds both containers and
 * looks up the child fragment tagged "WalletFragment". setUserVisibleHint does the switching each
 * time the tab becomes visible: while unverified it adds one Verification into the verification
 * container and shows that container; once verified it shows the wallet container and passes
 * visibility to the wallet child. onActivityCreated repeats the current hint so a hint given
 * before the view existed still takes effect.
 */
package com.zaltenia.zaltenia.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.uifragment.wallet.Verification;
import com.zaltenia.zaltenia.utils.ApiConstants;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.Logger;

public class ShareDecisionFragment extends Fragment {
    @InjectView(R.id.verification_fragment_share)
    LinearLayout verificationFragment;
    @InjectView(R.id.wallet_fragment)
    LinearLayout walletFragment;

    private Fragment childWalletFragment;
    private Verification verifyFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.share_decision_fragment, container, false);
        ButterKnife.inject(this, view);
        // Looked up here and used when the tab becomes visible while verified, so the tagged child
        // must already be in the child fragment manager by then.
        childWalletFragment = getChildFragmentManager().findFragmentByTag("WalletFragment");
        return view;

    }

    // The pager gives the hint before the view exists; it is acted on once the view is there.
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setUserVisibleHint(getUserVisibleHint());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Logger.debug("ShareDecisionFragment", "setUserVisibleHint");

        // With no view, the containers are not bound yet, so the call is treated as a hide and
        // only passed on to an existing Verification.
        if (getView() == null) {
            isVisibleToUser = false;
        }

        if (isVisibleToUser) {
            // A missing preference reads as "false", and the comparison ignores case, so only a
            // value equal to "true" shows the wallet.
            String verification = CommonUtils.getPreference(getActivity(), ApiConstants.isAuthenticatedKey, "false");
            Logger.debug("ShareDecisionFragment", "verification " + verification);
            Logger.info("ShareDecisionFragment", "verification status" + verification);


            if (!verification.equalsIgnoreCase("true")) {

                // One Verification is added, on the first visible call while unverified.
                if (verifyFragment == null) {
                    Bundle bundle = new Bundle();
                    // The "screen" argument with value "share" is handed to the Verification
                    // fragment.
                    bundle.putString("screen", "share");

                    verifyFragment = new Verification();
                    verifyFragment.setArguments(bundle);

                    // The transaction uses the activity's fragment manager, not the child manager,
                    // with the container id taken from this fragment's layout.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .add(R.id.verification_fragment_share, verifyFragment).commit();
                }
                // Called on each visible pass so the Verification gets the same hints as this tab.
                verifyFragment.setUserVisibleHint(isVisibleToUser);

                verificationFragment.setVisibility(View.VISIBLE);
                walletFragment.setVisibility(View.GONE);

            } else {
                // Only the wallet child gets the visible hint here; an already added Verification
                // keeps its last hint.
                childWalletFragment.setUserVisibleHint(true);
                verificationFragment.setVisibility(View.GONE);
                walletFragment.setVisibility(View.VISIBLE);
            }
        } else {
            if (verifyFragment != null)
                verifyFragment.setUserVisibleHint(isVisibleToUser);
        }
    }
}
