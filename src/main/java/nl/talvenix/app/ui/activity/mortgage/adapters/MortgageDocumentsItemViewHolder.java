/*
 * Document row holder for the mortgage documents list, keeping the name and date text views that
 * its binding class assigns.
 */
package nl.talvenix.app.ui.activity.mortgage.adapters;

import android.view.View;
import android.widget.TextView;

public class MortgageDocumentsItemViewHolder extends MortgageDocumentsBaseViewHolder
{
    TextView nameText;
    TextView dateText;

    public MortgageDocumentsItemViewHolder(View itemView)
    {
        super(itemView);
    }
}
