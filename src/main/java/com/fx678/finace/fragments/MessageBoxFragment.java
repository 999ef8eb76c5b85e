package com.fx678.finace.fragments;

import android.support.v4.app.Fragment;

/**
 * 消息盒子，由 MessageBoxFA 承载，参数为启动它的 Intent 的 extras（可能为 null）。
 */
public class MessageBoxFragment extends Fragment {
	// TODO: 列出收到的推送消息与价格提醒（消息盒子）
}
