/*
 * Shows one shared market-state screen with the environment, the login user, the market state and
 * the market time. setState and setTime can be called before the screen exists. They always store
 * the value, and they update the text view only once createView has looked it up. createView then
 * copies the stored values into the new views.
 */
package com.midalin.tradev2.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.midalin.tradev2.Enter;
import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.UserInfo;

import java.util.Calendar;
import java.util.Timer;

/**
 *
 * 当前状态视图类
 *
 *
 */
public class CurrentStateView {
	private static CurrentStateView instance;
	TextView environmentText, userText, stateText, timeText;
	Timer refreshTimer = new Timer();
	private boolean firstShow = true;
	/**
	 * stateValue starts as null and timeValue as an empty string. Each holds the last value passed
	 * to its setter, even null.
	 */
	private String stateValue, timeValue = "";

	private CurrentStateView() {

	}

	public static CurrentStateView getInstance() {
		if (instance == null) {
			instance = new CurrentStateView();
		}
		return instance;
	}


	/**
	 * 设置当前市场状态
	 */
	public void setState(String content) {
		// A null content leaves the text on screen alone, but it is still stored, and createView
		// later passes it to setText.
		if (content != null && stateText!= null) {
			stateText.setText(content);
		}
		stateValue = content;
	}

	/**
	 * 创建视图
	 */
	public View createView() {
		View view = LayoutInflater.from(Main.getInstance()).inflate(R.layout.midalin_v2_currentstate, null);
		Button backButton = (Button) view.findViewById(R.id.back);
		backButton.setOnClickListener(new CurrentStateBackListener(this));
		environmentText = (TextView) view.findViewById(R.id.tv_environment);
		userText = (TextView) view.findViewById(R.id.tv_loginuser);
		stateText = (TextView) view.findViewById(R.id.tv_state);
		timeText = (TextView) view.findViewById(R.id.tv_time);
		timeText.setText(timeValue);
		firstShow = false;

		environmentText.setText(Enter.environment);
		userText.setText(UserInfo.getLoginName());
		stateText.setText(stateValue);
		Calendar calendar = Calendar.getInstance();


		return view;
	}


	/**
	 * 设置市场时间
	 */
	public void setTime(String content) {
		// The same rule as setState applies: the text view is touched only when it exists and
		// content is not null.
		if (content != null && timeText != null) {
			timeText.setText(content);
		}
		timeValue = content;
	}
}
