/*
 * Shows an information text built from an HTML string resource filled with the current date and an
 * age. The links in that text are replaced by clickable spans that open the URL in another app and
 * are coloured with the bound blue colour. ButterKnife.bind in onCreateView assigns the views and
 * the isTablet and blueTextColor values before onViewCreated uses them. On tablets the header and
 * both spaces are hidden.
 */
package nl.talvenix.app.ui.pension.aow;

import android.app.Fragment;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.Date;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.utils.HtmlUtils;

public class AowInfoFragment extends Fragment
{
	View header;
	Space barSpace;
	Space topSpace;
	CustomTalvenixTextView text;
	/**
	 * isTablet and blueTextColor come from resources rather than views, and the binding sets them
	 * together with the views.
	 */
	boolean isTablet;
	int blueTextColor;

	/**
	 * Gives today's date in the device's default time zone, formatted by formatDate.
	 */
	private String formatToday()
	{
		Date currentDate = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(currentDate);
		return formatDate(calendar);
	}

    private String formatNow()
    {
        Date currentDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(currentDate);
        return formatDate(calendar);
    }

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View v = inflater.inflate(R.layout.pension_details_aow_info, container, false);
		// Assigns the header, the spaces, the text view and the two resource values before
		// onViewCreated runs.
		ButterKnife.bind(this, v);
		return v;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);

		CharSequence textContent = buildAowText();

		header.setVisibility(isTablet ? View.GONE : View.VISIBLE);
		barSpace.setVisibility(isTablet ? View.GONE : View.VISIBLE);
		topSpace.setVisibility(isTablet ? View.GONE : View.VISIBLE);

		this.text.setText(textContent);
		// Without a LinkMovementMethod, the clickable spans would not receive taps.
		this.text.setMovementMethod(LinkMovementMethod.getInstance());
	}

	@NonNull
	private String formatInitialAge()
	{
		return formatAge(0);
	}

	/**
	 * age counts months: 803 gives 66 years and 11 months through the plural resource, and 792
	 * gives 66 years through the years-only string; the int casts drop any fraction.
	 */
	@NonNull
	private String formatAge(float age)
	{
		int years = (int) (age / 12);
		int months = (int) (age - (years * 12));

		if (months == 0)
			return getResources().getString(R.string.age_in_years, years);
		else
			return getResources().getQuantityString(R.plurals.age_in_years_and_months, months, years, months);
	}

	@NonNull
	private String formatDate(Calendar calendar)
	{
		// Calendar.MONTH is zero-based, which matches the months array index: January is 0 and
		// reads the first entry.
		int monthNumber = calendar.get(Calendar.MONTH);
		String monthName = getResources().getStringArray(R.array.months)[monthNumber];
		String dayNumber = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
		String year = String.valueOf(calendar.get(Calendar.YEAR));

		return dayNumber + " " + monthName + " " + year;
	}

	@NonNull
	private CharSequence buildAowText()
	{
        // Fills the resource's format arguments, in order, with formatNow, formatInitialAge and
        // formatToday.
        String html = getResources().getString(R.string.pension_details_my_aow, formatNow(), formatInitialAge(), formatToday());
        Spanned spanned = HtmlUtils.fromHtml(html);
        // The copy into a SpannableStringBuilder is what makes the spans replaceable; a plain
        // Spanned has no setSpan.
        SpannableStringBuilder s = new SpannableStringBuilder(spanned);

		URLSpan[] spans = s.getSpans(0, spanned.length(), URLSpan.class);

		for(URLSpan span : spans)
		{
			makeSpanClickable(s, span);
		}
		return s;
	}

	protected void makeSpanClickable(SpannableStringBuilder strBuilder, final URLSpan span)
	{
		// Start, end and flags are read before the URLSpan is removed, because a removed span no
		// longer reports its position; the replacement spans reuse them to cover the same text.
		int start = strBuilder.getSpanStart(span);
		int end = strBuilder.getSpanEnd(span);
		int flags = strBuilder.getSpanFlags(span);
		ClickableSpan clickable = new ClickableSpan()
			{
				public void onClick(View view)
				{
					// The URL comes from the original span, which this click handler captures.
					openUrl(span.getURL());
				}
			};
		strBuilder.setSpan(clickable, start, end, flags);
		strBuilder.removeSpan(span);

		strBuilder.setSpan(new ForegroundColorSpan(blueTextColor), start, end, flags);
	}

	private void openUrl(String url)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		startActivity(intent);
	}
}
