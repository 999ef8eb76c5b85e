package com.midalin.tradev2.control;

import java.util.TimerTask;

/**
 * Shows the deal alerts of the last status packet one after another, then stops its timer.
 */
class JumpTask extends TimerTask {
	final TradeStateManager manager;

	JumpTask(TradeStateManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		if (manager.dealList == null || manager.reportIndex >= manager.dealList.size()) {
			cancel();
			return;
		}
		manager.lastText = (String) manager.dealList.get(manager.reportIndex++);
		manager.dealCount++;
		manager.message = manager.handler.obtainMessage(0, manager.lastText);
		manager.handler.sendMessage(manager.message);
	}
}
