/*
 * Builds and drives an order-entry screen for one contract, with a market-order tab and a
 * conditional-order tab. buildView inflates the layout, picks the contract from TradeContext's
 * selected or pending index, copies that contract's row from DictionaryManager.contractInfo into
 * fields and static strings, and wires listener objects that are handed this panel. Those
 * listeners and other callers then use the update, refresh and calc methods, which reread the
 * contract row and the live "buy"/"sell" prices in DictionaryManager.priceMap to redraw margins,
 * profit figures and stop prices. The two submit methods share a one-second throttle through
 * DateUtil's static request fields. Methods that read contractCode or the views need buildView to
 * have run first.
 */
package com.midalin.tradev2.ui.dealquery;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.midalin.common.util.NumberFormatter;
import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.control.data.DictionaryManager;
import com.midalin.tradev2.trade.TradeContext;
import com.midalin.tradev2.util.AmountTextWatcher;
import com.midalin.tradev2.util.DateUtil;
import com.midalin.tradev2.util.DialogHolder;

import java.util.ArrayList;
import java.util.HashMap;

public class OrderBuildPanel {
	static long lastTapTime = 0L;
	/**
	 * These static strings are shared by every instance and overwritten from the current
	 * contract's row by buildView and by the profit and calc methods, so they hold whichever
	 * contract was read last.
	 */
	public static String tradeUnit = null;
	public static String feeRate = null;
	public static String limitValue = null;
	public static String lossRate = null;
	public static String winRate = null;
	public static String spreadRate = null;
	public static String marginRate = null;

	private static OrderBuildPanel instance;

	/**
	 * Each construction replaces the static instance, so getInstance returns the most recently
	 * built panel, or null before any is built.
	 */
	public OrderBuildPanel() {
		instance = this;
	}

	public static OrderBuildPanel getInstance() {
		return instance;
	}

	ImageView mSideIcon;
	ImageView eSideIcon;

