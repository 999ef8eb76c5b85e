/*
 * Rates are fetched once per onCreate on a plain thread, then merged into the rates map inside
 * runOnUiThread, so the map is only written on the main thread. onClick uses whatever rates have
 * arrived so far. Both spinners share one adapter of display names, and a spinner position indexes
 * currency_codes. The currency_names and currency_codes arrays must therefore list the currencies
 * in the same order.
 */
package com.fx678.finace.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fx678.finace.data.PriceData;
import com.fx678.finace.util.DateUtil;
import com.fx678.finace.util.JsonHttpClient;
import com.fx678.finace.util.Md5Util;
import com.fx678.huanrong.finace.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 货币转换器: converts an amount between the currencies of currency_codes at the rates that
 * custom.php gives for the codes WH|XXXCNY, in yuan per unit of XXX.
 */
public class CurrencyConverterA extends AppCompatActivity {

	/** currency code -> yuan per unit; the others come in once custom.php has answered */
	private final Map<String, Double> rates = new HashMap<String, Double>();
	private String[] codes;
	private EditText amountView;
	private Spinner fromView;
	private Spinner toView;
	private TextView resultView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.currency_converter);
		setSupportActionBar((Toolbar) findViewById(R.id.my_awesome_toolbar));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		amountView = (EditText) findViewById(R.id.amount);
		fromView = (Spinner) findViewById(R.id.currency_from);
		toView = (Spinner) findViewById(R.id.currency_to);
		resultView = (TextView) findViewById(R.id.result);
		ArrayAdapter<String> names = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,
				getResources().getStringArray(R.array.currency_names));
		names.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		fromView.setAdapter(names);
		toView.setAdapter(names);
		// The source spinner starts at position 1 while the target stays at position 0, so the two
		// start on different currencies.
		fromView.setSelection(1);
		codes = getResources().getStringArray(R.array.currency_codes);
		// CNY is the base and is never requested from the server, since one yuan is worth one
		// yuan.
		rates.put("CNY", 1.0);
		loadRates();
	}

	private void loadRates() {
		StringBuilder sb = new StringBuilder();
		for (String code : codes) {
			if (!"CNY".equals(code)) {
				// Builds a list such as WH%7CUSDCNY,WH%7CEURCNY, where %7C is the URL-encoded '|'.
				// The ternary puts a comma only before the second and later codes.
				sb.append(sb.length() > 0 ? "," : "").append("WH%7C").append(code).append("CNY");
			}
		}
		// The same time value goes into the time parameter and, through DateUtil.getTime(t), into
		// the MD5 key, so the key is derived from the time that is sent.
		String t = DateUtil.getTime(this);
		final String url = "http://quotes.example/custom.php?excode=custom&code=" + sb + "&time=" + t
				+ "&token=YOUR_API_TOKEN&key=" + Md5Util.md5("custom" + DateUtil.getTime(t) + "YOUR_CUSTOM_KEY_SALT");
		new Thread() {
			public void run() {
				final List<PriceData> list = new JsonHttpClient().getPriceList(url);
				runOnUiThread(new Runnable() {
					public void run() {
						for (PriceData data : list) {
							// A returned code such as USDCNY starts with its currency, so the
							// first three characters become the map key.
							rates.put(data.getPrice_code().substring(0, 3), Double.parseDouble(data.getPrice_last()));
						}
					}
				});
			}
		}.start();
	}

	/** The 换算 button: the amount in the lower currency, or a note when a rate or the amount is missing. */
	public void onClick(View v) {
		Double from = rates.get(codes[fromView.getSelectedItemPosition()]);
		Double to = rates.get(codes[toView.getSelectedItemPosition()]);
		double amount;
		// An empty or non-numeric amount is caught here and reported before any rate is looked up.
		try {
			amount = Double.parseDouble(amountView.getText().toString());
		} catch (NumberFormatException e) {
			resultView.setText(R.string.converter_noamount);
			return;
		}
		// A rate is null until the download has delivered it, or for good if the reply had no
		// entry for that code.
		if (from == null || to == null) {
			resultView.setText(R.string.converter_norate);
		} else {
			// Converts through yuan. For 100 from USD at 7.0 to EUR at 7.7, the result is 100 *
			// 7.0 / 7.7 = 90.909, shown as 90.91. Locale.US keeps the decimal point a dot.
			resultView.setText(String.format(Locale.US, "%.2f", amount * from / to));
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
