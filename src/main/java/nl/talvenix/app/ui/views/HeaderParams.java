/*
 * Immutable value holder pairing a header title with a shadow flag, compared by both fields so two
 * instances with the same title and flag are equal and hash alike.
 */
package nl.talvenix.app.ui.views;

final class HeaderParams {
    public final String title;
    public final boolean showShadow;

    public HeaderParams(String title, boolean showShadow) {
        this.title = title;
        this.showShadow = showShadow;
    }

    public String getTitle() {
        return this.title;
    }

    public boolean getShowShadow() {
        return this.showShadow;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HeaderParams)) return false;
        final HeaderParams other = (HeaderParams) o;
        final Object this$title = this.getTitle();
        final Object other$title = other.getTitle();
        // Null-safe title comparison: two null titles match, while a null title and a non-null
        // title do not.
        if (this$title == null ? other$title != null : !this$title.equals(other$title)) return false;
        if (this.getShowShadow() != other.getShowShadow()) return false;
        return true;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $title = this.getTitle();
        // A null title contributes 43, so a null title with showShadow true gives (1*59+43)*59+79
        // = 6097.
        result = result * PRIME + ($title == null ? 43 : $title.hashCode());
        result = result * PRIME + (this.getShowShadow() ? 79 : 97);
        return result;
    }

    @Override
    public String toString() {
        return "HeaderParams(title=" + this.getTitle() + ", showShadow=" + this.getShowShadow() + ")";
    }
}
