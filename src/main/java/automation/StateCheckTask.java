/*
 * Calls access$4600 on the holder's helper, with its target and 1, only while the helper's state
 * is 2.
 */
package automation;

final class StateCheckTask implements Runnable {

	private AnimationHolder animHolder;

	StateCheckTask(AnimationHolder animHolder) {
		this.animHolder = animHolder;
	}

	public final void run() {
		if (animHolder.helper.state == 2) {
			AnimationHelper.access$4600(animHolder.helper,
					animHolder.helper.target, 1);
		}
	}

}
