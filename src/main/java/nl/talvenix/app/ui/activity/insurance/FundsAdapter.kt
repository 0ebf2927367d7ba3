/*
 * Shows fund entries in a RecyclerView, each row inflated from a data-bound layout and handed its
 * FundViewData. On bind, a phrase in the row's link view is wired through LinkUtils so that a tap
 * opens a fund web page whose path is built from the fund name. Diffing relies entirely on the
 * data item's equality.
 */
package nl.talvenix.app.ui.activity.insurance

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import nl.talvenix.app.R
import nl.talvenix.app.databinding.FundInfoBinding
import nl.talvenix.app.ui.utils.LinkUtils
import java.util.Locale

class FundsAdapter :
    ListAdapter<LifeInsuranceViewModel.FundViewData, FundsAdapter.FundViewHolder>(FundDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FundViewHolder {

        val layoutInflater = LayoutInflater.from(parent.context)
        // The row is inflated with attachToRoot false because RecyclerView attaches the row
        // itself.
        val binding = DataBindingUtil.inflate<FundInfoBinding>(
            layoutInflater, R.layout.life_policy_fundlist_item, parent, false
        )

        return FundViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FundViewHolder, position: Int) {

        getItem(position).let { item ->
            with(holder) {
                binding.fundInformationLink.also { view ->
                    val ctx = view.context

                    // The cast to Activity means the row must be inflated from an Activity
                    // context, or the tap fails at the cast.
                    LinkUtils.setLinksListener(
                        view,
                        arrayOf(ctx.getString(R.string.life_policy_view_funds_information)),
                        {
                            // The slug is the fund name lowercased with the default locale and
                            // with each space replaced by a hyphen, so "Global Equity Fund"
                            // becomes "global-equity-fund" and a double space yields a double
                            // hyphen.
                            openLink(
                                ctx as Activity,
                                "https://www.insurer.example/particulier/beleggen/fondsen/${
                                    item.fundName.lowercase(Locale.getDefault()).replace(" ", "-")
                                }"
                            )
                        }, 0, 4, null)
                }
            }

            holder.binding.setInsurance(item)
        }
    }

    private fun openLink(activity: Activity, link: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        activity.startActivity(intent)
    }

    class FundViewHolder(val binding: FundInfoBinding) : RecyclerView.ViewHolder(binding.root)

    class FundDiffCallback : DiffUtil.ItemCallback<LifeInsuranceViewModel.FundViewData>() {
        override fun areItemsTheSame(
            oldItem: LifeInsuranceViewModel.FundViewData,
            newItem: LifeInsuranceViewModel.FundViewData
        ): Boolean {
            // Identity is full equality, so an item whose fields change counts as a different item
            // and is removed and reinserted rather than rebound in place.
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: LifeInsuranceViewModel.FundViewData,
            newItem: LifeInsuranceViewModel.FundViewData
        ): Boolean {
            return oldItem == newItem
        }
    }
}
