/*
 * Maps the radio group's checked button to the activity's realMode flag: the simulated button sets
 * it false and the real button sets it true; any other id leaves the flag unchanged.
 */
package com.fx678.finace.account.ui;

import android.widget.RadioGroup;

import com.fx678.huanrong.finace.R;

// 交易模式单选钮事件处理
class TradeModeListener implements RadioGroup.OnCheckedChangeListener {
    private final MXXXXLoginA activity;

    TradeModeListener(MXXXXLoginA activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.simu_rb:
                activity.realMode = false;
                break;
            case R.id.real_rb:
                activity.realMode = true;
                break;
        }
    }
}
