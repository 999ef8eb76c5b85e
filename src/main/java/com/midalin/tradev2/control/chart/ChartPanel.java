/*
 * Builds the landscape chart screen. createView inflates a layout sized to
 * ChartDefaults.screenSize, binds the header widgets and attaches one ChartClickListener, then
 * setupCursor and setupPager build the tab cursor and a two-page pager of time-share and K-line
 * views. Its package-visible fields (pager, tabs, cursorImage, tabWidth, pageIndex, lastClickTime)
 * are the state that ChartClickListener and ChartPageListener read and change, and the public
 * views are there for chart code to update. createView must run before those fields are used, and
 * setupCursor must come before setupPager because the K-line start animation uses tabWidth.
 */
package com.midalin.tradev2.control.chart;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import com.midalin.common.config.ChartDefaults;
import com.midalin.tradev2.AppFlags;
import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.data.market.KLineDataManager;
import com.midalin.tradev2.control.chart.model.ChartItem;
import com.midalin.tradev2.control.chart.support.ChartLayoutHelper;
import com.midalin.tradev2.control.chart.support.ChartSettings;
import com.midalin.tradev2.control.chart.view.KLineViewLandscape;
import com.midalin.tradev2.control.chart.view.TimeShareViewCrossLandscape;
import com.midalin.tradev2.control.chart.view.TimeShareViewLandscape;
import com.midalin.tradev2.control.chart.view.V3MyViewPager;
import com.midalin.tradev2.control.data.DictionaryManager;
import com.midalin.tradev2.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance is shared through getInstance, and each createView call rebinds its widget fields
 * to the newly inflated views.
 */
public class ChartPanel {
    private static ChartPanel instance;
	/**
	 * Pixel offset and width used to centre the cursor bitmap within half a tab; both are set in
	 * setupCursor.
	 */
	private int cursor_offset, cursor_width;
	public SharedPreferences prefs;
	Button periodButton,kpiButton;
	private RadioGroup centerRadio,drawerRadio;
	TextView timeShareTab,kLineTab;
	/**
	 * The pager page currently shown, 0 for time-share or 1 for K-line. ChartPageListener compares
	 * it with the new position before overwriting it.
	 */
	int pageIndex=0;


	public ImageView floatImage,welcomeImage;
	public TextView nowPriceText;
	public TextView changePriceText;
	public TextView changeRateText;
	public TextView goodsNameText;

	private Button nextButton, prevButton,backButton;
	ImageView cursorImage;
    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static ChartPanel getInstance() {
        if (instance == null) {
            instance = new ChartPanel();
        }
        return instance;
    }


    private void setupCursor(View v) {
		cursorImage = (ImageView) v.findViewById(R.id.cursor);
		// The cursor width is the decoded width of the midalin_v2_a drawable.
		cursor_width = BitmapFactory.decodeResource(Main.getInstance().getResources(), R.drawable.midalin_v2_a).getWidth();
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		((LinearLayout) v.findViewById(R.id.changeLayout)).measure(w, h);
		// tabWidth is a tenth of screenSize, and cursor_offset centres the cursor within half a
		// tab. For example, screenSize 800 gives tabWidth 80, and a 20-pixel bitmap then gives (40
		// - 20) / 2 = 10.
		tabWidth = ChartDefaults.screenSize / 10;
		cursor_offset = (tabWidth / 2 - cursor_width) / 2;
		Matrix matrix = new Matrix();
		// The matrix shifts the cursor image right by cursor_offset; tab-switch animations then
		// translate it by whole tabWidths from there.
		matrix.postTranslate(cursor_offset, 0);
		cursorImage.setImageMatrix(matrix);
	}


