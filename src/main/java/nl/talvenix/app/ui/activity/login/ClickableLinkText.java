/*
 * Turns the HTML login-terms string into styled text whose links call back into the app. It does
 * not let them open a browser. run() parses the string and replaces each URLSpan with two spans
 * over the same range: a ClickableSpan that hands the span's URL to the UrlClickListener, and a
 * colour span. It then puts the text and LinkMovementMethod on the TextView. create() builds an
 * instance and runs it at once, so callers never call run() themselves.
 */
package nl.talvenix.app.ui.activity.login;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.utils.HtmlUtils;

public final class ClickableLinkText implements Runnable {

	private final Context context;
	private final TextView textView;
	private final UrlClickListener listener;

	public ClickableLinkText(Context context, TextView textView, UrlClickListener listener) {
		this.context = context;
		this.textView = textView;
		this.listener = listener;
	}

	@Override
	public void run() {
		Spanned customText = HtmlUtils.fromHtml(context.getString(R.string.login_terms_accept));

		SpannableStringBuilder spannable = new SpannableStringBuilder(customText);
		URLSpan[] spans = spannable.getSpans(0, customText.length(), URLSpan.class);

		for (URLSpan urlSpan : spans) {
			styleLink(spannable, urlSpan);
		}

		textView.setText(spannable);
		// LinkMovementMethod routes touches to the ClickableSpans; without it onClick would never
		// fire.
		textView.setMovementMethod(LinkMovementMethod.getInstance());
	}

	public static ClickableLinkText create(Context context, TextView textView, UrlClickListener listener) {
		ClickableLinkText linkText = new ClickableLinkText(context, textView, listener);
		linkText.run();
		return linkText;
	}

	private void styleLink(SpannableStringBuilder spannable, final URLSpan urlSpan) {
		int talvenixBlueText = ContextCompat.getColor(context, R.color.talvenix_blue_text);
		// Start, end and flags are read before the URLSpan is removed, because once it is detached
		// getSpanStart and getSpanEnd return -1.
		int start = spannable.getSpanStart(urlSpan);
		int end = spannable.getSpanEnd(urlSpan);
		int flags = spannable.getSpanFlags(urlSpan);

		spannable.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {
				// The URL is taken from the original URLSpan, so the listener still gets the HTML
				// href after that span is removed below.
				listener.onUrlClicked(urlSpan.getURL());
			}
		}, start, end, flags);

		spannable.removeSpan(urlSpan);
		spannable.setSpan(new ForegroundColorSpan(talvenixBlueText), start, end, flags);
	}

	public interface UrlClickListener {
		void onUrlClicked(String url);
	}
}
