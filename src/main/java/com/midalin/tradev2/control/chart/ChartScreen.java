/*
 * Builds the portrait chart screen and keeps references to its widgets so the listeners and chart
 * code can update them. createView reads the guide flags and welcome index from preferences and
 * resets the static ChartSettings state. It then inflates the root layout, binds the header and
 * the two-page pager, and only then prepares and loads chart data. The click, page, touch, drawer
 * and period listeners each get this screen and read or write its fields together with
 * ChartSettings.
 */
package com.midalin.tradev2.control.chart;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.midalin.tradev2.AppFlags;
import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.control.chart.support.ChartLayoutHelper;
import com.midalin.tradev2.control.chart.support.ChartSettings;
import com.midalin.tradev2.control.chart.view.KLineViewCrossPortrait;
import com.midalin.tradev2.control.chart.view.KLineViewPortrait;
import com.midalin.tradev2.control.chart.view.TimeShareViewCrossPortrait;
import com.midalin.tradev2.control.chart.view.TimeShareViewPortrait;
import com.midalin.tradev2.control.data.DictionaryManager;
import com.midalin.tradev2.util.MyScrollView;
import com.midalin.common.config.ChartDefaults;

import java.util.ArrayList;

public class ChartScreen {
	public MyViewPager pager;
	public MyScrollView scrollView;
	public SlidingDrawer slidingDrawer;
	Button kpiBtn;
	Button drawerPeriodBtn;
	public ImageView kLineWelcome;
	public ImageView timeShareWelcome;
	/** The guide overlays that ChartPanel hides: timeShareWelcome and kLineWelcome once built. */
	public View guideView, guideMask;
	public RadioGroup centerRadioGroup;
	public RadioGroup drawerRadioGroup;
	ImageView timeImg;
	ImageView kImg;
	private static ChartScreen instance;
	public LinearLayout baseLayout;
	public LinearLayout macdLayout;
	public TextView diffText;
	public TextView deaText;
	public TextView macdText;
	public LinearLayout kdjLayout;
	public TextView kText;
	public TextView dText;
	public TextView jText;

	public TextView titleText;
	public TextView nowPriceText;
	public TextView floatPriceText;
	public TextView floatRateText;
	public ImageView floatImg;
	public ImageView rightToolbarBtn;
	private Button backBtn;
	private Button nextGoodsBtn;
	private Button preGoodsBtn;
	private Button openPositionBtn;
	private Button closePositionBtn;
	public ProgressBar timeShareProgress;
	public ProgressBar kLineProgress;
	public TextView ma1Text;
	public TextView ma2Text;
	public TextView ma3Text;
	public TextView ma4Text;
	public TextView timeText;
	public TextView openText;
	public TextView priceText;
	public TextView highText;
	public TextView avgText;
	public TextView lowText;
	public TextView fluctuateText;
	private Button periodBtn;
	public TextView startTimeText;
	public TextView stopTimeText;
	private SharedPreferences prefs;
	public TimeShareViewPortrait timeShareView;
	public TimeShareViewCrossPortrait timeShareCrossView;
	public KLineViewCrossPortrait kLineCrossView;
	public KLineViewPortrait kLineView;

	/**
	 * Creates the screen on the first call and returns the same object afterwards. Each createView
	 * call rebinds the widget fields to the newly inflated layout.
	 */
	public static ChartScreen getInstance() {
		if (instance == null) {
			instance = new ChartScreen();
		}
		return instance;
	}

	/**
	 * Time in milliseconds of the last accepted next or previous press. Both buttons share it, so
	 * a press within 100 ms of the last accepted press on either button is dropped.
	 */
	long lastClickTime = 0;