	private void setupPager(View v) {
		pager = (V3MyViewPager) v.findViewById(R.id.pagerview);
		ArrayList<View> pageViews = new ArrayList<View>();

		LayoutInflater layoutInflater = LayoutInflater.from(Main.getInstance());
		// Page order matters: index 0 is the time-share page and index 1 the K-line page, matching
		// ChartPageListener's positions and the setCurrentItem calls.
		View timeSharePage = layoutInflater.inflate(R.layout.midalin_v2_chart_line_land, null);
		bindTimeShareViews(timeSharePage);
		pageViews.add(timeSharePage);

		View kLinePage = layoutInflater.inflate(R.layout.midalin_v2_chart_k_land, null);
		bindKLineViews(kLinePage);
		pageViews.add(kLinePage);

		ChartPagerAdapter chartPagerAdapter = new ChartPagerAdapter(pageViews, Main.getInstance());
		pager.setAdapter(chartPagerAdapter);

		// mode 1 opens the panel directly on the K-line page
		if (ChartSettings.chartMode == 1) {
			ChartSettings.chartMode = 3;
			Animation animation = new TranslateAnimation(0, tabWidth, 0, 0);
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursorImage.startAnimation(animation);
			timeShareTab.setTextColor(Color.GRAY);
			kLineTab.setTextColor(Color.WHITE);
			pageIndex = 1;
			ChartLayoutHelper.restoreSelection(centerRadio, null);
			ChartLayoutHelper.restoreDrawerSelection(drawerRadio);

			// Cached K-line items for the current goods and period. With none, the visible range
			// and the time labels are left unchanged.
			List<ChartItem> cs = KLineDataManager.getInstance().getKLineData(ChartSettings.goodsCode, ChartLayoutHelper.period);
			if (cs == null || cs.size() == 0)
				;
			else {
				// A saved position reopens the chart where it was; otherwise the range ends at the
				// last item, for example index 99 of 100.
				if (ChartSettings.hasSavedPosition) {
					ChartLayoutHelper.showRange(ChartSettings.savedPosition, cs);
					ChartLayoutHelper.refresh();
				} else {
					ChartLayoutHelper.showRange(cs.size() - 1, cs);
					ChartLayoutHelper.refresh();
				}
				// The first and last items' times are parsed as yyyy-MM-dd HH:mm:ss and
				// reformatted with the current period's pattern.
				startTimeText.setText(DateUtil.format(DateUtil.parse(cs.get(0).getTime(), "yyyy-MM-dd HH:mm:ss"), ChartLayoutHelper.period.getPattern()));
				stopTimeText.setText(DateUtil.format(DateUtil.parse(cs.get(cs.size() - 1).getTime(), "yyyy-MM-dd HH:mm:ss"), ChartLayoutHelper.period.getPattern()));
			}
			ChartSettings.initChart();
			pager.setCurrentItem(1);
		}
		else {
			// Any mode other than 1 opens on the time-share page with chartMode 2.
			ChartSettings.chartMode = 2;
			ChartLayoutHelper.restoreSelection(centerRadio, null);
			ChartLayoutHelper.restoreDrawerSelection(drawerRadio);

			pageIndex = 0;
			ChartSettings.initChart();
			pager.setCurrentItem(0);
		}
		// The listeners are attached after setCurrentItem, so the initial page selection above
		// does not trigger ChartPageListener's reload.
		pager.setOnPageChangeListener(new ChartPageListener(this));
		pager.setOnTouchListener(new ChartTouchListener(this));
	
	}