	public View buildView(int fromPage) {
		Main.getInstance().isSensor = false;
		int selectedIndex = TradeContext.getInstance().selectedIndex;
		// A fromPage of 0 takes the contract from TradeContext's pendingIndex; any other value
		// uses selectedIndex.
		if (fromPage == 0) {
			selectedIndex = TradeContext.getInstance().pendingIndex;
		}
		// Setting requestPending lets the first submit after the screen is built pass the
		// one-second throttle in the submit methods.
		DateUtil.requestPending = true;
		View v = Main.getInstance().getInflater().inflate(R.layout.midalin_v2_build, null);

		// 标题
		metalName = DictionaryManager.metalNames.get(selectedIndex);
		contractCode = DictionaryManager.contractCodes.get(selectedIndex);
		tradeUnit = DictionaryManager.getInstance().contractInfo.get(contractCode).get(12);
		feeRate = DictionaryManager.getInstance().contractInfo.get(contractCode).get(15);
		limitValue = DictionaryManager.getInstance().contractInfo.get(contractCode).get(16);
		lossRate = DictionaryManager.getInstance().contractInfo.get(contractCode).get(5);
		winRate = DictionaryManager.getInstance().contractInfo.get(contractCode).get(6);
		spreadRate = DictionaryManager.getInstance().contractInfo.get(contractCode).get(3);
		marginRate = DictionaryManager.getInstance().contractInfo.get(contractCode).get(4);
		defaultQuantity = DateUtil.formatValue(
				DictionaryManager.getInstance().contractInfo.get(contractCode).get(9), "0");

		buyMode = DictionaryManager.getInstance().isBuyMode();
		buyModeSnapshot = buyMode;

		mSideIcon = (ImageView) v.findViewById(R.id.mimg);
		eSideIcon = (ImageView) v.findViewById(R.id.eimg);

		// 卖平盈亏 （第一个图标）
		leftProfitText = (TextView) v.findViewById(R.id.firstleft);
		rightProfitText = (TextView) v.findViewById(R.id.firstright);
		// 默认加载text数据
		leftProfitText.setText(getSellProfit());
		rightProfitText.setText(getBuyProfit());

		// 保证金
		ratioMode = DictionaryManager.getInstance().contractInfo.get(contractCode).get(19);
		marginValue = DictionaryManager.getInstance().contractInfo.get(contractCode).get(20);
		multiplier = DictionaryManager.getInstance().contractInfo.get(contractCode).get(1);
		if (ratioMode.equals("1")) {
			// marginValue is turned into a whole percentage; for example "0.125" gives 125 / 10 =
			// 12.5, cast to 12, shown as "12%".
			int ratioPct = (int) (Double.valueOf(marginValue) * 1000 / 10);
			ratioSuffix = Integer.toString(ratioPct) + "%";
		} else {
			ratioSuffix = "";
		}
		occupyMarginText0 = (TextView) v.findViewById(R.id.txtview_occupy_margin0);
		// Both margin labels start at "0.00" until updateMarginText or updateConditionalMargin
		// computes a real figure.
		occupyMarginText0.setText(Main
				.getInstance()
				.getResources()
				.getString(
						R.string.label_occupy_margin,
						ratioMode.equals("1") ? ratioLabel + ratioSuffix : "按固定值" + marginValue,
						NumberFormatter.format(String.valueOf("0.00"), "0.00")));
		occupyMarginText1 = (TextView) v.findViewById(R.id.txtview_occupy_margin1);
		occupyMarginText1.setText(Main
				.getInstance()
				.getResources()
				.getString(
						R.string.label_occupy_margin,
						ratioMode.equals("1") ? ratioLabel + ratioSuffix : "按固定值" + marginValue,
						NumberFormatter.format(String.valueOf("0.00"), "0.00")));

		// 价格
		priceInput = (EditText) v.findViewById(R.id.price);
		priceInput.setOnFocusChangeListener(new PriceFocusListener(this));

		// 小于或大于的符号。
		lessThanText = (TextView) v.findViewById(R.id.lt);
		greaterThanText = (TextView) v.findViewById(R.id.gt);

		// Starting with useMarketPrice true makes the updateMarginText call below price the margin
		// at the live quote instead of the typed price.
		useMarketPrice = true;

		mBuildScroll = (ScrollView) v.findViewById(R.id.mbuild);
		eBuildScroll = (ScrollView) v.findViewById(R.id.ebuild);

		buildBar = (LinearLayout) v.findViewById(R.id.buildbar);

		v.findViewById(R.id.righttb).setOnClickListener(new TradeBarClickListener(this));
		((LinearLayout) v.findViewById(R.id.buildleft))
				.setOnClickListener(new BuildLeftClickListener(this));
		((LinearLayout) v.findViewById(R.id.buildright))
				.setOnClickListener(new BuildRightClickListener(this));

		// 名称
		((TextView) v.findViewById(R.id.mmetal)).setText(metalName);
		((TextView) v.findViewById(R.id.emetal)).setText(metalName);

		// 手数
		mNumberInput = (EditText) v.findViewById(R.id.mnumber);
		mNumberInput.addTextChangedListener(new AmountTextWatcher(mNumberInput, 19));

		// 条件委托手数
		eNumberInput = (EditText) v.findViewById(R.id.enumber);
		eNumberInput.addTextChangedListener(new ENumberWatcher(this));

		// 监听价格输入框
		priceInput.addTextChangedListener(new PriceWatcher(this));

		mNumberInput
				.setHint("可填范围是："
						+ DictionaryManager.getInstance().contractInfo.get(contractCode).get(10)
						+ "~"
						+ DictionaryManager.getInstance().contractInfo.get(contractCode).get(11));
		eNumberInput
				.setHint("可填范围是："
						+ DictionaryManager.getInstance().contractInfo.get(contractCode).get(10)
						+ "~"
						+ DictionaryManager.getInstance().contractInfo.get(contractCode).get(11));

		// 买卖
		if (buyMode) {
			lessThanText.setText(">");
			greaterThanText.setText("<");

			mSideIcon.setImageResource(R.drawable.midalin_v2_buy);
			eSideIcon.setImageResource(R.drawable.midalin_v2_buy);
		} else {
			lessThanText.setText("<");
			greaterThanText.setText(">");

			mSideIcon.setImageResource(R.drawable.midalin_v2_sell);
			eSideIcon.setImageResource(R.drawable.midalin_v2_sell);
		}

		// 市价
		marketPriceText = (TextView) v.findViewById(R.id.mprice);

		// 买入卖出
		((LinearLayout) v.findViewById(R.id.mbuysell)).setOnClickListener(new MBuySellClickListener(
				this));

		((LinearLayout) v.findViewById(R.id.ebuysell)).setOnClickListener(new EBuySellClickListener(
				this));

		// This must come after marketPriceText is found, because updateMarginText writes to it
		// without a null check.
		updateMarginText();

		// 点价格
		pointCutEnabled = false;
		pointCutCheck = (CheckBox) v.findViewById(R.id.pointcb);
		pointCutInput = (EditText) v.findViewById(R.id.cuts);
		((LinearLayout) v.findViewById(R.id.pointcut))
				.setOnClickListener(new PointCutClickListener(this));
		// 止盈
		winEnabled = false;
		winPanel = (LinearLayout) v.findViewById(R.id.pricewin);
		stopWinCheck = (CheckBox) v.findViewById(R.id.stopwincb);
		winPriceInput = (EditText) v.findViewById(R.id.pricewinet);
		winPriceText = (TextView) v.findViewById(R.id.pricewintv);
		((LinearLayout) v.findViewById(R.id.stopwin)).setOnClickListener(new StopWinClickListener(
				this));
		// 止损
		loseEnabled = false;
		losePanel = (LinearLayout) v.findViewById(R.id.pricelose);
		stopLoseCheck = (CheckBox) v.findViewById(R.id.stoplosecb);
		losePriceInput = (EditText) v.findViewById(R.id.priceloseet);
		losePriceText = (TextView) v.findViewById(R.id.pricelosetv);
		((LinearLayout) v.findViewById(R.id.stoplose)).setOnClickListener(new StopLoseClickListener(
				this));
		((Button) v.findViewById(R.id.back)).setOnClickListener(new BuildBackClickListener(this,
				fromPage));

		// Both confirmation flags are cleared on every build, so a new screen starts unconfirmed.
		mConfirmed = false;
		mConfirmCheck = (CheckBox) v.findViewById(R.id.mcb);
		((LinearLayout) v.findViewById(R.id.mconfirm)).setOnClickListener(new MConfirmClickListener(
				this));

		eConfirmed = false;
		eConfirmCheck = (CheckBox) v.findViewById(R.id.ecb);
		((LinearLayout) v.findViewById(R.id.econfirm)).setOnClickListener(new EConfirmClickListener(
				this));

		((Button) v.findViewById(R.id.msubmit)).setOnClickListener(new MSubmitClickListener(this));
		((Button) v.findViewById(R.id.esubmit)).setOnClickListener(new ESubmitClickListener(this));

		return v;
	}

