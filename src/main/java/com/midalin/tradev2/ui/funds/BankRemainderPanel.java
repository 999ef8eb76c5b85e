/*
 * Builds the bank balance query screen from FundsDataCenter's bank lists: a spinner of bank names,
 * a password field, a query button and a balance text. BankSelectListener and the query listener
 * read this panel's fields and lists directly, so these act as shared state. showRemain and
 * hideRemain toggle the balance text, and they work only after createView has assigned it.
 */
package com.midalin.tradev2.ui.funds;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.control.funds.FundsDataCenter;
import com.midalin.tradev2.util.AmountTextWatcher;

import java.util.ArrayList;

public class BankRemainderPanel {
	private static BankRemainderPanel instance;
	private Spinner bankSpinner;
	TextView remainText, labelText, visibleTimeText;
	EditText amountInput;
	private ArrayList bankNames;
	/**
	 * labels and visibleTimes are read at the spinner position, so they must line up with
	 * bankNames entry for entry.
	 */
	ArrayList labels,visibleTimes, bankSupport;
	int selectedIndex = 0;
	Button queryButton;
	LinearLayout timeLayout;
	private BankRemainderPanel() {
		
	}
	
	public static BankRemainderPanel getInstance() {
		if (instance == null) {
			instance = new BankRemainderPanel();
		}
		return instance;
	}
	
	public void showRemain(String value) {
		remainText.setVisibility(View.VISIBLE);
		remainText.setText(value);
	}
	
	public void hideRemain() {
		remainText.setVisibility(View.GONE);
	}
	
	public View createView() {
		labels = FundsDataCenter.getInstance().bankLabels;
		visibleTimes = FundsDataCenter.getInstance().bankTimes;
		View view = LayoutInflater.from(Main.getInstance()).inflate(R.layout.midalin_v2_bank_remainder_query, null);
		labelText = (TextView) view.findViewById(R.id.tv_changepwdAtrr);
		remainText = (TextView) view.findViewById(R.id.tv_Remain);
		amountInput = (EditText) view.findViewById(R.id.etremain);
		visibleTimeText = (TextView) view.findViewById(R.id.tv_VasibleTime);
		queryButton = (Button) view.findViewById(R.id.btnQuery);
		bankSpinner = (Spinner) view.findViewById(R.id.spinner_remain);
		timeLayout = (LinearLayout) view.findViewById(R.id.lltime);
		Button backButton = (Button) view.findViewById(R.id.back);
		backButton.setOnClickListener(new BackClickListener(this));
		bankSpinner = (Spinner) view.findViewById(R.id.spinner_remain);
		
		bankNames = FundsDataCenter.getInstance().bankNames;
		bankSupport = FundsDataCenter.getInstance().bankSupport;
		// Null lists from FundsDataCenter are replaced with empty ones so the adapter has a list.
		// An empty spinner then never reports a selection.
		if (bankNames == null) {
			bankNames = new ArrayList();
		}
		if (bankSupport == null) {
			bankSupport = new ArrayList();
		}
		ArrayAdapter adapter = new ArrayAdapter(Main.getInstance(), R.layout.midalin_v2_myspinner, bankNames);
		bankSpinner.setAdapter(adapter);
		// Set after the adapter. The Spinner reports its initial selection at position 0 once laid
		// out, so the form is set up for the first bank without a tap.
		bankSpinner.setOnItemSelectedListener(new BankSelectListener(this));
		queryButton.setOnClickListener(new BankQueryClickListener(this));
		// Input changes are watched by AmountTextWatcher, built with this field and the argument
		// 6.
		amountInput.addTextChangedListener(new AmountTextWatcher(amountInput, 6));
		return view;
	}
}
