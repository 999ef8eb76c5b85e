package com.fx678.finace.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fx678.finace.account.ui.MXXXXListA;
import com.fx678.finace.activitys.MessageBoxFA;
import com.fx678.huanrong.finace.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriceAlertTest {

	/** The Me tab's 消息盒子 row opens the message box; returns its list. */
	private static ListView openMessageBox() {
		MXXXXListA me = Robolectric.buildActivity(MXXXXListA.class).setup().get();
		me.findViewById(R.id.layout_pricealert).performClick();
		MessageBoxFA box = Robolectric.buildActivity(MessageBoxFA.class, shadowOf(me).getNextStartedActivity()).setup().get();
		return (ListView) box.findViewById(android.R.id.list);
	}

	@Test
	public void emptyMessageBoxSaysSo() {
		ListView list = openMessageBox();
		assertEquals(0, list.getCount());
		TextView empty = (TextView) list.getEmptyView();
		assertEquals("暂无消息", empty.getText());
		assertEquals(View.VISIBLE, empty.getVisibility());
	}
}