	/**
	 * Redraws the live quote and the market tab's margin; the conditional tab's label is handled
	 * by updateConditionalMargin.
	 */
	public void updateMarginText() {
		HashMap<String, String> prices = (HashMap<String, String>) DictionaryManager.getInstance().priceMap
				.get(contractCode);
		// The price map for the contract is keyed "buy" and "sell", and the side shown follows the
		// current buyMode.
		marketPriceText.setText(prices.get(buyMode ? "buy" : "sell"));

		double margin = 0;
		if (mNumberInput != null) {
			quantityText = mNumberInput.getText().toString();
		} else {
			quantityText = "";
		}
		if (ratioMode.equals("1")) {
			if (useMarketPrice) {
				computedPrice = prices.get(buyMode ? "buy" : "sell");
			} else if (priceInput != null) {
				computedPrice = priceInput.getText().toString();
			} else {
				computedPrice = "";
			}
			// Ratio mode multiplies price, marginValue, multiplier and lots; for example 300 × 0.1
			// × 1000 × 2 gives 60000. Any empty operand gives 0 instead of a parse error.
			margin = TextUtils.isEmpty(computedPrice) || TextUtils.isEmpty(marginValue)
					|| TextUtils.isEmpty(multiplier) || TextUtils.isEmpty(quantityText) ? 0
					: Double.valueOf(computedPrice) * Double.valueOf(marginValue)
							* Double.valueOf(multiplier) * Double.valueOf(quantityText);
		} else {
			// Fixed mode ignores price; for example marginValue 5000, multiplier 1 and 3 lots give
			// 15000.
			margin = TextUtils.isEmpty(marginValue) || TextUtils.isEmpty(multiplier)
					|| TextUtils.isEmpty(quantityText) ? 0 : Double.valueOf(marginValue)
					* Double.valueOf(multiplier) * Double.valueOf(quantityText);
		}
		if (occupyMarginText0 != null) {
			occupyMarginText0.setText(Main
					.getInstance()
					.getResources()
					.getString(
							R.string.label_occupy_margin,
							ratioMode.equals("1") ? ratioLabel + ratioSuffix : "按固定值"
									+ marginValue,
							NumberFormatter.format(String.valueOf(margin), "0.00")));
		}
	}

