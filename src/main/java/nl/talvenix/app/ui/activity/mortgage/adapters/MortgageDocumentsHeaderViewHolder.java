/*
 * Header row holder for the mortgage documents list; its two package-private text views are
 * assigned by MortgageDocumentsHeaderViewHolder_ViewBinding.
 */
package nl.talvenix.app.ui.activity.mortgage.adapters;

import android.view.View;
import android.widget.TextView;

public class MortgageDocumentsHeaderViewHolder extends MortgageDocumentsBaseViewHolder
{
    TextView accountNameText;
    TextView accountNumberText;

    public MortgageDocumentsHeaderViewHolder(View itemView)
    {
        super(itemView);
    }
}
