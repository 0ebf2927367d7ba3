/*
 * Lists the valid declarations held by DeclarationSubmitter's shared instance as tappable rows,
 * and each row opens BouwdepotDeclarationActivity for that declaration's sequence number. onCreate
 * requires the "bouwdepot_key" extra to parse as a JSON object before it builds any layout, and
 * finishes otherwise. The key and "bouwdepot_value" are passed on to every declaration it opens.
 * onResume rebuilds the rows each time the screen comes back to the front, and closes the screen
 * once no valid declarations remain.
 */
package nl.talvenix.app.ui.activity.mortgage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;

import nl.talvenix.app.R;
import nl.talvenix.app.accounts.TransferForm;
import nl.talvenix.app.actions.ui.AppUtils;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.submission.DeclarationSubmitter;
import nl.talvenix.app.ui.views.TabletHeader;

import org.json.JSONException;
import org.json.JSONObject;

import timber.log.Timber;

public class BouwdepotSendListActivity extends Activity
{
    private ViewGroup sendListView;

    /**
     * Refreshed from the submitter before each rebuild, and holds only entries whose isValid()
     * returns true.
     */
    private ArrayList<TransferForm> declarations;
    private boolean isTablet;

    private static final String logTag = BouwdepotSendListActivity.class.getSimpleName();
    private String bouwdepotKey;
    private String bouwdepotValue;

    /**
     * Clears the row container first, so repeated calls from onCreate and onResume do not
     * duplicate rows. The account number is shown as the row name. Amount and date are filled in
     * only when present, and the title is appended to the formatted date only when a date exists,
     * e.g. "<date> - <title>".
     */
    public void addSendListToLayout(View layout)
    {
        LinearLayout sendListItems = (LinearLayout) layout.findViewById(R.id.sendList_items);
        refreshDeclarations();
        sendListItems.removeAllViews();

        for (TransferForm declaration : declarations) {
            // Inflated with attachToRoot false, so the container supplies the row's layout params
            // while the row is still added explicitly below.
            LinearLayout sendListItem = (LinearLayout) getLayoutInflater().inflate(R.layout.declaration_list_item_layout, sendListItems, false);
            TextView declarationName = (CustomTalvenixTextView) sendListItem.findViewById(R.id.declaration_name);
            TextView declarationDate = (CustomTalvenixTextView) sendListItem.findViewById(R.id.declaration_date);
            CustomTalvenixTextView declarationAmount = (CustomTalvenixTextView) sendListItem.findViewById(R.id.declaration_amount);

            declarationName.setText(declaration.getAccountNumber());
            if (declaration.getAmount() != null) {
                AppUtils.setAmountText(this, declaration.getAmount(), declarationAmount);
            }
            if (declaration.getDescription() != null) {
                String dateText = AppUtils.formatDateDutch(declaration.getDescription());
                if (declaration.getTitle() != null) {
                    dateText += " - " + declaration.getTitle();
                }
                declarationDate.setText(dateText);
            }
            // The sequence number is stored as the row tag and unboxed on click, which tells
            // openDeclaration which declaration was tapped.
            sendListItem.setTag(declaration.getSequence());
            sendListItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int tag = (int) v.getTag();
                    openDeclaration(tag);
                }
            });
            sendListItems.addView(sendListItem);
        }
    }

    public void backBtnClick(View view)
    {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        isTablet = getResources().getBoolean(R.bool.is_tablet);

        Bundle extras = getIntent().getExtras();
        // getExtras() is dereferenced directly, so this screen must be started with extras;
        // MortgageBouwdepotActivity.openSendList supplies both keys.
        bouwdepotKey = extras.getString("bouwdepot_key");
        bouwdepotValue = getIntent().getExtras().getString("bouwdepot_value");

        try {
            // The layout is only built when the key holds valid JSON
            new JSONObject(bouwdepotKey);
            setContentView(R.layout.activity_mortgage_detail);

            ScrollView detailsScrollView = (ScrollView) findViewById(R.id.details_scroll_view);
            // On tablets the list is inflated straight into the scroll view, and the tablet header
            // gets the title with an empty subtitle. On phones the list goes into the details
            // container and the title goes into the phone header.
            if (isTablet) {
                sendListView = (ViewGroup) getLayoutInflater().inflate(R.layout.declaration_send_list_layout,
                        detailsScrollView);
                TabletHeader tabletHeader = (TabletHeader) findViewById(R.id.header);
                tabletHeader.setPrimaryText(getResources().getString(R.string.bouwdepot_header));
                tabletHeader.setSecondaryText("");
            } else {
                TextView headerTitle = (CustomTalvenixTextView) findViewById(R.id.header_title);
                ViewGroup detailsContainer = (ViewGroup) findViewById(R.id.mortgage_details_container);
                sendListView = (ViewGroup) getLayoutInflater().inflate(R.layout.declaration_send_list_layout,
                        detailsContainer);
                headerTitle.setText(getResources().getString(R.string.bouwdepot_header));
                headerTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f);
            }

            ViewGroup progressBar = (ViewGroup) sendListView.findViewById(R.id.progress_bar_sending);
            addSendListToLayout(sendListView);
        } catch (JSONException e) {
            Timber.tag(logTag).d(e.getMessage());
            finish();
        }

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the submitter because declarations may have changed while a declaration screen
        // was open; an empty valid list closes this screen.
        refreshDeclarations();
        if (declarations.size() > 0) {
            addSendListToLayout(sendListView);
        } else {
            finish();
        }
    }

    /**
     * Filters in place with Iterator.remove, which avoids ConcurrentModificationException during
     * the loop; removals act on whatever list getDeclarations returned.
     */
    private void refreshDeclarations() {
        declarations = DeclarationSubmitter.getInstance().getDeclarations();
        final Iterator<TransferForm> i = declarations.iterator();
        while (i.hasNext()) {
            TransferForm item = i.next();
            if (!item.isValid()) {
                i.remove();
            }
        }
    }

    private void openDeclaration(int sequence) {
        Intent intent = new Intent(this, BouwdepotDeclarationActivity.class);
        intent.putExtra("bouwdepot_key", bouwdepotKey);
        intent.putExtra("bouwdepot_value", bouwdepotValue);
        intent.putExtra("declaration_id", sequence);
        // view_type 0 matches what MortgageBouwdepotActivity sends, but here declaration_id holds
        // an existing sequence number instead of -1.
        intent.putExtra("view_type", 0);
        startActivity(intent);
    }
}