	public void refreshProfitTexts() {
		// The null checks let this run before buildView has found the profit views.
		if(leftProfitText!=null){
			leftProfitText.setText(getSellProfit());
		}
		if(rightProfitText!=null){
			rightProfitText.setText(getBuyProfit());
		}
	}

	// 发送即时委托
	public void submitMainOrder() {
		final long now = System.currentTimeMillis();
		// A request passes when requestPending is set or more than 1000 ms have passed since the
		// last one; taps inside that window are dropped silently.
		if (DateUtil.requestPending || now - DateUtil.lastRequestTime > 1000) {
			DateUtil.requestPending = false;
			DateUtil.lastRequestTime = now;

			// Reuses a progress dialog that is already showing instead of stacking another one.
			if (DialogHolder.progressDialog == null || !DialogHolder.progressDialog.isShowing()) {
				DialogHolder.progressDialog = DateUtil.showProgress(Main.getInstance(), 15);
			}

			// With point cut off, the fixed string "65535" is sent in place of a typed value.
			String lossPointOrPrice = pointCutEnabled ? pointCutInput.getText().toString() : "65535";
			DictionaryManager.getInstance().submitOrder(contractCode, buyMode,
					mNumberInput.getText().toString(),// 手数
					lossPointOrPrice, true, "1", // 默认为1
					"", 15);
		}
	}

	// 发送条件委托
	public void submitConditionalOrder() {
		final long now = System.currentTimeMillis();
		if (DateUtil.requestPending || now - DateUtil.lastRequestTime > 1000) {
			DateUtil.requestPending = false;
			DateUtil.lastRequestTime = now;

			if (DialogHolder.progressDialog == null || !DialogHolder.progressDialog.isShowing()) {
				DialogHolder.progressDialog = DateUtil.showProgress(Main.getInstance(), 201);
			}

			// An empty stop-win or stop-loss field is sent as "0".
			String stopWinPrice = winPriceInput.getText().toString().length() > 0 ? winPriceInput
					.getText().toString() : "0";
			String stopLossPrice = losePriceInput.getText().toString().length() > 0 ? losePriceInput
					.getText().toString() : "0";
			// The conditional order takes its side from buyModeSnapshot, set from isBuyMode in
			// buildView, while the market order uses buyMode.
			DictionaryManager.getInstance().submitConditional(contractCode, buyModeSnapshot,
					priceInput.getText().toString(), eNumberInput.getText().toString(),
					stopLossPrice, stopWinPrice, 201);
		}
	}

