/*
 * Deletes one character from the account keyboard's text every 100 ms by reposting itself on the
 * handler, and stops the repeat once the text is empty.
 */
package cn.com.landania.mbank.keyboard;

final class DeleteRepeatTask implements Runnable
{
	final AccountKeyboardAct activity;
	
	DeleteRepeatTask(AccountKeyboardAct activity)
	{
		this.activity = activity;
	} 
	
	@Override
	final public void run() {
		if (activity.editText.getText() != null && !"".equals(activity.editText.getText().toString())) {
			activity.editText.deleteChar();
			activity.handler.postDelayed(this, 100);
		} else {
			AccountKeyboardAct.stopDeleting(activity);
		}
	}
}