	/**
	 * Gives the six clickable header views one shared ChartScreenClickListener, which tells them
	 * apart by view id. The title is read from the goods name at ChartSettings.currentIndex, so
	 * that index must be valid before this runs.
	 */
	private void bindHeader(View v) {
		titleText = (TextView) v.findViewById(R.id.titleText);
		titleText.setText(DictionaryManager.goodsNames.get(ChartSettings.currentIndex));
		nowPriceText = (TextView) v.findViewById(R.id.nowPrice);
		floatPriceText = (TextView) v.findViewById(R.id.floatPrice);
		floatRateText = (TextView) v.findViewById(R.id.floatRate);
		floatImg = (ImageView) v.findViewById(R.id.floatImg);
		rightToolbarBtn = (ImageView) v.findViewById(R.id.righttb);
		backBtn = (Button) v.findViewById(R.id.backBtn);
		nextGoodsBtn = (Button) v.findViewById(R.id.nextGoods);
		preGoodsBtn = (Button) v.findViewById(R.id.preGoods);
		openPositionBtn = (Button) v.findViewById(R.id.openposition);
		closePositionBtn = (Button) v.findViewById(R.id.closeposition);
		ChartScreenClickListener l = new ChartScreenClickListener(this);
		rightToolbarBtn.setOnClickListener(l);
		backBtn.setOnClickListener(l);
		nextGoodsBtn.setOnClickListener(l);
		preGoodsBtn.setOnClickListener(l);
		openPositionBtn.setOnClickListener(l);
		closePositionBtn.setOnClickListener(l);
		timeImg = (ImageView) v.findViewById(R.id.timeImg);
		kImg = (ImageView) v.findViewById(R.id.KImg);
	}

