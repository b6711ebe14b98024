/*
 * Positive button of the locked-theme prompt. It starts UpgradeInAppActivity from the fragment,
 * building the intent with the application context, and then cancels the prompt.
 */
package app.settings2;

import android.content.DialogInterface;
import android.content.Intent;

import com.EllaVik.UpgradeInAppActivity;

public final class ThemeUpgradeClickListener implements DialogInterface.OnClickListener 
{
	public final ThemesFragment fragment;
	
	public ThemeUpgradeClickListener(ThemesFragment fragment) 
    {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog,int id) 
    {
        Intent i = new Intent(fragment.getActivity().getApplicationContext(),UpgradeInAppActivity.class);
        fragment.startActivity(i);   
        dialog.cancel();
    }
}
