/*
 * Common RecyclerView view holder base for mortgage document rows; it only passes the row view up.
 */
package nl.talvenix.app.ui.activity.mortgage.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MortgageDocumentsBaseViewHolder extends RecyclerView.ViewHolder
{
    protected MortgageDocumentsBaseViewHolder(View itemView)
    {
        super(itemView);
    }
}
