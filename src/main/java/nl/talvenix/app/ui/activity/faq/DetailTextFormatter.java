/*
 * Turns an HTML string into styled text for a TextView and makes every link tappable. A builder
 * collects the view, text and context, and run then parses the HTML, swaps each URL span for a
 * colored clickable span, and installs a movement method so taps reach those spans. A tap on a
 * mailto link starts an email-compose intent, and any other link starts a view intent. Both go
 * through one launcher that falls back to an app chooser.
 */
package nl.talvenix.app.ui.activity.faq;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import lombok.ToString;
import nl.talvenix.app.R;
import nl.talvenix.app.ui.utils.HtmlUtils;

public final class DetailTextFormatter implements Runnable {

    private TextView view;

    private String text;

    /**
     * Used only to launch intents, and when it is null, link taps do nothing. The link color comes
     * from the view's own context instead.
     */
    private Context context;

    DetailTextFormatter(TextView view, String text, Context context) {
        this.view = view;
        this.text = text;
        this.context = context;
    }

    public void run() {
        // The parsed result is copied into a mutable builder so its spans can be replaced.
        Spanned spanned = HtmlUtils.fromHtml(text);
        SpannableStringBuilder spannable =
            new SpannableStringBuilder(spanned);

        // The spans are gathered into an array first, so changing spans inside the loop does not
        // disturb the iteration.
        URLSpan[] urlSpans = spannable.getSpans(0, spanned.length(), URLSpan.class);
        for (URLSpan span : urlSpans) {
            applyLinkStyle(spannable, span);
        }

        view.setText(spannable);
        // Without this movement method the clickable spans would ignore taps.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public  static DetailTextFormatterBuilder builder() {
        return new DetailTextFormatterBuilder();
    }

    @ToString
    public static class DetailTextFormatterBuilder {
        private TextView view;

        private String text;

        private Context context;

        DetailTextFormatterBuilder() {
        }

        public DetailTextFormatterBuilder setView(TextView view) {
            this.view = view;
            return this;
        }

        public DetailTextFormatterBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public DetailTextFormatterBuilder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * Unset fields stay null, and nothing is checked here.
         */
        public DetailTextFormatter build() {
            return new DetailTextFormatter(this.view, this.text, this.context);
        }
    }

    private void openUrl(String url) {
        Uri webpage = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        String title = "Open url";
        startIntent(intent, title);
    }

    // Replaces the URL span with a clickable, colored span that opens the link or mail client.
    private void applyLinkStyle(SpannableStringBuilder strBuilder, URLSpan span) {
        int color = ContextCompat.getColor(this.view.getContext(), R.color.talvenix_blue_text);
        // Position and flags are read before removal, because a removed span no longer reports
        // them.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                String url = span.getURL();
                if (url.startsWith("mailto:")) {
                    // The prefix is stripped because Uri.fromParts in sendEmail adds the mailto
                    // scheme back.
                    sendEmail(url.replace("mailto:", ""));
                } else {
                    openUrl(url);
                }
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        strBuilder.removeSpan(span);
        strBuilder.setSpan(new ForegroundColorSpan(color), start, end, flags);
    }

    private void sendEmail(String email) {
        Uri mail = Uri.fromParts("mailto", email, null);
        Intent mailIntent = new Intent(Intent.ACTION_SENDTO, mail);
        String title = "Email";
        startIntent(mailIntent, title);
    }

    private void startIntent(Intent intent, CharSequence title) {
        try {
            if (context != null) {
                // With a null context the intent is simply not started.
                context.startActivity(intent);
            }
        } catch (ActivityNotFoundException e) {
            // Let the user pick an app when no default handler exists
            context.startActivity(Intent.createChooser(intent, title));
        }
    }
}
