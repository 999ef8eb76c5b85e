/*
 * Builds and drives the public-notice page: a list with a filter header, a load-more footer and
 * detail views. createContentView must run first; it inflates the views, seeds every date range
 * with today and wires the tab, item and date listeners, which then read and write this
 * singleton's package-private fields. The query button validates the publish and lost ranges and
 * asks NoticeManager for a list, and refreshList loads a result into the adapter and decides
 * whether the footer stays. The footer pages through results in blocks of 20, and the two detail
 * builders render one notice and mark it read.
 */
package com.midalin.tradev2.control.publicnotice;

import android.app.DatePickerDialog;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.midalin.tradev2.Main;
import com.midalin.tradev2.R;
import com.midalin.tradev2.adapter.NoticeListAdapter;
import com.midalin.tradev2.cache.ReadNoticeStore;
import com.midalin.tradev2.entity.NoticeDetail;
import com.midalin.tradev2.core.ConfigFlags;
import com.midalin.tradev2.core.PageNavigator;
import com.midalin.tradev2.util.DateUtil;
import com.midalin.tradev2.util.DialogHolder;

import java.util.ArrayList;
import java.util.Calendar;

public class PublicNoticeController implements View.OnClickListener{
	/**
	 * Created on first use and kept for the process, so every caller shares the same views and
	 * date state.
	 */
	private static PublicNoticeController instance;
	EditText titleInput;
	NoticeListAdapter adapter;
	private LayoutInflater inflater;
	private ListView listView;
	private TextView footerView;// listview的脚标view
	private TextView typeView;
	private Button queryButton;
	/**
	 * Publish-range end. Months in all these date fields are 0-based as Calendar gives them;
	 * displays add 1.
	 */
	int queryEndDay;
	/**
	 * The lose fields hold the second, lost-date range that lost-mode queries send.
	 */
	int loseEndDay;
	int queryEndMonth;
	int queryEndYear;
	int loseEndMonth;
	int loseEndYear;
	int loseStartDay;
	int loseStartMonth;
	int loseStartYear;
	private ImageView startDateImage;
	private ImageView loseStartDateImage;
	private ImageView loseEndDateImage;
	private ImageView endDateImage;
	LinearLayout buildBar;
	LinearLayout loseLayout;
	private Calendar calendar;
	/**
	 * Today's date, set only in createContentView.
	 */
	int currentDay, currentMonth, currentYear;
	Button startButton;
	Button loseStartButton;
	Button loseEndButton;
	Button endButton;
	int queryStartDay;
	int queryStartMonth;
	int queryStartYear;
	/**
	 * Millisecond strings from DateUtil.toMillisString; the query code parses them with
	 * Double.valueOf and Long.valueOf, so they must stay numeric.
	 */
	String startTime;
	String endTime;
	String loseEndTime;
	String loseStartTime;
	/**
	 * Zero-based page index of the last list request; the footer turns it into a 1-based start
	 * row.
	 */
	private int pageNo;
	/**
	 * Id of the row last tapped, set by NoticeItemClickListener and used when marking the opened
	 * notice read.
	 */
	String selectedNoticeId;
	/**
	 * Sends a notice-detail request from an attribute map when ConfigFlags.useMapRequest is on.
	 */
	public ConfigFlags noticeHelper = new ConfigFlags();

	private PublicNoticeController(){
		
	}
	
	/**
	 * Lazily creates the single controller; later calls return that same object.
	 */
	public static PublicNoticeController getInstance(){
		if(instance==null){
			instance = new PublicNoticeController();
		}
		return instance;
	}
	
