package com.fx678.finace.trading.tactivitys;

import com.midalin.tradev2.Enter;

/**
 * 交易登录: the trade module's login screen, opened from the home grid for a logged-in user.
 */
public class TLoginA extends Enter {
}
