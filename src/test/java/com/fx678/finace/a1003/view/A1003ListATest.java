/*
 * Checks two rows of the tools list. The calculator row must start the web page activity with the
 * calculator's address and title as extras, and the converter row must start the currency
 * converter activity.
 */
package com.fx678.finace.a1003.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fx678.finace.activitys.CurrencyConverterA;
import com.fx678.finace.activitys.WebView_baseA;
import com.fx678.huanrong.finace.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class A1003ListATest {

	@Test
	public void rowsOpenTheCalculatorPageAndTheConverter() {
		A1003ListA tools = Robolectric.buildActivity(A1003ListA.class).setup().get();
		tools.findViewById(R.id.layout_a1003_cygj).performClick();
		// getNextStartedActivity takes the intent off the recorded queue, so the later call sees
		// only the converter's start.
		Intent page = shadowOf(tools).getNextStartedActivity();
		assertEquals(WebView_baseA.class.getName(), page.getComponent().getClassName());
		assertEquals("http://tools.example/MobileToolCalculator/index.html", page.getStringExtra("web_url"));
		assertEquals("投资消费计算器", page.getStringExtra("web_title"));

		tools.findViewById(R.id.layout_a1003_hlhs).performClick();
		assertEquals(CurrencyConverterA.class.getName(), shadowOf(tools).getNextStartedActivity().getComponent().getClassName());
	}
}