	/**
	 * Inflates the detail layout for one notice. inflater is set only by createContentView, so
	 * that must have run. The back button routes to onClick, whose back branch returns to page 0.
	 */
	public View buildDetailView(NoticeDetail _detail) {
		View view = inflater.inflate(
				R.layout.midalin_v2_public_system_detial, null);
		TextView tvCompany = (TextView) view.findViewById(R.id.tvCompany);
		TextView sendTime = (TextView) view.findViewById(R.id.sendTime);
		TextView cancleTime = (TextView) view.findViewById(R.id.cancleTime);
		TextView title = (TextView) view.findViewById(R.id.title);
		EditText etContent = (EditText) view.findViewById(R.id.etContent);
		WebView webview = (WebView) view.findViewById(R.id.webview);
		if (ConfigFlags.contentFormat.equals("1")) {// "1": HTML 内容，用 WebView 显示
			etContent.setVisibility(View.GONE);
			webview.setVisibility(View.VISIBLE);
			title.setText(_detail.getTitle());
			webview.getSettings().setDefaultTextEncodingName("utf-8") ;
			Log.i("getContent", _detail.getContent() + "");
			webview.loadDataWithBaseURL(null, _detail.getContent(), "text/html",
					"utf-8", null);
		} else {
			// In the non-HTML case the title and body come from NoticeManager's title and content
			// fields, not from _detail.
			etContent.setVisibility(View.VISIBLE);
			webview.setVisibility(View.GONE);
			title.setText(NoticeManager.getInstance().title);
			etContent.setText(NoticeManager.getInstance().content);
			
		}
		
		tvCompany.setText(_detail.getCompany());
		sendTime.setText(DateUtil.formatSendTime(_detail.getSendTime()));
		cancleTime.setText(DateUtil.formatCancelTime(_detail
				.getCancelTime()));
		Button back = (Button) view.findViewById(R.id.back);
		back.setOnClickListener(this);

		// Marks the notice read only when its send day is today or later, comparing integers
		// parsed from DateUtil's day strings; older notices are not stored.
		int sendDay = Integer.valueOf(DateUtil.toDayString(_detail
				.getSendTime()));
		int thisDay = Integer.valueOf(DateUtil.getTodayString());
		if (sendDay >= thisDay) {
			ReadNoticeStore.getInstance().markRead(selectedNoticeId,
					DateUtil.toDayString(_detail
							.getSendTime()));
		}
		return view;
	}

	/**
	 * Same layout as buildDetailView, fed by a list: 0 company, 1 send time, 2 cancel time, 3
	 * title, 4 content, 5 raw send time used for the read mark. A null list returns the layout
	 * with only the back button wired.
	 */
	public View buildDetailViewFromList(ArrayList llist) {
		View view = inflater.inflate(
				R.layout.midalin_v2_public_system_detial, null);
		TextView tvCompany = (TextView) view.findViewById(R.id.tvCompany);
		TextView sendTime = (TextView) view.findViewById(R.id.sendTime);
		TextView cancleTime = (TextView) view.findViewById(R.id.cancleTime);
		TextView title = (TextView) view.findViewById(R.id.title);
		EditText etContent = (EditText) view.findViewById(R.id.etContent);
		Button back = (Button) view.findViewById(R.id.back);
		WebView webview = (WebView) view.findViewById(R.id.webview);
		back.setOnClickListener(this);
		if (llist != null) {

			tvCompany.setText((CharSequence) llist.get(0));
			sendTime.setText((CharSequence) llist.get(1));
			cancleTime.setText((CharSequence) llist.get(2));
			// Newlines become <br> and spaces become &nbsp;, so Html.fromHtml keeps the line
			// breaks and runs of spaces.
			String cc = ((String) llist.get(3)).replaceAll("\n", "<br>")
						.replaceAll(" ", "&nbsp;");
			title.setText(Html.fromHtml(cc));
			// The body is always shown as plain text in the EditText here; the WebView is hidden
			// whatever ConfigFlags.contentFormat holds.
			String bb = ((String) llist.get(4)).replaceAll("\n", "<br>").replaceAll("\r\n", "<br>").replaceAll(" ", "&nbsp;");
			etContent.setVisibility(View.VISIBLE);
			etContent.setText(Html.fromHtml(bb));
			webview.setVisibility(View.GONE);
			int sendDay = Integer.valueOf(DateUtil
					.toDayString((String) llist.get(5)));
			int thisDay = Integer.valueOf(DateUtil.getTodayString());
			if (sendDay >= thisDay) {
				ReadNoticeStore.getInstance().markRead(selectedNoticeId,
						DateUtil.toDayString((String) llist.get(5)));
			}
		}
		return view;
	}