	public View createView() {
		// The guide's first-run state is kept in the index_welcome preferences.
		prefs = Main.getInstance().getSharedPreferences("index_welcome", Context.MODE_PRIVATE);
		Main.getInstance().isSensor = true;
		// On first entry with no guide progress, this marks the guide shown, stores index_welcome0
		// = true and step 1 with commit, and hides ChartScreen's guide overlay. bindKLineViews can
		// then show guide image 1 for that step.
		if (!AppFlags.guideShown && ChartSettings.guideStep == 0) {
			AppFlags.guideShown = true;
			prefs.edit().putBoolean("index_welcome" + 0, true).commit();
			ChartSettings.guideStep = 1;//指引次数
			prefs.edit().putInt("index_welcome", ChartSettings.guideStep).commit(); //指引
			ChartScreen.getInstance().guideView.setVisibility(View.GONE);
			ChartScreen.getInstance().guideMask.setVisibility(View.GONE);
		}

		View viewLand = null;

		LayoutInflater layoutInflaterlandscape = LayoutInflater.from(Main.getInstance());
		// pick the landscape layout by screen size
		if (ChartDefaults.screenSize <= 500)
		{
			// A size of 500 or less uses the 480 layout, 854 falls in 501 to 1000, and 1280 lands
			// above 1000. The three ranges cover every value, so viewLand is always set.
			viewLand = layoutInflaterlandscape.inflate(R.layout.midalin_v2_lineviewland480, null);
		}
		else if (ChartDefaults.screenSize > 500 && ChartDefaults.screenSize <= 1000)
		{
			viewLand = layoutInflaterlandscape.inflate(R.layout.midalin_v2_lineviewland854, null);
		}

		else if (ChartDefaults.screenSize > 1000)
		{
			viewLand = layoutInflaterlandscape.inflate(R.layout.midalin_v2_lineviewland1280, null);
		}

		nowPriceText = (TextView) viewLand.findViewById(R.id.nowPrice);
		changePriceText = (TextView) viewLand.findViewById(R.id.changePrice);
		changeRateText = (TextView) viewLand.findViewById(R.id.changeRate);
		floatImage = (ImageView) viewLand.findViewById(R.id.floatImg);
		goodsNameText = (TextView) viewLand.findViewById(R.id.goodsName);
		// goodsIndex must be a valid index into goodsNames when the view is built.
		goodsNameText.setText(DictionaryManager.goodsNames.get(ChartSettings.goodsIndex));
		nextButton = (Button) viewLand.findViewById(R.id.nextGoods);
		prevButton = (Button) viewLand.findViewById(R.id.preGoods);
		timeShareTab = (TextView) viewLand.findViewById(R.id.timeshare);
		timeShareTab.setTextColor(Color.WHITE); // 设置默认选中
		kLineTab = (TextView) viewLand.findViewById(R.id.kLine);
		kLineTab.setTextColor(Color.GRAY);
		backButton = (Button) viewLand.findViewById(R.id.backBtn);
		// One shared listener serves all five header controls and dispatches on the view id.
		ChartClickListener chartClickListener = new ChartClickListener(this);
		backButton.setOnClickListener(chartClickListener);
		nextButton.setOnClickListener(chartClickListener);
		prevButton.setOnClickListener(chartClickListener);
		timeShareTab.setOnClickListener(chartClickListener);
		kLineTab.setOnClickListener(chartClickListener);

		// The cursor is set up first because setupPager's K-line start animation uses tabWidth.
		setupCursor(viewLand);
		setupPager(viewLand);

		return viewLand;
	}


	/**
	 * Width in pixels of one tab, a tenth of screenSize; the cursor animations move by this
	 * amount.
	 */
	int tabWidth;

	private void bindTimeShareViews(View timeSharePage) {
		timeShareView = (TimeShareViewLandscape) timeSharePage.findViewById(R.id.timeshareview);
		timeShareCrossView = (TimeShareViewCrossLandscape) timeSharePage.findViewById(R.id.timesharecrossview);
		timeShareProgress = (ProgressBar) timeSharePage.findViewById(R.id.progressbar);
	}

	/**
	 * Time of the last accepted previous/next goods click, used by ChartClickListener's 100 ms
	 * debounce.
	 */
	long lastClickTime = 0;
	public ProgressBar klineProgress;
	V3MyViewPager pager;
	public TimeShareViewLandscape timeShareView;
	public TimeShareViewCrossLandscape timeShareCrossView;
	public KLineViewLandscape kLineView;
	public TextView kpiNameText;
	public TextView maDataText, ma1DataText, ma2DataText, ma3DataText, ma4DataText;
	public SlidingDrawer drawer;
	public TextView startTimeText, stopTimeText;
	public LinearLayout macdLayout, kdjLayout;
	public TextView diffDataText, deaDataText, macdDataText, kDataText, dDataText, jDataText;
	public ProgressBar timeShareProgress;

