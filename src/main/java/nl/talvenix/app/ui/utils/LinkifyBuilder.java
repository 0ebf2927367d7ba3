/*
 * Turns text into clickable links by applying regex rules, each with its own colour style and
 * click listener. buildLinkedText runs every rule over the text in the order added and covers each
 * match with a span tied to that rule. linkify puts the result into a TextView together with the
 * movement method that lets spans receive taps.
 */
package nl.talvenix.app.ui.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkifyBuilder {
    public class LinkRule {
        public Pattern pattern;
        public LinkStyle style;
        public LinkClickListener listener;

        public LinkRule(Pattern pattern, LinkStyle style, LinkClickListener listener) {
            this.pattern = pattern;
            this.style = style;
            this.listener = listener;
        }
    }

    public interface LinkClickListener {
        void onLinkClick(String link);
    }

    public abstract static class LinkStyle
    {
        public int linkColor;

        public LinkStyle(int linkColor) {
            this.linkColor = linkColor;
        }

        abstract void applyStyle(TextPaint textPaint);
    };

    /**
     * Applied in insertion order; matches from different rules may overlap, and each match gets
     * its own span.
     */
    ArrayList<LinkRule> rules = new ArrayList<>();

    public LinkifyBuilder() {
    }

    public LinkifyBuilder addRule(Pattern pattern, LinkStyle style, LinkClickListener linkClickListener)
    {
        this.rules.add(new LinkRule(pattern, style, linkClickListener));
        return this;
    }

    public LinkifyBuilder addColorRule(Pattern pattern, int linkColor, LinkClickListener linkClickListener)
    {
        LinkStyle style = new LinkStyle(linkColor) {
            @Override
            public void applyStyle(TextPaint textPaint) {
                textPaint.linkColor = linkColor;
            }
        };
        this.addRule(pattern, style, linkClickListener);
        return this;
    }


    public void linkify(TextView view)
    {
        view.setText(buildLinkedText(view.getText()));
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpans, so the
        // listeners would never run.
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public class LinkSpan extends ClickableSpan {
        LinkRule rule;

        public LinkSpan(LinkRule rule) {
            this.rule = rule;
        }

        @Override
        public void onClick(View widget) {
            if (this.rule.listener != null)
            {
                Spanned text = (Spanned) ((TextView)widget).getText();
                // The span's current bounds give the exact matched text; for example, a rule for
                // \d+ on "call 123" passes "123".
                CharSequence s = text.subSequence(text.getSpanStart(this), text.getSpanEnd(this));
                this.rule.listener.onLinkClick(s.toString());
            }
            widget.invalidate();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            if (this.rule.style != null) {
                this.rule.style.applyStyle(ds);
            }
            // The style runs first because ClickableSpan.updateDrawState sets the colour from
            // linkColor and adds the underline, so a colour set beforehand takes effect.
            super.updateDrawState(ds);
        }
    }

    public SpannableStringBuilder buildLinkedText(CharSequence input) {
        SpannableStringBuilder builder = new SpannableStringBuilder(input);

        for (LinkRule rule : rules) {

            // Matching runs on the builder rather than the input, which gives the same characters
            // because spans never change the text.
            Matcher matcher = rule.pattern.matcher(builder);

            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                LinkSpan clickableSpan = new LinkSpan(rule);

                builder.setSpan(clickableSpan, start, end, 0 /* flags */);
            }
        }

        return builder;
    }
}
