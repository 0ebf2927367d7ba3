/*
 * Renders target bank accounts as list rows, using one builder for both the closed view and its
 * drop-down. Each row shows a label and a tick icon whose image depends on the account's default
 * flag and selection state.
 */
package nl.talvenix.app.accounts;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import nl.talvenix.app.R;
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView;
import nl.talvenix.app.ui.activity.accounts.transfer.target.TargetAccountViewModel;

public class BankAccountAdapter extends ArrayAdapter<TargetAccountViewModel.TargetBankAccount> {

    private Context context;
    private int layoutResource;
    private LayoutInflater inflater;

    public BankAccountAdapter(Context context, int resource) {
        super(context, resource);
        this.context = context;
        this.layoutResource = resource;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The convertView argument is not used: each call inflates a new cell from the constructor's
     * layout and fills it for the item at position.
     */
    public View buildView(int position, View convertView, ViewGroup parent) {
        View cell = inflater.inflate(layoutResource, parent, false);
        TargetAccountViewModel.TargetBankAccount account = getItem(position);
        CustomTalvenixTextView label = cell.findViewById(R.id.bank_account_detail);
        ImageView tick = cell.findViewById(R.id.tick_icon);
        // A default account shows a fixed string resource as its label and leaves the tick as
        // inflated; other accounts get their own label and a tick set by state.
        if (account.isDefault) {
            label.setText(context.getResources().getString(R.string.overboeken_from_to_text));
        }
        else {
            switch (account.state) {
                case SELECTED: {
                    // Only SELECTED shows the tick; NOT_SELECTED and HIDDEN both clear the image,
                    // and any other state leaves the layout's default.
                    tick.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tick));
                    break;
                }
                case NOT_SELECTED: {
                    tick.setImageDrawable(null);
                    break;
                }
                case HIDDEN: {
                    tick.setImageDrawable(null);
                    break;
                }
                default: {
                    // nothing to do
                }
            }
            label.setText(account.getLabel());
        }

        return cell;
    }

    @Override
    public View getDropDownView(int position, View convertView,
                                ViewGroup parent) {
        return buildView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return buildView(position, convertView, parent);
    }


}