	private void bindPager(View v) {
		pager = (MyViewPager) v.findViewById(R.id.pagerview);
		ArrayList<View> views = new ArrayList<View>();
		LayoutInflater factory = LayoutInflater.from(Main.getInstance());
		// Pages are built only in portrait. Otherwise the adapter gets an empty list. Page 0 must
		// be time-share and page 1 k-line, because ChartScreenPageListener derives chartMode from the
		// page position.
		if (Main.getInstance().isPort) {
			View timeShareView = factory.inflate(R.layout.midalin_v2_chart_line_port, null);
			bindTimeShare(timeShareView);
			views.add(timeShareView);
			View kLineView = factory.inflate(R.layout.midalin_v2_chart_k_port, null);
			bindKLine(kLineView);
			views.add(kLineView);
		}
		// In landscape the list is empty and the adapter reports zero pages, but the page and
		// touch listeners are still attached.
		ChartPagerAdapter adapter = new ChartPagerAdapter(views, Main.getInstance());
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new ChartScreenPageListener(this));
		pager.setOnTouchListener(new ChartTouchListener(this));
	}

	/**
	 * Binds the time-share readouts and chart views. It also points guideView at this page's guide
	 * image, replacing the plain view created in createView.
	 */
	private void bindTimeShare(View v) {

		timeShareProgress = (ProgressBar) v.findViewById(R.id.progressbar);

		timeText = (TextView) v.findViewById(R.id.timeText);
		openText = (TextView) v.findViewById(R.id.openText);
		priceText = (TextView) v.findViewById(R.id.priceText);
		highText = (TextView) v.findViewById(R.id.highText);
		avgText = (TextView) v.findViewById(R.id.avgText);
		lowText = (TextView) v.findViewById(R.id.lowText);
		fluctuateText = (TextView) v.findViewById(R.id.fluctuateText);

		timeShareView = (TimeShareViewPortrait) v.findViewById(R.id.timeshareview);
		timeShareCrossView = (TimeShareViewCrossPortrait) v.findViewById(R.id.timesharecross);

		timeShareWelcome = (ImageView) v.findViewById(R.id.welcome);
		guideView = timeShareWelcome;
		// The guide is shown only when the first guide is not marked shown and the stored welcome
		// index is 0; otherwise it keeps the layout's visibility. setAlpha takes 0 to 255 here, so
		// 180 leaves the image about 70% opaque.
		if (!AppFlags.welcome0Shown && ChartSettings.welcomeIndex == 0) {
			timeShareWelcome.setVisibility(View.VISIBLE);
			timeShareWelcome.setAlpha(180);
			timeShareWelcome.setBackgroundResource(ChartSettings.welcomeBackgrounds[ChartSettings.welcomeIndex]);
		}
	}

	private void bindKLine(View v) {

		kLineWelcome = (ImageView) v.findViewById(R.id.welcome);
		guideMask = kLineWelcome;
		// This uses the same condition as the time-share page, and nothing changes the flags
		// between the two bind calls, so both guides appear together or not at all.
		if (!AppFlags.welcome0Shown && ChartSettings.welcomeIndex == 0) {
			kLineWelcome.setVisibility(View.VISIBLE);
			kLineWelcome.setAlpha(180);
			kLineWelcome.setBackgroundResource(ChartSettings.welcomeBackgrounds[ChartSettings.welcomeIndex]);
		}

		kLineProgress = (ProgressBar) v.findViewById(R.id.progressbar);

		kLineCrossView = (KLineViewCrossPortrait) v.findViewById(R.id.klineviewcrossport);

		ma1Text = (TextView) v.findViewById(R.id.ma1data);
		ma2Text = (TextView) v.findViewById(R.id.ma2data);
		ma3Text = (TextView) v.findViewById(R.id.ma3data);
		ma4Text = (TextView) v.findViewById(R.id.ma4data);
		periodBtn = (Button) v.findViewById(R.id.period);
		// 主线移动平均线，MACD，KDJ等
		kLineView = (KLineViewPortrait) v.findViewById(R.id.klineview);
		scrollView = (MyScrollView) v.findViewById(R.id.scrollviewport);
		baseLayout = (LinearLayout) v.findViewById(R.id.baseLayout);

		startTimeText = (TextView) v.findViewById(R.id.startTime);
		stopTimeText = (TextView) v.findViewById(R.id.stopTime);
		macdLayout = (LinearLayout) v.findViewById(R.id.macdLayout);
		diffText = (TextView) v.findViewById(R.id.diffdata);
		deaText = (TextView) v.findViewById(R.id.deadata);
		macdText = (TextView) v.findViewById(R.id.macddata);
		kdjLayout = (LinearLayout) v.findViewById(R.id.KDJLayout);
		kText = (TextView) v.findViewById(R.id.Ktext);
		dText = (TextView) v.findViewById(R.id.Dtext);
		jText = (TextView) v.findViewById(R.id.Jtext);

		centerRadioGroup = (RadioGroup) v.findViewById(R.id.rgcenter);
		drawerRadioGroup = (RadioGroup) v.findViewById(R.id.drawerradio);
		// The center group is set up with the scroll view and the drawer group without it.
		// ChartScreenPageListener repeats both calls on every page change.
		ChartLayoutHelper.setupRadioGroup(centerRadioGroup, scrollView);
		ChartLayoutHelper.setupRadioGroup(drawerRadioGroup);
		kpiBtn = (Button) v.findViewById(R.id.KPIBtn);
		// This looks up the same R.id.period as periodBtn, so both fields refer to one button: its
		// background is set here and its clicks go to PeriodClickListener.
		drawerPeriodBtn = (Button) v.findViewById(R.id.period);
		drawerPeriodBtn.setBackgroundDrawable(Main.getInstance().getResources()
				.getDrawable(R.drawable.midalin_v2_drawer_btn_down));

		slidingDrawer = (SlidingDrawer) v.findViewById(R.id.slidingdrawer);
		slidingDrawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
		slidingDrawer.setOnDrawerCloseListener(new DrawerCloseListener(this));

		PeriodClickListener l3 = new PeriodClickListener(this);
		periodBtn.setOnClickListener(l3);
	}

	/**
	 * Guide flags and settings are loaded before binding because bindTimeShare, bindKLine and
	 * bindHeader read them. Chart data is prepared and loaded only after every widget field is
	 * bound.
	 */
	public View createView() {

		// The back button in ChartScreenClickListener sets this flag off again.
		Main.getInstance().isSensor = true;
		prefs = Main.getInstance().getSharedPreferences("index_welcome", Activity.MODE_PRIVATE);
		// The preferences file and the key share the name index_welcome. With nothing stored, the
		// welcome index is 0 and each guide flag is false.
		ChartSettings.welcomeIndex = prefs.getInt("index_welcome", 0);
		AppFlags.welcome0Shown = prefs.getBoolean("index_welcome0", false);
		AppFlags.welcome1Shown = prefs.getBoolean("index_welcome1", false);
		AppFlags.welcome2Shown = prefs.getBoolean("index_welcome2", false);
		AppFlags.welcome3Shown = prefs.getBoolean("index_welcome3", false);
		// Mode 0 matches page 0, the time-share page that bindPager selects.
		ChartSettings.chartMode = 0;
		ChartSettings.init();
		ChartSettings.reset();
		ChartSettings.applyDefaults(ChartDefaults.defaultSettings);

		LayoutInflater factory = LayoutInflater.from(Main.getInstance());
		// Clears the selected indicator value and type before bindKLine sets up the radio groups.
		ChartLayoutHelper.currentValue = null;
		ChartLayoutHelper.currentType = 0;
		View layout = factory.inflate(R.layout.midalin_v2_lineviewport, null);

		// Both guide fields start as one plain, unattached view, so they stay non-null in
		// landscape, where the bind methods that replace them are not called.
		guideView = guideMask = new View(Main.getInstance());
		this.bindHeader(layout);
		this.bindPager(layout);

		ChartSettings.prepareChart();

		ChartSettings.loadChartData();
		return layout;
	}

}
