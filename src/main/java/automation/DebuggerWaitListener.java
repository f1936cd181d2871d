/*
 * Callback handed to the debugger wait alert. A disconnect request goes to the single agent in the
 * array, and the other two callbacks do nothing.
 */
package automation;

import com.konylabs.js.debug.JSDebugAgent;

final class DebuggerWaitListener implements com.konylabs.vmintf.a {
	private JSDebugAgent[] agents;
	
	DebuggerWaitListener(AutomationController.AutomationThread owner, JSDebugAgent[] agents) {
		this.agents = agents;
	}
	
	@Override
	public final void disconnectDebugger() {
		agents[0].disconnectDebugger();
	}

	@Override
	public final void ep(int seconds) {
	}

	@Override
	public final void onCancel() {
	}
}
