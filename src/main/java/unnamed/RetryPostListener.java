/*
 * Dialog click handler that passes the owning ChatPostCallback's pendingMessage to the activity's
 * addFailedMessage.
 */
package unnamed;

import android.content.DialogInterface;

class RetryPostListener implements DialogInterface.OnClickListener {
	
	final ChatPostCallback owner;
	
	RetryPostListener(ChatPostCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.addFailedMessage(owner.pendingMessage);
	}
}
