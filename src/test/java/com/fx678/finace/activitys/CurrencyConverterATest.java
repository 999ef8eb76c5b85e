/*
 * Opens the currency converter from the home screen's seventh button and checks a 100-unit
 * conversion against the cross rate of the stub servers' yuan rates.
 */
package com.fx678.finace.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.fx678.huanrong.finace.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import stubs.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CurrencyConverterATest {

	@Test
	public void convertsAtTheMarketsRates() throws Exception {
		StubServer.start();
		Tab_HomeA_H home = Robolectric.buildActivity(Tab_HomeA_H.class).setup().get();
		home.findViewById(R.id.btn_07).performClick();
		CurrencyConverterA converter = Robolectric
				.buildActivity(CurrencyConverterA.class, shadowOf(home).getNextStartedActivity()).setup().get();
		TextView result = (TextView) converter.findViewById(R.id.result);
		((EditText) converter.findViewById(R.id.amount)).setText("100");
		// 美元 -> 欧元: the cross rate of the yuan rates, about 7.1 / 7.7
		((Spinner) converter.findViewById(R.id.currency_to)).setSelection(2);
		// Rates load in the background, so the loop idles the main looper and clicks convert
		// again, up to 100 times 50 ms apart, until the result is a plain number.
		for (int i = 0; i < 100 && !result.getText().toString().matches("[0-9.]+"); i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
			converter.findViewById(R.id.convert).performClick();
		}
		// 100 * 7.1 / 7.7 is about 92.2; the 2.0 tolerance covers the rates being approximate.
		assertEquals(100 * 7.1 / 7.7, Double.parseDouble(result.getText().toString()), 2.0);
		StubServer.stop();
	}
}
