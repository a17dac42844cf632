/*
 * A list dialog that offers months, years, banks or email addresses, chosen by the "lst_type"
 * argument. The target fragment receives the pick as a string. onCreate takes the target as the
 * listener, onCreateView reads the arguments and sets the title, and onActivityCreated fills the
 * list. A tap closes the dialog and reports the item; month and year picks carry a suffix, and
 * bank picks also set CommonUtils.netBankingMethod.
 */
package com.zaltenia.zaltenia.uifragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zaltenia.zaltenia.R;
import com.zaltenia.zaltenia.utils.CommonUtils;
import com.zaltenia.zaltenia.utils.StringResultCallback;

public class SelectionDialogFragment extends android.support.v4.app.DialogFragment implements AdapterView.OnItemClickListener {

	/**
	 * Read from arguments in onCreateView, and used by both onActivityCreated and onItemClick.
	 */
	private String listType;

	public StringResultCallback listener;
	ListView listView;
	/**
	 * A tap's position indexes this array directly, so the array must stay the adapter's data.
	 */
	String months[] = { "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL",
			"AUG", "SEP", "OCT", "NOV", "DEC" };
	String years[] = { "2015", "2016", "2017", "2018", "2019", "2020", "2021",
			"2022", "2023", "2024", "2025", "2026", "2027", "2028", "2029",
			"2030" };
	/**
	 * Each name must match, ignoring case, one of the names tested in onItemClick. A name with no
	 * match reports no new netBankingMethod.
	 */
	String banks[] = { "Axis Bank", "CitiBank", "IndusIndBank", "HDFC",
			"ICICI", "Yes Bank", "Canara Bank", "Kotak Bank", "Vijaya Bank",
			"Federal Bank", "Bank of India", "BOM", "CBI", "Corporation Bank",
			"DCB", "IDBI", "IOB", "Indian Bank", "J&K Bank", "Karnatka Bank",
			"Karur Vysya", "SBBJ", "SBH", "SBM", "SBT", "SBI", "SOIB", "UBI",
			"UNIB", "City Union", "SBP", "Deutsche Bank", "Dhanalaxshmi Bank",
			"ING Vysya Bank" };

	/**
	 * Set only when the arguments contain "emailList"; otherwise it stays null.
	 */
	private String[] emailList;

