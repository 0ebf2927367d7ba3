/*
 * Shows the office list. On construction it inflates its layout, binds the RecyclerView and
 * resource values, and loads offices from a raw JSON resource with Gson. It then flattens them
 * into a list of typed rows that OfficeAdapter and its holders read by position. Within this class
 * the row list is filled only in the constructor.
 */
package nl.talvenix.app.ui.activity.service_contact.views.office;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Pair;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import butterknife.ButterKnife;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.IOUtils;

import nl.talvenix.app.R;
import nl.talvenix.app.ui.activity.service_contact.views.office.models.Office;

public class OfficeView extends FrameLayout {
    RecyclerView list;

    boolean isTablet;
    int backgroundColor;

    private final List<Pair<OfficeItemType, Office>> content = new ArrayList<>();

    public OfficeView(Context context) {
        this(context, null);
    }

    public OfficeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OfficeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflation must come before binding, because binding looks up the list by id among the
        // inflated children. The background is set after binding, since binding fills
        // backgroundColor.
        inflate(context, R.layout.office_view, this);

        ButterKnife.bind(this);

        setBackgroundColor(backgroundColor);

        // Tablets get an OFFICE, LIGHT_DIVIDER pair per office, while phones wrap OFFICE,
        // DARK_DIVIDER pairs between TOP_SPACE and BOTTOM_SPACE. For example, two offices give
        // four rows on a tablet and six on a phone. Only OFFICE rows carry an Office; the rest
        // hold null.
        if (isTablet) {
            for (final Office office : loadOffices(context)) {
                content.add(new Pair<>(OfficeItemType.OFFICE, office));
                content.add(new Pair<>(OfficeItemType.LIGHT_DIVIDER, null));
            }
        } else {
            content.add(new Pair<>(OfficeItemType.TOP_SPACE, null));

            for (final Office office : loadOffices(context)) {
                content.add(new Pair<>(OfficeItemType.OFFICE, office));
                content.add(new Pair<>(OfficeItemType.DARK_DIVIDER, null));
            }

            content.add(new Pair<>(OfficeItemType.BOTTOM_SPACE, null));
        }

        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new OfficeAdapter(this, context));
    }

    private List<Office> loadOffices(Context context) {
        // The anonymous TypeToken subclass keeps the generic List<Office> type at runtime, so Gson
        // builds Office objects.
        final Type type = new TypeToken<List<Office>>() {
        }.getType();

        InputStream is = context.getResources().openRawResource(R.raw.offices);

        final InputStreamReader reader = new InputStreamReader(is);
        try {
            return (List<Office>) new Gson().fromJson(reader, type);
        } finally {
            // Closing the reader also closes the raw resource stream; closeQuietly ignores any
            // error on close.
            IOUtils.closeQuietly(reader);
        }
    }

    List<Pair<OfficeItemType, Office>> getContent() {
        return content;
    }
}