	private void bindKLineViews(final View kLinePage) {
		welcomeImage = (ImageView) kLinePage.findViewById(R.id.welcome);
		// While any of the three guide stages is unfinished, steps 1 to 3 show the matching
		// guideImages entry over the K-line page at alpha 180 of 255. Other step values leave the
		// image as laid out.
		if (!AppFlags.guideOneDone || !AppFlags.guideTwoDone || !AppFlags.guideThreeDone) {
			switch (ChartSettings.guideStep) {
			case 1: {
				welcomeImage.setVisibility(View.VISIBLE);
				welcomeImage.setAlpha(180);
				welcomeImage.setBackgroundResource(ChartSettings.guideImages[ChartSettings.guideStep]);
				break;
			}
			case 2: {
				welcomeImage.setVisibility(View.VISIBLE);
				welcomeImage.setAlpha(180);
				welcomeImage.setBackgroundResource(ChartSettings.guideImages[ChartSettings.guideStep]);
				break;
			}
			case 3: {
				welcomeImage.setVisibility(View.VISIBLE);
				welcomeImage.setAlpha(180);
				welcomeImage.setBackgroundResource(ChartSettings.guideImages[ChartSettings.guideStep]);
				break;
			}
			}
		}

		klineProgress = (ProgressBar) kLinePage.findViewById(R.id.progressbar);
		kLineView = (KLineViewLandscape) kLinePage.findViewById(R.id.klineview);

		// Keeps the K-line surface out of the media-overlay and top layers, so the window's own
		// views can draw above it.
		kLineView.setZOrderMediaOverlay(false);
		kLineView.setZOrderOnTop(false);

		kpiNameText = (TextView) kLinePage.findViewById(R.id.KPIname);
		maDataText = (TextView) kLinePage.findViewById(R.id.MAData);
		ma1DataText = (TextView) kLinePage.findViewById(R.id.MA1data);
		ma2DataText = (TextView) kLinePage.findViewById(R.id.MA2data);
		ma3DataText = (TextView) kLinePage.findViewById(R.id.MA3data);
		ma4DataText = (TextView) kLinePage.findViewById(R.id.MA4data);
		startTimeText = (TextView) kLinePage.findViewById(R.id.startTime);
		stopTimeText = (TextView) kLinePage.findViewById(R.id.stopTime);
		macdLayout = (LinearLayout) kLinePage.findViewById(R.id.macdLayout);
		diffDataText = (TextView) kLinePage.findViewById(R.id.diff_data);
		deaDataText = (TextView) kLinePage.findViewById(R.id.dea_data);
		macdDataText = (TextView) kLinePage.findViewById(R.id.macd_data);
		kdjLayout = (LinearLayout) kLinePage.findViewById(R.id.kdjLayout);
		kDataText = (TextView) kLinePage.findViewById(R.id.k_data);
		dDataText = (TextView) kLinePage.findViewById(R.id.d_data);
		jDataText = (TextView) kLinePage.findViewById(R.id.j_data);
		periodButton = (Button) kLinePage.findViewById(R.id.period);
		kpiButton = (Button) kLinePage.findViewById(R.id.KPIBtn);
		centerRadio = (RadioGroup) kLinePage.findViewById(R.id.rgcenter);
		drawerRadio = (RadioGroup) kLinePage.findViewById(R.id.drawerradio);
		drawer = (SlidingDrawer) kLinePage.findViewById(R.id.slidingdrawer);

		// Reopens the drawer if it was left open, with the button backgrounds matching the open
		// state.
		if (ChartLayoutHelper.drawerOpened) {
			drawer.animateOpen();
			periodButton.setBackgroundDrawable(Main.getInstance().getResources().getDrawable(R.drawable.midalin_v2_drawer_btn));
			kpiButton.setBackgroundDrawable(Main.getInstance().getResources().getDrawable(R.drawable.midalin_v2_drawer_btn_down));
		}

		// The close, open and period listeners receive this panel so they can update its fields.
		drawer.setOnDrawerCloseListener(new DrawerCloseListener(this));
		drawer.setOnDrawerOpenListener(new DrawerOpenListener(this));
		PeriodClickListener periodClickListener = new PeriodClickListener(this);
		periodButton.setOnClickListener(periodClickListener);
	}


}
