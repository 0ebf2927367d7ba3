package nl.talvenix.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;

/**
 * Reads the advisor details and type from an incoming intent.
 */
public class AdvisorExtras
{
	private int advisorType;
	private AdvisorDetails advisor;

	public void readIntent(Intent intent)
	{
		Bundle extras = intent.getExtras();

		// The keys must match the ones the sender used. A missing int reads as 0. The
		// EXTRA_ADVISOR_JSON_STRING extra holds a parcelled AdvisorDetails, not a string.
		advisorType = extras.getInt(AdvisorActivity.EXTRA_ADVISOR_TYPE);
		advisor = intent.getParcelableExtra(AdvisorActivity.EXTRA_ADVISOR_JSON_STRING);
	}

	public int getAdvisorType()
	{
		return advisorType;
	}

	public AdvisorDetails getAdvisor()
	{
		return advisor;
	}

	public void clear()
	{

	}
}