	public String getSellProfit() {
		tradeUnit = DictionaryManager.getInstance().contractInfo.get(contractCode).get(12);
		marginRate = DictionaryManager.getInstance().contractInfo.get(contractCode).get(4);
		HashMap<String, String> prices = (HashMap<String, String>) DictionaryManager.getInstance().priceMap
				.get(contractCode);
		// Computes sell price minus marginRate × tradeUnit, then formats it with contract field
		// 12, the same field that supplies tradeUnit.
		double value = Double
				.valueOf(Double.parseDouble(prices.get("sell")) - Double.parseDouble(marginRate)
						* Double.parseDouble(tradeUnit));
		return DateUtil.formatValue(String.valueOf(value),
				DictionaryManager.contractInfo.get(contractCode).get(12));
	}

	public String getBuyProfit() {
		tradeUnit = DictionaryManager.getInstance().contractInfo.get(contractCode).get(12);
		spreadRate = DictionaryManager.getInstance().contractInfo.get(contractCode).get(3);
		HashMap<String, String> prices = (HashMap<String, String>) DictionaryManager.getInstance().priceMap
				.get(contractCode);
		// Computes buy price plus spreadRate × tradeUnit, formatted the same way as getSellProfit.
		double value = Double
				.valueOf(Double.parseDouble(prices.get("buy")) + Double.parseDouble(spreadRate)
						* Double.parseDouble(tradeUnit));
		return DateUtil.formatValue(String.valueOf(value),
				DictionaryManager.contractInfo.get(contractCode).get(12));
	}

	// 计算止盈金额
	public String calcWinAmount() {
		String uly;// 价格
		tradeUnit = DictionaryManager.getInstance().contractInfo.get(contractCode).get(12);
		winRate = DictionaryManager.getInstance().contractInfo.get(contractCode).get(6);
		HashMap<String, String> prices = (HashMap<String, String>) DictionaryManager.getInstance().priceMap
				.get(contractCode);
		String marketSell = prices.get("sell");
		// Despite its name, sell holds the spread, buy minus sell; for example buy 101 and sell
		// 100 give 1.
		double sell = Double.parseDouble(prices.get("buy")) - Double.parseDouble(marketSell);
		if ("".equals(priceInput.getText().toString().trim())) {
			uly = "";
		} else {
			// A non-numeric price shows a toast, clears the field and returns "", the same result
			// as an empty field.
			if (!DateUtil.isNumeric(priceInput.getText().toString())) {
				DateUtil.showToast(Main.getInstance(), "价格必须为数字，请输入数字");
				priceInput.setText("");
				uly = "";
			} else {
				// Typed price plus winRate × tradeUnit minus spread; for example 100 + 4 × 0.5 − 1
				// gives 101.
				double value = Double.valueOf(Double.parseDouble(priceInput.getText().toString())
						+ Double.parseDouble(winRate) * Double.parseDouble(tradeUnit) - sell);
				uly = DateUtil.formatValue(String.valueOf(value),
						DictionaryManager.contractInfo.get(contractCode).get(12));
			}
		}
		return uly;
	}

	// 计算反向止盈金额
	public String calcWinAmountReversed() {
		String uly;
		tradeUnit = DictionaryManager.getInstance().contractInfo.get(contractCode).get(12);
		winRate = DictionaryManager.getInstance().contractInfo.get(contractCode).get(6);
		HashMap<String, String> prices = (HashMap<String, String>) DictionaryManager.getInstance().priceMap
				.get(contractCode);
		String marketSell = prices.get("sell");
		double sell = Double.parseDouble(prices.get("buy")) - Double.parseDouble(marketSell);
		if ("".equals(priceInput.getText().toString().trim())) {
			uly = "";
		} else {
			if (!DateUtil.isNumeric(priceInput.getText().toString())) {
				DateUtil.showToast(Main.getInstance(), "价格必须为数字，请输入数字");
				priceInput.setText("");
				uly = "";
			} else {
				// Spread plus typed price minus winRate × tradeUnit; with the same numbers 1 + 100
				// − 2 gives 99.
				double value = Double.valueOf(sell
						+ Double.parseDouble(priceInput.getText().toString())
						- Double.parseDouble(winRate) * Double.parseDouble(tradeUnit));
				uly = DateUtil.formatValue(String.valueOf(value),
						DictionaryManager.contractInfo.get(contractCode).get(12));
			}
		}
		return uly;
	}