	/**
	 * This runs after onCreateView, so listType and listView are already set here.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (listType.equalsIgnoreCase("month")) {

		}
		// Months are the default: they are set for every type and then replaced for "year",
		// "netbanking" or "emails", so any other type shows months.
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, months);
		listView.setAdapter(arrayAdapter);

		if (listType.equalsIgnoreCase("year")) {
			arrayAdapter = new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_list_item_1, years);
			listView.setAdapter(arrayAdapter);
		}
		if (listType.equalsIgnoreCase("netbanking")) {
			arrayAdapter = new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_list_item_1, banks);
			listView.setAdapter(arrayAdapter);
		}
		if (listType.equalsIgnoreCase("emails")) {
			arrayAdapter = new ArrayAdapter<String>(getActivity(),
					android.R.layout.simple_list_item_1, emailList);
			listView.setAdapter(arrayAdapter);

		}
		// The dialog itself handles taps, and it routes each one by the same listType.
		listView.setOnItemClickListener(this);
	};

	/**
	 * The target fragment must implement StringResultCallback, or the rethrown ClassCastException
	 * ends creation. With no target set, the listener stays null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {
			listener = (StringResultCallback) getTargetFragment();
		} catch (ClassCastException e) {
			throw new ClassCastException("Calling Fragment must implement OnAddFriendListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The dialog is inflated with no parent, and the dialog's window supplies the frame.
		View rootView = inflater.inflate(R.layout.dialog_fragment, null, false);
		listView = (ListView) rootView.findViewById(R.id.list);

		// The arguments must include "lst_type", because every later branch compares it.
		listType = getArguments().getString("lst_type");

		if (getArguments().containsKey("emailList")) {
			emailList = getArguments().getStringArray("emailList");
			getDialog().setTitle("Select email id");
		} else {
			// requestFeature has to run before the dialog's content is set, which DialogFragment
			// does after onCreateView returns.
			getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

		}
		return rootView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The dialog is dismissed first, and the listener then runs with the dialog already
		// closing.
		dismiss();

		if (listType.equalsIgnoreCase("emailList")) {

			listener.onResult(emailList[position]);
		}
		if (listType.equalsIgnoreCase("month")) {

			// The suffix tags the value, so tapping index 0 reports "JAN#month", and index 2 in
			// years reports "2017#year".
			listener.onResult(months[position] + "#month");
		}
		if (listType.equalsIgnoreCase("year")) {

			listener.onResult(years[position] + "#year");
		}
		// Email picks are reported as the raw address with no suffix.
		if (listType.equalsIgnoreCase("emails")) {

			listener.onResult(emailList[position]);
		}

		// For net banking, netBankingMethod is set from the tapped name before the listener runs. For
		// example, tapping "HDFC" sets "NB_HDFC" and reports "HDFC". With no match, netBankingMethod
		// keeps its earlier value.
		if (listType.equalsIgnoreCase("netbanking")) {
			if (banks[position].equalsIgnoreCase("Axis Bank")) {
				CommonUtils.netBankingMethod = "NB_AXIS";
			}
			if (banks[position].equalsIgnoreCase("CitiBank")) {
				CommonUtils.netBankingMethod = "NB_CITI";
			}
			if (banks[position].equalsIgnoreCase("IndusIndBank")) {
				CommonUtils.netBankingMethod = "NB_INDUS";
			}
			if (banks[position].equalsIgnoreCase("HDFC")) {
				CommonUtils.netBankingMethod = "NB_HDFC";
			}
			if (banks[position].equalsIgnoreCase("ICICI")) {
				CommonUtils.netBankingMethod = "NB_ICICI";
			}
			if (banks[position].equalsIgnoreCase("Yes Bank")) {
				CommonUtils.netBankingMethod = "NB_YESB";
			}
			if (banks[position].equalsIgnoreCase("Canara Bank")) {
				CommonUtils.netBankingMethod = "NB_CANR";
			}
			if (banks[position].equalsIgnoreCase("Kotak Bank")) {
				CommonUtils.netBankingMethod = "NB_KOTAK";
			}
			if (banks[position].equalsIgnoreCase("Vijaya Bank")) {
				CommonUtils.netBankingMethod = "NB_VJYB";
			}
			if (banks[position].equalsIgnoreCase("Federal Bank")) {
				CommonUtils.netBankingMethod = "NB_FED";
			}
			// The case differs from the "Bank of India" entry in banks, but equalsIgnoreCase still
			// matches it.
			if (banks[position].equalsIgnoreCase("Bank Of India")) {
				CommonUtils.netBankingMethod = "NB_BOI";
			}

			if (banks[position].equalsIgnoreCase("BOM")) {
				CommonUtils.netBankingMethod = "NB_BOM";
			}
			if (banks[position].equalsIgnoreCase("CBI")) {
				CommonUtils.netBankingMethod = "NB_CBI";
			}
			if (banks[position].equalsIgnoreCase("Corporation Bank")) {
				CommonUtils.netBankingMethod = "NB_CORP";
			}
			if (banks[position].equalsIgnoreCase("DCB")) {
				CommonUtils.netBankingMethod = "NB_DCB";
			}
			if (banks[position].equalsIgnoreCase("IDBI")) {
				CommonUtils.netBankingMethod = "NB_IDBI";
			}
			if (banks[position].equalsIgnoreCase("IOB")) {
				CommonUtils.netBankingMethod = "NB_IOB";
			}
			if (banks[position].equalsIgnoreCase("Indian Bank")) {
				CommonUtils.netBankingMethod = "NB_INDB";
			}
			if (banks[position].equalsIgnoreCase("J&K Bank")) {
				CommonUtils.netBankingMethod = "NB_JNK";
			}
			if (banks[position].equalsIgnoreCase("Karnatka Bank")) {
				CommonUtils.netBankingMethod = "NB_KARN";
			}
			if (banks[position].equalsIgnoreCase("Karur Vysya")) {
				CommonUtils.netBankingMethod = "NB_KVB";
			}
			if (banks[position].equalsIgnoreCase("SBBJ")) {
				CommonUtils.netBankingMethod = "NB_SBBJ";
			}
			if (banks[position].equalsIgnoreCase("SBH")) {
				CommonUtils.netBankingMethod = "NB_SBH";
			}
			if (banks[position].equalsIgnoreCase("SBM")) {
				CommonUtils.netBankingMethod = "NB_SBM";
			}
			if (banks[position].equalsIgnoreCase("SBT")) {
				CommonUtils.netBankingMethod = "NB_SBT";
			}
			if (banks[position].equalsIgnoreCase("SBI")) {
				CommonUtils.netBankingMethod = "NB_SBI";
			}
			if (banks[position].equalsIgnoreCase("SOIB")) {
				CommonUtils.netBankingMethod = "NB_SOIB";
			}
			if (banks[position].equalsIgnoreCase("UBI")) {
				CommonUtils.netBankingMethod = "NB_UBI";
			}
			if (banks[position].equalsIgnoreCase("UNIB")) {
				CommonUtils.netBankingMethod = "NB_UNIB";
			}
			if (banks[position].equalsIgnoreCase("City Union")) {
				CommonUtils.netBankingMethod = "NB_CUB";
			}
			if (banks[position].equalsIgnoreCase("SBP")) {
				CommonUtils.netBankingMethod = "NB_SBP";
			}
			if (banks[position].equalsIgnoreCase("Deutsche Bank")) {
				CommonUtils.netBankingMethod = "NB_DEUT";
			}
			if (banks[position].equalsIgnoreCase("Dhanalaxshmi Bank")) {
				CommonUtils.netBankingMethod = "NB_DLS";
			}
			if (banks[position].equalsIgnoreCase("ING Vysya Bank")) {
				CommonUtils.netBankingMethod = "NB_ING";
			}

			// The listener gets the display name, not the code stored in netBankingMethod.
			listener.onResult(banks[position]);
		}
	}

}