	/**
	 * Replaces the adapter's rows with llist plus the current read list, then sets the footer from
	 * NoticeManager's count. llist must not be null and createContentView must have run. The tab
	 * listeners pass 0; the footer's page request uses 1011.
	 */
	public void refreshList(ArrayList llist, int tradeCode) {
		adapter.setData(llist,
				ReadNoticeStore.getInstance().getReadList());
		int count = NoticeManager.getInstance().count;
		// An empty list drops the footer and, unless tradeCode is 0, shows a no-new-records toast.
		if (llist.size() == 0) {
			if (footerView != null && listView.getFooterViewsCount() > 0) {
				listView.removeFooterView(footerView);
			}
			if (tradeCode != 0) {
				Toast.makeText(
						Main.getInstance(),
						"温馨提示 没有新记录",
						Toast.LENGTH_LONG).show();
			}
		} else if (count == 0) {
			// A count of 0, or anything under 20, removes the footer if one is attached.
			if (footerView != null && listView.getFooterViewsCount() > 0) {
				listView.removeFooterView(footerView);
			}
		} else if (count < 20) {
			if (footerView != null && listView.getFooterViewsCount() > 0) {
				listView.removeFooterView(footerView);
			}
		} else if (count == 20) {
			// Exactly 20 adds the footer only when none is attached, so it is never added twice; a
			// count above 20 leaves the footer as it is.
			if (footerView != null && listView.getFooterViewsCount() == 0) {
				listView.addFooterView(footerView);
			}
		}
		if (tradeCode == 1011) {
			// Selects position llist.size() - count - 3: with 40 rows and a count of 20 that is
			// 17, a few rows above where the new page starts after the header.
			listView.setSelection(llist.size() - count - 3);
		}
	}
	//创建系统公告视图
	public View createContentView() {
		// Must run before any other method here: it sets inflater, the views, the adapter and
		// today's date that the rest read.
		inflater = LayoutInflater.from(Main.getInstance());
		View footer = inflater.inflate(
				R.layout.midalin_v2_textview, null);
		// Clicks on the footer text reach onClick as R.id.tvonly, which loads the next page.
		footerView = (TextView) footer.findViewById(R.id.tvonly);
		footerView.setOnClickListener(this);
		View view = inflater.inflate(R.layout.midalin_v2_public_system,
				null);
		// v is the filter header with the tabs, title input, date buttons and lost-range row; it
		// sits at list position 0.
		View v = inflater.inflate(
				R.layout.midalin_v2_head_of_publicinfo, null);
		loseLayout = (LinearLayout) v.findViewById(R.id.ll_lose);
		typeView = (TextView) v.findViewById(R.id.tv_type);
		listView = (ListView) view.findViewById(R.id.listView);
		titleInput = (EditText) v.findViewById(R.id.ettitle);
		buildBar = ((LinearLayout) v.findViewById(R.id.buildbar));
		
		startDateImage = (ImageView) v
				.findViewById(R.id.image1);
		endDateImage = (ImageView) v
				.findViewById(R.id.image2);
		loseStartDateImage = (ImageView) v
				.findViewById(R.id.image_lose_start);
		loseEndDateImage = (ImageView) v
				.findViewById(R.id.image_lose_end);
		// Calendar months are 0-based, so January is 0; buttons add 1 for display while
		// DatePickerDialog takes the 0-based value directly.
		calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH);
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		queryStartYear = currentYear;
		queryEndYear = currentYear;
		queryStartMonth = currentMonth;
		queryEndMonth = currentMonth;
		queryStartDay = currentDay;
		queryEndDay = currentDay;
		loseStartYear = currentYear;
		loseEndYear = currentYear;
		loseStartMonth = currentMonth;
		loseEndMonth = currentMonth;
		loseStartDay = currentDay;
		loseEndDay = currentDay;
		// Starts in publish mode; the right tab flips it.
		isValidType = true;
		((LinearLayout) v.findViewById(R.id.buildleft))
				.setOnClickListener(new BuildLeftClickListener(this));
		((LinearLayout) v.findViewById(R.id.buildright))
				.setOnClickListener(new BuildRightClickListener(this));
		startButton = ((Button) v.findViewById(R.id.btn_start));
		endButton = ((Button) v.findViewById(R.id.btn_end));
		loseStartButton = ((Button) v
				.findViewById(R.id.btn_start_lose));
		loseEndButton = ((Button) v.findViewById(R.id.btn_end_lose));
		startDateImage.setOnClickListener(this);
		endDateImage.setOnClickListener(this);
		loseStartDateImage.setOnClickListener(this);
		loseEndDateImage.setOnClickListener(this);
		// Starts with null data; rows arrive through refreshList.
		adapter = new NoticeListAdapter(
				Main.getInstance(), null, ReadNoticeStore.getInstance().getReadList()); // 展示公告列表的数据
		// The header is added before setAdapter, which older ListView versions require; it is also
		// why NoticeItemClickListener shifts positions by one.
		listView.addHeaderView(v);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new NoticeItemClickListener(this));

		Button backbButton = (Button) view.findViewById(R.id.back);
		backbButton.setOnClickListener(new BackClickListener(this));

		queryButton = (Button) v.findViewById(R.id.btn_query);

		startButton.setText(currentYear + "/"
				+ DateUtil.formatMonthDay(currentMonth + 1, currentDay));
		endButton.setText(currentYear + "/"
				+ DateUtil.formatMonthDay(currentMonth + 1, currentDay));
		loseStartButton.setText(currentYear + "/"
				+ DateUtil.formatMonthDay(currentMonth + 1, currentDay));
		loseEndButton.setText(currentYear + "/"
				+ DateUtil.formatMonthDay(currentMonth + 1, currentDay));
		// All four range strings start as today's millisecond string, the same value the tab
		// listeners reset to.
		startTime = DateUtil.toMillisString(currentYear, currentMonth,
				currentDay);
		endTime = DateUtil.toMillisString(currentYear, currentMonth, currentDay);
		loseStartTime = DateUtil.toMillisString(currentYear, currentMonth, currentDay);
		loseEndTime = DateUtil.toMillisString(currentYear, currentMonth, currentDay);
		queryButton.setOnClickListener(this);
		return view;
	}
	
	/**
	 * True for the publish tab, false for the lost tab; it picks list type "1" or "2" and the
	 * detail request flag.
	 */
	boolean isValidType = true;
	/**
	 * Set when a query is sent; until then a footer tap only shows a hint.
	 */
	boolean hasQueried = false;
	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each date icon opens a picker seeded with its current fields; the set listeners receive
		// this controller to write the choice back.
		if (id == R.id.image1) {
			DatePickerDialog dialog1 = new DatePickerDialog(Main.getInstance(),
					new StartDateSetListener(this), queryStartYear,
					queryStartMonth, queryStartDay);
			dialog1.setTitle("开始时间");
			dialog1.show();
		} else if (id == R.id.image2) {
			DatePickerDialog dialog2 = new DatePickerDialog(Main.getInstance(),
					new EndDateSetListener(this), queryEndYear, queryEndMonth,
					queryEndDay);
			dialog2.setTitle("结束时间");
			dialog2.show();
		} else if (id == R.id.image_lose_start) {
			DatePickerDialog dialog3 = new DatePickerDialog(Main.getInstance(),
					new LoseStartDateSetListener(this), loseStartYear,
					loseStartMonth, loseStartDay);
			dialog3.setTitle("开始时间");
			dialog3.show();
		} else if (id == R.id.image_lose_end) {
			DatePickerDialog dialog4 = new DatePickerDialog(Main.getInstance(),
					new LoseEndDateSetListener(this), loseEndYear, loseEndMonth,
					loseEndDay);
			dialog4.setTitle("结束时间");
			dialog4.show();
		} else if (id == R.id.btn_query) {
			Main.getInstance().closeInput();
			// When start and end fall on the same day, startTime takes endTime's string, so both
			// bounds sent are identical.
			if (queryEndYear == queryStartYear
					&& queryEndMonth == queryStartMonth
					&& queryEndDay == queryStartDay) {
				startTime = endTime;
			}
			if (loseStartYear == loseEndYear
					&& loseStartMonth == loseEndMonth
					&& loseStartDay == loseEndDay) {
				loseStartTime = loseEndTime;
			}
			// Checked only when the start date is not today. calendar.set changes only the date
			// fields, so the bound is today at the time of day calendar was created in
			// createContentView.
			if (queryStartYear != currentYear
					|| queryStartMonth != currentMonth
					|| queryStartDay != currentDay) {
				calendar.set(currentYear, currentMonth, currentDay);
				if (Double.valueOf(startTime) > calendar
						.getTimeInMillis()) {
					DateUtil.showMessage(Main.getInstance(),
							"发布开始日期不得晚于今天");
					return;
				}
			}
			if (queryEndYear != currentYear
					|| queryEndMonth != currentMonth
					|| queryEndDay != currentDay) {
				calendar.set(currentYear, currentMonth, currentDay);
				if (Double.valueOf(endTime) > calendar
						.getTimeInMillis()) {
					DateUtil.showMessage(Main.getInstance(),
							"发布结束日期不得晚于今天");
					return;
				}
			}

			// A reversed publish range shows a message and sends nothing; the else branch holds
			// every later check.
			if (Double.valueOf(startTime) > Double
					.valueOf(endTime)) {
				DateUtil.showMessage(Main.getInstance(),
						"发布开始时间不得晚于结束时间");
			} else {
				// Rejects spans over one month. Across a year only December (11) to January (0)
				// passes, and only if the end day is not past the start day: December 15 to
				// January 15 passes, January 16 fails. Within a year, month 2 day 10 to month 3
				// day 10 passes, day 11 fails.
				if (queryEndYear - queryStartYear > 1) {
					DateUtil.showMessage(Main.getInstance(),
							"查询日期间隔不能大于一个月");
					return;
				} else if (queryEndYear - queryStartYear == 1) {
					if (queryStartMonth <= 10) {
						DateUtil.showMessage(Main.getInstance(),
								"查询日期间隔不能大于一个月");
						return;
					} else if (queryStartMonth == 11) {
						if (queryEndMonth >= 1) {
							DateUtil.showMessage(Main.getInstance(),
									"查询日期间隔不能大于一个月");
							return;
						} else if (queryEndMonth == 0
								&& queryEndDay > queryStartDay) {
							DateUtil.showMessage(Main.getInstance(),
									"查询日期间隔不能大于一个月");
							return;
						}
					}
				} else if (queryEndYear == queryStartYear) {
					if (queryEndMonth - queryStartMonth > 1) {
						DateUtil.showMessage(Main.getInstance(),
								"查询日期间隔不能大于一个月");
						return;
					} else if (queryEndMonth - queryStartMonth == 1) {
						if (queryEndDay > queryStartDay) {
							DateUtil.showMessage(Main.getInstance(),
									"查询日期间隔不能大于一个月");
							return;
						}
					}
				}
				// The same rule is applied to the lost range in both modes; in publish mode it
				// holds whatever values it last had.
				if (loseEndYear - loseStartYear > 1) {
					DateUtil.showMessage(Main.getInstance(),
							"查询日期间隔不能大于一个月");
					return;
				} else if (loseEndYear - loseStartYear == 1) {
					if (loseStartMonth <= 10) {
						DateUtil.showMessage(Main.getInstance(),
								"查询日期间隔不能大于一个月");
						return;
					} else if (loseStartMonth == 11) {
						if (loseEndMonth >= 1) {
							DateUtil.showMessage(Main.getInstance(),
									"查询日期间隔不能大于一个月");
							return;
						} else if (loseEndMonth == 0
								&& loseEndDay > loseStartDay) {
							DateUtil.showMessage(Main.getInstance(),
									"查询日期间隔不能大于一个月");
							return;
						}
					}
				} else if (loseEndYear == loseStartYear) {
					if (loseEndMonth - loseStartMonth > 1) {
						DateUtil.showMessage(Main.getInstance(),
								"查询日期间隔不能大于一个月");
						return;
					} else if (loseEndMonth - loseStartMonth == 1) {
						if (loseEndDay > loseStartDay) {
							DateUtil.showMessage(Main.getInstance(),
									"查询日期间隔不能大于一个月");
							return;
						}
					}
				}
				// Removes ampersands, double and single quotes, angle brackets and dollar signs
				// from the title before it is sent.
				String title = titleInput.getText().toString()
						.replace("[\\x00-\\x08\\x0b-\\x0c\\x0e-\\x1f]", "")
						.replace("&", "").replace("\"", "").replace("'", "").replace(">", "").replace("<", "").replace("$", "");
				// A new query restarts paging at page 0, so the next footer tap asks for row 21.
				pageNo = 0;
				if (isValidType) {
					// Shows a loading dialog only if none is visible, keeping one on screen.
					if (DialogHolder.loadingDialog == null
							|| !DialogHolder.loadingDialog.isShowing()) {
						DialogHolder.loadingDialog = DateUtil.showLoadingDialog(
								Main.getInstance(), 101);
					}
					hasQueried = true;
					Calendar c1 = Calendar.getInstance();
					c1.setTimeInMillis(Long.valueOf(startTime));
					// Publish query: type "1", empty lost bounds, start row "1", request code 101.
					NoticeManager.getInstance().queryNoticeList("1", startTime, endTime,
							"", "", title.trim(), "1", 101);
				} else {
					// Lost mode also rejects a reversed lost range before sending type "2" with
					// both ranges.
					if (Double.valueOf(loseStartTime) > Double
							.valueOf(loseEndTime)) {
						DateUtil.showMessage(
								Main.getInstance(), "失效开始时间不得晚于结束时间");
					} else {
						if (DialogHolder.loadingDialog == null
								|| !DialogHolder.loadingDialog.isShowing()) {
							DialogHolder.loadingDialog = DateUtil
									.showLoadingDialog(Main.getInstance(), 101);
						}
						hasQueried = true;
						NoticeManager.getInstance().queryNoticeList("2", startTime,
								endTime, loseStartTime, loseEndTime,
								title.trim(), "1", 101);
					}
				}
			}
		} else if (id == R.id.back) {
			// Returns to page 0 and reloads the list held by NoticeManager; code 101 lets an empty
			// list show the no-records toast.
			PageNavigator.getInstance().switchTo(0, false);
			refreshList(
					NoticeManager.getInstance().noticeList,
					101);
		} else if (id == R.id.tvonly) {
			// Paging needs a previous query; without one a toast asks the user to press the query
			// button.
			if (hasQueried) {
				String title = titleInput.getText().toString()
						.replace("[\\x00-\\x08\\x0b-\\x0c\\x0e-\\x1f]", "")
						.replace("&", "").replace("\"", "").replace("'", "").replace(">", "").replace("<", "").replace("$", "");
				// Advances to the next block of 20: pageNo 1 sends start row "21", pageNo 2 sends
				// "41", and code 1011 makes refreshList scroll near the new rows.
				pageNo++;
				if (queryEndYear == queryStartYear
						&& queryEndMonth == queryStartMonth
						&& queryEndDay == queryStartDay) {
					startTime = endTime;
				}
				if (loseStartYear == loseEndYear
						&& loseStartMonth == loseEndMonth
						&& loseStartDay == loseEndDay) {
					loseStartTime = loseEndTime;
				}
				// Repeats the reversed-range and start-after-today checks before sending the page
				// request.
				if (Double.valueOf(startTime) > Double.valueOf(endTime)) {
					DateUtil.showMessage(Main.getInstance(),
							"发布开始时间不得晚于结束时间");
				} else {
					if (queryStartYear != currentYear
							|| queryStartMonth != currentMonth
							|| queryStartDay != currentDay) {
						calendar.set(currentYear, currentMonth,
								currentDay);
						if (Double.valueOf(startTime) > calendar
								.getTimeInMillis()) {
							DateUtil.showMessage(Main.getInstance(),
									"开始日期不得晚于今天");
							return;
						}
					}
					if (isValidType) {
						NoticeManager.getInstance().queryNoticeList("1", startTime, endTime,
								"", "", title.trim(),
								String.valueOf(pageNo * 20 + 1), 1011);
					} else {
						if (Double.valueOf(loseStartTime) > Double
								.valueOf(loseEndTime)) {
							DateUtil.showMessage(Main.getInstance(),
									"失效开始时间不得晚于结束时间");
						} else {
							NoticeManager.getInstance().queryNoticeList("2", startTime,
									endTime, loseStartTime, loseEndTime,
									title.trim(), String.valueOf(pageNo * 20 + 1), 1011);
						}
					}
				}
			} else {
				Toast.makeText(Main.getInstance(),
						"查询条件已改变，请直接点击查询按钮", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