	public String calcLoseAmount() {
		String uly;
		tradeUnit = DictionaryManager.getInstance().contractInfo.get(contractCode).get(12);
		lossRate = DictionaryManager.getInstance().contractInfo.get(contractCode).get(5);
		HashMap<String, String> prices = (HashMap<String, String>) DictionaryManager.getInstance().priceMap
				.get(contractCode);
		String marketSell = prices.get("sell");
		double sell = Double.parseDouble(prices.get("buy")) - Double.parseDouble(marketSell);
		if ("".equals(priceInput.getText().toString().trim())) {
			uly = "";
		} else {
			if (!DateUtil.isNumeric(priceInput.getText().toString())) {
				DateUtil.showToast(Main.getInstance(), "价格必须为数字，请输入数字");
				priceInput.setText("");
				uly = "";
			} else {
				// Typed price minus lossRate × tradeUnit minus spread; for example 100 − 4 × 0.5 −
				// 1 gives 97.
				double value = Double.valueOf(Double.parseDouble(priceInput.getText().toString())
						- Double.parseDouble(lossRate) * Double.parseDouble(tradeUnit) - sell);
				uly = DateUtil.formatValue(String.valueOf(value),
						DictionaryManager.contractInfo.get(contractCode).get(12));
			}
		}
		return uly;
	}

	public String calcLoseAmountReversed() {
		String uly;
		tradeUnit = DictionaryManager.getInstance().contractInfo.get(contractCode).get(12);
		lossRate = DictionaryManager.getInstance().contractInfo.get(contractCode).get(5);
		HashMap<String, String> prices = (HashMap<String, String>) DictionaryManager.getInstance().priceMap
				.get(contractCode);
		String marketSell = prices.get("sell");
		double sell = Double.parseDouble(prices.get("buy")) - Double.parseDouble(marketSell);
		if ("".equals(priceInput.getText().toString().trim())) {
			uly = "";
		} else {
			if (!DateUtil.isNumeric(priceInput.getText().toString())) {
				DateUtil.showToast(Main.getInstance(), "价格必须为数字，请输入数字");
				priceInput.setText("");
				uly = "";
			} else {
				// Spread plus typed price plus lossRate × tradeUnit; for example 1 + 100 + 2 gives
				// 103.
				double value = Double.valueOf(sell
						+ Double.parseDouble(priceInput.getText().toString())
						+ Double.parseDouble(lossRate) * Double.parseDouble(tradeUnit));
				uly = DateUtil.formatValue(String.valueOf(value),
						DictionaryManager.contractInfo.get(contractCode).get(12));
			}
		}
		return uly;
	}

	public void refreshStopTexts() {
		if (loseEnabled) {
			// The plain calc methods serve a snapshot side of buy and the reversed ones serve
			// sell; a disabled option leaves its text unchanged.
			losePriceText.setText(buyModeSnapshot ? calcLoseAmount() : calcLoseAmountReversed());
		}
		if (winEnabled) {
			winPriceText.setText(buyModeSnapshot ? calcWinAmount() : calcWinAmountReversed());
		}
	}

	/**
	 * Update default quantity and placeholder hints for inputs.
	 */
	public void refreshInputHints() {
		// pointCutInput receives the field-9 value formatted with pattern "0", the same value
		// buildView stores.
		defaultQuantity = DateUtil.formatValue(
				DictionaryManager.getInstance().contractInfo.get(contractCode).get(9), "0");
		if (pointCutInput != null) {
			pointCutInput.setText(defaultQuantity);
		}
		if (mNumberInput != null) {
			mNumberInput.setHint("可填范围是："
					+ DictionaryManager.getInstance().contractInfo.get(contractCode).get(10) + "~"
					+ DictionaryManager.getInstance().contractInfo.get(contractCode).get(11));
		}
		if (eNumberInput != null) {
			eNumberInput.setHint("可填范围是："
					+ DictionaryManager.getInstance().contractInfo.get(contractCode).get(10) + "~"
					+ DictionaryManager.getInstance().contractInfo.get(contractCode).get(11));
		}
	}

