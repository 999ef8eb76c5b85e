/*
 * Shows the user's saved codes and rebuilds that list each time the screen resumes. refreshData
 * first loads the stored code string, then replaces the fragment with a PriceListFragment in
 * "custom" mode. When nothing is saved, it posts message 917 to a CustomsMessageHandler but still
 * shows the fragment. onCreate sets up the toolbar, keeps the screen on and hides the edit button.
 * Google Analytics tracking starts and stops with onStart and onStop.
 */
package com.fx678.finace.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;

import com.fx678.finace.storage.custom.SelectedCodeStore;
import com.fx678.finace.callbacks.LoadDataListener;
import com.fx678.finace.fragments.LoadingListener;
import com.fx678.finace.yb.pricelist.PriceListFragment;
import com.fx678.finace.utils.AdLauncher;
import com.google.analytics.tracking.android.EasyTracker;
import com.fx678.finace.yb.ui.YBPriceFA;
import com.fx678.huanrong.finace.R;

/**
 * Lists the codes kept in SelectedCodeStore in a PriceListFragment with the "custom" controller.
 * The list is rebuilt every time the activity resumes.
 */
public class Tab_Customs_hl extends ActionBarActivity  implements LoadDataListener, LoadingListener {
    private AdLauncher adLauncher;
    /**
     * The raw string returned by SelectedCodeStore.load(). It can be null or empty when nothing
     * has been saved, and in that case it is still passed on as "selected".
     */
    private String selectedCode;
    private ProgressBar progressBar;//进度环
    private Button editButton;

    /**
     * Built at field initialisation with this activity. It receives message 917 from
     * loadSelectedCode.
     */
    private Handler handler = new CustomsMessageHandler(this);

    /**
     * loadSelectedCode must run first so the fragment is built from the current saved codes and
     * not a stale value.
     */
    final void refreshData(){
        loadSelectedCode();
        showCustomFragment(selectedCode, 0);
    }

    private void sendHandlerMessage(int message){
        handler.sendEmptyMessage(message);
    }

    /**
     * "ex" is stored here as an int (refreshData passes 0), whereas SingleHQActivity stores a
     * String under the same key.
     */
    private void showCustomFragment(String selected, int ex){
        PriceListFragment  fragment = new PriceListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("selected", selected);
        bundle.putInt("ex", ex);
        bundle.putString("controller", "custom");
        fragment.setArguments(bundle);

        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        // Plain commit() throws if the state has already been saved. Here it runs from onResume,
        // where the state is not yet saved.
        fragmentTransaction.commit();
    }

    private void loadSelectedCode(){
        SelectedCodeStore  scStore = new SelectedCodeStore(this);
        selectedCode = scStore.load();
        // Null and "" both count as having no saved codes. The message is queued on the handler,
        // so the handler processes it only after refreshData has already replaced the fragment.
        if(selectedCode == null || selectedCode.equals("")){
            //没有自选品种时通知 handler
            sendHandlerMessage(917);
        }
    }

    @Override
    public void openPriceActivity(String code, String name,
                                  String selected, String ex,
                                  String decimal,
                                  String last, String open,
                                  String high, String low,
                                  String lastclose,
                                  String updown, String updownrate,
                                  String time,
                                  String p_start, String p_middle, String p_end, String p_draw) {
        Intent intent = new Intent(this, YBPriceFA.class);
        intent.putExtra("code", code);
        intent.putExtra("name", name);
        intent.putExtra("selected", selected);
        intent.putExtra("ex", ex);
        intent.putExtra("decimal", decimal);
        intent.putExtra("last", last);
        intent.putExtra("open", open);
        intent.putExtra("high", high);
        intent.putExtra("low", low);
        intent.putExtra("lastclose", lastclose);
        intent.putExtra("updown", updown);
        intent.putExtra("updownrate", updownrate);
        intent.putExtra("time", time);
        intent.putExtra("p_start", p_start);
        intent.putExtra("p_middle", p_middle);
        intent.putExtra("p_end", p_end);
        intent.putExtra("p_draw", p_draw);
        startActivity(intent);
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tab_customs);
        // Keeps the display awake for as long as this window is visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//屏幕常亮

        Toolbar toolbar = (Toolbar) this.findViewById(R.id.my_awesome_toolbar);
        this.setSupportActionBar(toolbar);
        // This will show an up arrow or "<-" in your toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);//不会显示应用程序的名称

        adLauncher = new AdLauncher();
        progressBar = (ProgressBar) findViewById(R.id.pb);
        editButton = (Button) findViewById(R.id.editbtn);
        // The edit button in the tab_customs layout is hidden and never shown again here.
        editButton.setVisibility(View.GONE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume picks up codes added or removed elsewhere while this screen
        // was in the background.
        refreshData();
    }

    @Override
    protected void onStart() {
        super.onStart();

        //GA 代码
        EasyTracker.getInstance().activityStart(this);

    }

    @Override
    protected void onStop() {
        super.onStop();

        EasyTracker.getInstance().activityStop(this); //GA 代码
    }

}
