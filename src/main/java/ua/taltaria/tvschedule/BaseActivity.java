/*
 * Gives subclasses mContext, a reference to themselves for inner classes.
 */
package ua.taltaria.tvschedule;

import android.app.Activity;

public class BaseActivity extends Activity {
	protected Activity mContext=this;
}