	LinearLayout winPanel;
	LinearLayout losePanel;

	CheckBox pointCutCheck;
	CheckBox stopWinCheck;
	CheckBox stopLoseCheck;
	CheckBox mConfirmCheck;
	CheckBox eConfirmCheck;
	TextView winPriceText;
	TextView losePriceText;
	TextView marketPriceText;
	private TextView leftProfitText;
	private TextView rightProfitText;
	TextView lessThanText;
	TextView greaterThanText;
	String metalName;
	/**
	 * Key shared by contractInfo and priceMap; every calc and refresh method reads through it.
	 */
	String contractCode;
	/**
	 * The string "1" selects ratio margin; any other value is treated as a fixed margin of
	 * marginValue.
	 */
	String ratioMode;
	String marginValue;
	String multiplier;
	String computedPrice;
	/**
	 * Resolved when the panel is constructed, so Main.getInstance must already return a live
	 * instance at that point.
	 */
	String ratioLabel = Main.getInstance().getResources().getString(R.string.ratio1);
	String ratioSuffix = "";
	String quantityText;
	public boolean mConfirmed;
	private TextView occupyMarginText0;
	TextView occupyMarginText1;
	public boolean eConfirmed;

	public boolean useMarketPrice;

	public EditText pointCutInput;
	public EditText winPriceInput;
	public EditText losePriceInput;
	public EditText mNumberInput;
	public EditText eNumberInput;
	public EditText priceInput;
	public String defaultQuantity = null;

	boolean buyMode;
	boolean buyModeSnapshot;
	boolean pointCutEnabled;
	boolean winEnabled;
	boolean loseEnabled;

	ScrollView mBuildScroll;
	ScrollView eBuildScroll;

	LinearLayout buildBar;

	/**
	 * The conditional tab's margin: its lots at its typed price in ratio mode, else at the fixed
	 * value, as updateMarginText does for the market tab; 0 until both are numbers.
	 */
	void updateConditionalMargin() {
		String price = priceInput.getText().toString();
		String lots = eNumberInput.getText().toString();
		double margin = 0;
		// Lots must pass isNumber; the price is only checked in ratio mode, where it is a factor.
		// In fixed mode the price is replaced by 1, so 0.1 × 1000 × 2 lots gives 200 whatever was
		// typed.
		if (DateUtil.isNumber(lots) && (!ratioMode.equals("1") || DateUtil.isNumeric(price))) {
			margin = Double.valueOf(marginValue) * Double.valueOf(multiplier) * Double.valueOf(lots)
					* (ratioMode.equals("1") ? Double.valueOf(price) : 1);
		}
		occupyMarginText1.setText(Main.getInstance().getResources().getString(R.string.label_occupy_margin,
				ratioMode.equals("1") ? ratioLabel + ratioSuffix : "按固定值" + marginValue,
				NumberFormatter.format(String.valueOf(margin), "0.00")));
	}

	/** An order's lots: a whole number in the contract's range (fields 10, 11), else refused with a message. */
	boolean checkLots(String lots) {
		// Fields 10 and 11 of the contract row are the lower and upper lot limits, also shown as
		// the input hints.
		ArrayList<String> row = DictionaryManager.contractInfo.get(contractCode);
		if (lots.length() <= 0) {
			DateUtil.showMessage(Main.getInstance(), "手数不能为空");
		} else if (!DateUtil.isNumber(lots)) {
			DateUtil.showMessage(Main.getInstance(), "数量必须为整数");
		} else if (Double.valueOf(lots) < Double.valueOf(row.get(10)) || Double.valueOf(lots) > Double.valueOf(row.get(11))) {
			DateUtil.showMessage(Main.getInstance(), "建仓手数请输入范围(" + row.get(10) + "~" + row.get(11) + ")内的数");
		} else {
			return true;
		}
		// Each of the three refusal branches shows its message and then falls through to return
		// false.
		return false;
	}
}
