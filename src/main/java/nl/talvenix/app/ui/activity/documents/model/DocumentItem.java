/*
 * Models each row of the documents list as a subclass of DocumentItem that carries a fixed integer
 * type code, which the adapter uses as its view type. Content rows (files, products, group headers
 * and section starts) hold text or string resource ids and define value equality over those
 * fields. The empty-section, section-end and no-results rows are stateless singletons reached
 * through INSTANCE. Every subclass constructor gets its code from the Companion getters, which
 * read the private static codes, so the items and the adapter's layout mapping take their codes
 * from one place.
 */
package nl.talvenix.app.ui.activity.documents.model;

import android.content.Context;

import androidx.annotation.StringRes;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class DocumentItem {
    /**
     * This is the shared accessor object; because the code fields are private, its getters are how
     * code outside this class reads the type codes.
     */
    public static final DocumentItem.Companion Companion = new DocumentItem.Companion(null);
    /**
     * The adapter tells rows apart only by these codes, so they must stay distinct.
     */
    private static int headerType = 1;
    /**
     * ProductItem and StaticProductItem both use this code, so the adapter builds the same product
     * holder for either kind of item.
     */
    private static int productType = 3;
    private static int documentType = 4;
    private static int sectionEmptyType = 5;
    private static int sectionStartType = 6;
    private static int sectionEndType = 7;
    private static int noResultsType = 8;

    /**
     * The type is set once in the constructor, and the adapter reports it as the view type for
     * this item's position.
     */
    private final int type;

    public final int getType() {
        return this.type;
    }

    private DocumentItem(int type) {
        this.type = type;
    }

    /**
     * Subclasses call this constructor and pass null for the marker; it only forwards the type
     * code.
     */
    public DocumentItem(int type, @Nullable DefaultConstructorMarker defaultConstructorMarker) {
        this(type);
    }

    /**
     * This row stands for a section with no entries. The private constructor makes INSTANCE its
     * only object, so the identity equality inherited from Object is enough.
     */
    public static final class SectionEmptyItem extends DocumentItem {
        @NotNull
        public static final DocumentItem.SectionEmptyItem INSTANCE = new DocumentItem.SectionEmptyItem();

        private SectionEmptyItem() {
            super(DocumentItem.Companion.getSectionEmptyType(), null);
        }
    }
    /**
     * This is a singleton row that closes a section, with the same single-instance rule as
     * SectionEmptyItem.
     */
    public static final class SectionEndItem extends DocumentItem {
        @NotNull
        public static final DocumentItem.SectionEndItem INSTANCE = new DocumentItem.SectionEndItem();

        private SectionEndItem() {
            super(DocumentItem.Companion.getSectionEndType(), null);
        }
    }
    /**
     * This is a singleton row for an empty result, with the same single-instance rule as
     * SectionEmptyItem.
     */
    public static final class NoResultsItem extends DocumentItem {
        @NotNull
        public static final DocumentItem.NoResultsItem INSTANCE = new DocumentItem.NoResultsItem();

        private NoResultsItem() {
            super(DocumentItem.Companion.getNoResultsType(), null);
        }
    }

    /**
     * This row represents one document with a title, a date and an optional download action, and
     * it compares by value over all three.
     */
    public static final class FileItem extends DocumentItem {
        @NotNull
        private final String title;
        @NotNull
        private final String date;
        /**
         * This may be null; when present it takes a Context and returns Unit.
         */
        @Nullable
        private final Function1<Context, Unit> download;

        @NotNull
        public final String getTitle() {
            return this.title;
        }

        @NotNull
        public final String getDate() {
            return this.date;
        }

        @Nullable
        public final Function1<Context, Unit> getDownload() {
            return this.download;
        }

        /**
         * A function that accepts any supertype of Context also accepts a Context, so storing it
         * as Function1<Context, Unit> matches every use through getDownload. A null title or date
         * throws here, while download alone may be null.
         */
        public FileItem(@NotNull String title, @NotNull String date, @Nullable Function1<? super Context, Unit> download) {
            super(DocumentItem.Companion.getDocumentType(), null);
            Intrinsics.checkParameterIsNotNull(title, "title");
            Intrinsics.checkParameterIsNotNull(date, "date");
            this.title = title;
            this.date = date;
            this.download = (Function1<Context, Unit>) download;
        }

        public String toString() {
            return "Document(title=" + this.title + ", date=" + this.date + ", download=" + this.download + ")";
        }

        /**
         * This combines the fields in the usual way with multiplier 31, matching equals:
         * (hash(title) * 31 + hash(date)) * 31 + hash(download). The constructor rejects null
         * title and date and the fields are final, so only the download branch can take the 0
         * case.
         */
        public int hashCode() {
            String title = this.title;
            int titleHash = (title != null ? title.hashCode() : 0) * 31;
            String date = this.date;
            int result = (titleHash + (date != null ? date.hashCode() : 0)) * 31;
            Function1<Context, Unit> download = this.download;
            return result + (download != null ? download.hashCode() : 0);
        }

        /**
         * The same reference returns true at once. Otherwise the item equals only another FileItem
         * whose three fields are all equal, so two items with the same text but different download
         * function objects are unequal.
         */
        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof DocumentItem.FileItem) {
                    DocumentItem.FileItem item = (DocumentItem.FileItem)other;
                    if (Intrinsics.areEqual(this.title, item.title) && Intrinsics.areEqual(this.date, item.date) && Intrinsics.areEqual(this.download, item.download)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * This is a product row built from runtime strings; it shares the product type code with
     * StaticProductItem.
     */
    public static final class ProductItem extends DocumentItem {
        @NotNull
        private final String title;
        @NotNull
        private final String subtitle;

        @NotNull
        public final String getTitle() {
            return this.title;
        }

        @NotNull
        public final String getSubtitle() {
            return this.subtitle;
        }

        public ProductItem(@NotNull String title, @NotNull String subtitle) {
            super(DocumentItem.Companion.getProductType(), null);
            Intrinsics.checkParameterIsNotNull(title, "title");
            Intrinsics.checkParameterIsNotNull(subtitle, "subtitle");
            this.title = title;
            this.subtitle = subtitle;
        }

        public String toString() {
            return "Product(title=" + this.title + ", subtitle=" + this.subtitle + ")";
        }

        /**
         * For example, title "a" (hash 97) and subtitle "b" (hash 98) give 97 * 31 + 98 = 3105.
         */
        public int hashCode() {
            String title = this.title;
            int result = (title != null ? title.hashCode() : 0) * 31;
            String subtitle = this.subtitle;
            return result + (subtitle != null ? subtitle.hashCode() : 0);
        }

        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof DocumentItem.ProductItem) {
                    DocumentItem.ProductItem item = (DocumentItem.ProductItem)other;
                    if (Intrinsics.areEqual(this.title, item.title) && Intrinsics.areEqual(this.subtitle, item.subtitle)) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * This row opens a section and carries one flag, hasDate, which is also the only field that
     * equals and hashCode look at.
     */
    public static final class SectionStartItem extends DocumentItem {
        private final boolean hasDate;

        public final boolean getHasDate() {
            return this.hasDate;
        }

        public SectionStartItem(boolean hasDate) {
            super(DocumentItem.Companion.getSectionStartType(), null);
            this.hasDate = hasDate;
        }

        // Default-argument constructor: bit 0 of the mask selects the default hasDate = true.
        public SectionStartItem(boolean hasDate, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            this((mask & 1) != 0 ? true : hasDate);
        }

        /**
         * Passing mask 1 makes the delegate ignore the false argument, so an item built without
         * arguments has hasDate = true.
         */
        public SectionStartItem() {
            this(false, 1, null);
        }

        public String toString() {
            return "ProductSectionStart(hasDate=" + this.hasDate + ")";
        }

        /**
         * The result is 1 when hasDate is true and 0 otherwise, which stays consistent with equals
         * comparing only that flag.
         */
        public int hashCode() {
            boolean hasDate = this.hasDate;
            int result = hasDate ? 1 : 0;
            return result != 0 ? 1 : (result);
        }

        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof DocumentItem.SectionStartItem) {
                    DocumentItem.SectionStartItem item = (DocumentItem.SectionStartItem)other;
                    if (this.hasDate == item.hasDate) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }
    }



    /**
     * This product row holds string resource ids rather than text. It shares the product type code
     * with ProductItem but never equals one, because equals first checks for StaticProductItem.
     */
    public static final class StaticProductItem extends DocumentItem {
        private int titleRes;
        private int subtitleRes;

        public final int getTitleRes() {
            return this.titleRes;
        }

        public final int getSubtitleRes() {
            return this.subtitleRes;
        }

        public StaticProductItem(@StringRes int titleRes, @StringRes int subtitleRes) {
            super(DocumentItem.Companion.getProductType(), null);
            this.titleRes = titleRes;
            this.subtitleRes = subtitleRes;
        }

        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof DocumentItem.StaticProductItem) {
                    DocumentItem.StaticProductItem item = (DocumentItem.StaticProductItem)other;
                    if (this.titleRes == item.titleRes && this.subtitleRes == item.subtitleRes) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            // For example, titleRes 2 and subtitleRes 5 give 2 * 31 + 5 = 67; large resource ids
            // simply wrap on int overflow.
            return this.titleRes * 31 + this.subtitleRes;
        }

        public String toString() {
            return "StaticProduct(title=" + this.titleRes + ", subtitle=" + this.subtitleRes + ")";
        }
    }

    /**
     * This group header row is identified by its title resource id alone; equals and hashCode both
     * use only that id.
     */
    public static final class HeaderItem extends DocumentItem {
        private final int titleRes;

        public final int getTitleRes() {
            return this.titleRes;
        }

        public HeaderItem(@StringRes int titleRes) {
            super(DocumentItem.Companion.getHeaderType(), null);
            this.titleRes = titleRes;
        }

        public boolean equals(@Nullable Object other) {
            if (this != other) {
                if (other instanceof DocumentItem.HeaderItem) {
                    DocumentItem.HeaderItem item = (DocumentItem.HeaderItem)other;
                    if (this.titleRes == item.titleRes) {
                        return true;
                    }
                }

                return false;
            } else {
                return true;
            }
        }

        public int hashCode() {
            return this.titleRes;
        }

        @NotNull
        public String toString() {
            return "Header(title=" + this.titleRes + ")";
        }
    }

    /**
     * These accessors return the type codes; onCreateViewHolder compares incoming view types
     * against the same values, so both sides stay in step.
     */
    public static final class Companion {
        public final int getProductType() {
            return DocumentItem.productType;
        }



        public final int getSectionStartType() {
            return DocumentItem.sectionStartType;
        }

        public final int getSectionEndType() {
            return DocumentItem.sectionEndType;
        }

        public final int getSectionEmptyType() {
            return DocumentItem.sectionEmptyType;
        }

        public final int getHeaderType() {
            return DocumentItem.headerType;
        }

        public final int getNoResultsType() {
            return DocumentItem.noResultsType;
        }

        public final int getDocumentType() {
            return DocumentItem.documentType;
        }

        private Companion() {
        }

        /**
         * This marker constructor creates the single Companion field, and it only delegates to the
         * private constructor.
         */
        public Companion(@Nullable DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }


}
