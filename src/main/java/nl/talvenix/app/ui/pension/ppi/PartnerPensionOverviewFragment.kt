/*
 * Shows the partner pension overview as a screen that is filled in at runtime from a view model's
 * observable state. Each observer waits for one state value and, when it is set, sets the title
 * and appends a section of headings, paragraphs, amounts or a button below the last child of
 * contentContainer. Views are only appended; the container is never cleared here, so sections from
 * several states that fire stack up in the order they fire. Data loads once, when this fragment
 * creates a new view model. A "no pension amounts" signal shows a fault dialog whose action sends
 * the host activity back to the details view.
 */
package nl.talvenix.app.ui.pension.ppi

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import nl.talvenix.app.R
import nl.talvenix.app.accounts.AccountListener
import nl.talvenix.app.actions.ui.AppUtils
import nl.talvenix.app.core.ui.view.CustomTalvenixTextView
import nl.talvenix.app.databinding.AbstractProgressScrollBinding
import nl.talvenix.app.ui.views.TalvenixProgressView

/**
 * Acts as its own AccountListener: notifyChanged shows the fault dialog and notifyDismissed
 * navigates back, and notifyChanged is also called directly by the noPensionAmounts observer.
 */
class PartnerPensionOverviewFragment : Fragment(), AccountListener {

    /**
     * Assigned in onCreateView, so it must not be read before that call.
     */
    private lateinit var binding: AbstractProgressScrollBinding

    // Set when this fragment creates a new view model, so its data is loaded once.
    private var loadPending = false

    /**
     * Created on first access. That happens inside onViewCreated, when observeProgress reads
     * viewState.
     */
    private val viewModel: PartnerPensionViewModel by lazy { createViewModel() }

    /**
     * Read once from the view model and reused by every observer, so all of them watch the same
     * state object.
     */
    private val viewState: PartnerPensionViewModel.PartnerPensionViewState by lazy { viewModel.getViewState() }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false leaves attaching the inflated root to the fragment machinery, which adds
        // the view that onCreateView returns.
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_ppi_partner_pension_overview, container, false
        )

        return binding.root
    }

    /**
     * The observers must be registered before the loadPending check. Their first viewState access
     * creates the view model, and that is what can set loadPending. If the check ran first, it
     * would see false and skip the load.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeProgress()
        observeDialogTrigger()
        observeInactiveStatus()
        observeEmptyDetails()
        observePensionAmount()
        observePensionDetermined()
        observePartnerPensionIntro()
        observeTemporaryPension()
        observeAnwHiaatAmount()
        observeAnwHiaatForm()
        // True only when the factory has just built a view model. A view model kept from an
        // earlier view is not loaded again.
        if (loadPending) {
            loadPending = false
            viewModel.loadPensionOverview()
        }
    }

    /**
     * Only a true value adds the section; false or null leaves the screen unchanged.
     */
    private fun observePartnerPensionIntro() = viewState.freeChoice.observe(viewLifecycleOwner) { show ->
        if (show == true) {
            requireView().findViewById<CustomTalvenixTextView>(R.id.title).text = getString(R.string.partner_pension_overview_title)
            requireView().findViewById<CustomTalvenixTextView>(R.id.titleDescription).text = getString(R.string.partner_pension_overview_title_description)


            val heading1 = getString(R.string.partner_pension_overview_partner_pension_heading1)
            val paragraph1 = getString(R.string.partner_pension_overview_partner_pension_free_choice_paragraph1)

            // These margins reach ConstraintSet.connect unchanged, so they are pixels, not dp.
            addHeading(heading1, 40)
            addParagraph(paragraph1, 10)
        }
    }

    /**
     * Any value other than true, including null, hides the progress view.
     */
    private fun observeProgress() = viewState.loading.observe(viewLifecycleOwner) { loading ->
        if (loading == true) requireView().findViewById<TalvenixProgressView>(R.id.progress).visibility = View.VISIBLE
        else requireView().findViewById<TalvenixProgressView>(R.id.progress).visibility = View.GONE
    }

    /**
     * A non-null amount adds a heading, an intro, the formatted amount and a closing paragraph.
     */
    private fun observeTemporaryPension() = viewState.temporaryAmount.observe(viewLifecycleOwner) { temporaryAmount ->
        if (temporaryAmount != null) {
            requireView().findViewById<CustomTalvenixTextView>(R.id.title).text = getString(R.string.partner_pension_overview_title)
            requireView().findViewById<CustomTalvenixTextView>(R.id.titleDescription).text = getString(R.string.partner_pension_overview_title_description)


            val heading1 = getString(R.string.partner_pension_overview_temporary_pension_heading1)
            val paragraph1 = getString(R.string.partner_pension_overview_temporary_pension_amount_paragraph1)
            val grossPerYear = getString(R.string.gross_per_year)
            val paragraph2 = getString(R.string.partner_pension_overview_temporary_pension_amount_paragraph2)

            addHeading(heading1, 40)
            addParagraph(paragraph1, 10)
            // The amount sits 20 px below the paragraph just added, and the second paragraph sits
            // 20 px below the amount.
            addAmount(temporaryAmount, grossPerYear, 20)
            addParagraph(paragraph2, 20)
        }
    }

    /**
     * Unlike the other sections, this one adds a clickable button, followed by a second heading
     * and paragraph.
     */
    private fun observeAnwHiaatForm() = viewState.anwHiaatFreeChoice.observe(viewLifecycleOwner) { ready ->
        if (ready == true) {
            requireView().findViewById<CustomTalvenixTextView>(R.id.title).text = getString(R.string.partner_pension_overview_title)
            requireView().findViewById<CustomTalvenixTextView>(R.id.titleDescription).text = getString(R.string.partner_pension_overview_title_description)


            val heading1 = getString(R.string.partner_pension_overview_anwhiaat_heading1)
            val paragraph1 = getString(R.string.partner_pension_overview_anwhiaat_freechoice_paragraph1)
            val button = getString(R.string.partner_pension_overview_anwhiaat_button)
            val heading2 = getString(R.string.partner_pension_overview_anwhiaat_freechoice_heading2)
            val paragraph2 = getString(R.string.partner_pension_overview_anwhiaat_freechoice_paragraph2)

            addHeading(heading1, 40)
            addParagraph(paragraph1, 10)
            // The lambda runs on each click and asks the host activity for the ANW hiaat form.
            addButton(button, 40) { openAnwHiaatForm() }
            addHeading(heading2, 20)
            addParagraph(paragraph2, 10)
        }
    }

    /**
     * Same layout as the temporary pension section, but with the ANW hiaat texts and amount.
     */
    private fun observeAnwHiaatAmount() = viewState.anwHiaatAmount.observe(viewLifecycleOwner) { anwHiaatAmount ->
        if (anwHiaatAmount != null) {
            requireView().findViewById<CustomTalvenixTextView>(R.id.title).text = getString(R.string.partner_pension_overview_title)
            requireView().findViewById<CustomTalvenixTextView>(R.id.titleDescription).text = getString(R.string.partner_pension_overview_title_description)


            val heading1 = getString(R.string.partner_pension_overview_anwhiaat_heading1)
            val paragraph1 = getString(R.string.partner_pension_overview_anwhiaat_amount_paragraph1)
            val grossPerYear = getString(R.string.gross_per_year)
            val paragraph2 = getString(R.string.partner_pension_overview_anwhiaat_amount_paragraph2)

            addHeading(heading1, 40)
            addParagraph(paragraph1, 10)
            addAmount(anwHiaatAmount, grossPerYear, 20)
            addParagraph(paragraph2, 20)
        }
    }

    /**
     * A true value opens the fault dialog through notifyChanged. Dismissing that dialog returns to
     * the details view.
     */
    private fun observeDialogTrigger() = viewState.noPensionAmounts.observe(viewLifecycleOwner) {
        if (it == true) {
            notifyChanged()
        }
    }

    /**
     * The lambda value here is the contractNotActive flag. It hides the title description instead
     * of setting its text.
     */
    private fun observeInactiveStatus() = viewState.contractNotActive.observe(viewLifecycleOwner) { temporaryAmount ->
        if (temporaryAmount == true) {
            requireView().findViewById<CustomTalvenixTextView>(R.id.title).text = getString(R.string.partner_pension_overview_title)
            // Nothing in this fragment makes the description visible again afterwards.
            requireView().findViewById<CustomTalvenixTextView>(R.id.titleDescription).visibility = View.GONE


            val heading1 = getString(R.string.partner_pension_overview_status_inactive_heading1)
            val paragraph1 = getString(R.string.partner_pension_overview_status_inactive_paragraph1)
            val heading2 = getString(R.string.partner_pension_overview_status_inactive_heading2)
            val paragraph2 = getString(R.string.partner_pension_overview_status_inactive_paragraph2)

            addHeading(heading1, 40)
            addParagraph(paragraph1, 10)
            addHeading(heading2, 20)
            addParagraph(paragraph2, 10)
        }
    }

    /**
     * Driven by loadFailed; the lambda value is that flag. The description is hidden here as well.
     */
    private fun observeEmptyDetails() = viewState.loadFailed.observe(viewLifecycleOwner) { inactive ->
        if (inactive == true) {
            requireView().findViewById<CustomTalvenixTextView>(R.id.title).text = getString(R.string.partner_pension_overview_title)
            requireView().findViewById<CustomTalvenixTextView>(R.id.titleDescription).visibility = View.GONE


            val heading1 = getString(R.string.partner_pension_overview_empty_details_heading1)
            val paragraph1 = getString(R.string.partner_pension_overview_empty_details_paragraph1)

            addHeading(heading1, 40)
            addParagraph(paragraph1, 10)
        }
    }

    /**
     * The lambda value is the pension amount as a Double. Null means there is nothing to show.
     */
    private fun observePensionAmount() = viewState.pensionAmount.observe(viewLifecycleOwner) { case ->
        if (case != null) {
            requireView().findViewById<CustomTalvenixTextView>(R.id.title).text = getString(R.string.partner_pension_overview_title)
            requireView().findViewById<CustomTalvenixTextView>(R.id.titleDescription).text = getString(R.string.partner_pension_overview_title_description)


            val heading1 = getString(R.string.partner_pension_overview_partner_pension_heading1)
            val paragraph1 = getString(R.string.partner_pension_overview_pension_amount_paragraph1)
            val grossPerYear = getString(R.string.gross_per_year)
            val paragraph2 = getString(R.string.partner_pension_overview_pension_amount_paragraph2)

            addHeading(heading1, 40)
            addParagraph(paragraph1, 10)
            addAmount(case, grossPerYear, 20)
            addParagraph(paragraph2, 20)
        }
    }

    /**
     * A true value shows the heading with the text for an already determined partner pension. No
     * amount is shown.
     */
    private fun observePensionDetermined() = viewState.determined.observe(viewLifecycleOwner) { determined ->
        if (determined == true) {
            requireView().findViewById<CustomTalvenixTextView>(R.id.title).text = getString(R.string.partner_pension_overview_title)
            requireView().findViewById<CustomTalvenixTextView>(R.id.titleDescription).text = getString(R.string.partner_pension_overview_title_description)


            val heading1 = getString(R.string.partner_pension_overview_partner_pension_heading1)
            val paragraph1 = getString(R.string.partner_pension_overview_partner_pension_determined_paragraph1)

            addHeading(heading1, 40)
            addParagraph(paragraph1, 10)
        }
    }

    /**
     * The wrapping factory is called only when the store has no PartnerPensionViewModel yet. Its
     * also-block sets loadPending as a side effect, so a reused view model leaves the flag false.
     */
    private fun createViewModel(): PartnerPensionViewModel =
        with(ViewModelProviders.of(this, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                ViewModelFactory().create(modelClass).also { loadPending = true }
        })) {
            get(PartnerPensionViewModel::class.java)
        }

    /**
     * Does nothing when the host activity does not implement PpiView.
     */
    private fun openAnwHiaatForm() {
        // Does nothing when the host activity is not a PpiView.
        if (activity is PpiView) (activity as PpiView).handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_ANW_HIAAT_FORM_VIEW, true)
    }

    /**
     * Asks a PpiView host to show DETAILS_VIEW. The dialog action reaches this through
     * notifyChanged.
     */
    override fun notifyDismissed() {
        if (activity is PpiView) (activity as PpiView).handleEvent(PpiPensionDetailsActivity.PensionDetailsView.DETAILS_VIEW, true)
    }

    /**
     * Shows the fault dialog on the current activity. The callback runs when the user acts on the
     * dialog.
     */
    override fun notifyChanged() {
        AppUtils.showFaultCallback(activity, object : AppUtils.DialogCallback {
            override fun onDialogAction(dialog: Dialog) {
                // The dialog is closed before navigating, so it does not stay over the details
                // view.
                dialog.dismiss()
                // return to details page
                notifyDismissed()
            }
        })
    }

    /**
     * Only calls the superclass.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Ignores modelClass and always builds PartnerPensionViewModel; asking it for any
     * other type fails with a ClassCastException where the result is used.
     */
    class ViewModelFactory : ViewModelProvider.Factory {
        /**
         * Each call builds a new PpiDataLoader and a new view state. The unchecked cast lets it
         * satisfy any requested T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PartnerPensionViewModel(PpiDataLoader(), PartnerPensionViewModel.PartnerPensionViewState()) as T
    }

    /**
     * Inflates text_heading and stacks it below the current last child of contentContainer.
     */
    private fun addHeading(text: String, margin: Int?) {
        addView<TextView>(
            requireView().findViewById(R.id.contentContainer),
            R.layout.text_heading,
            margin
        ).text = text
    }

    private fun addParagraph(text: String, margin: Int?) {
        addView<TextView>(
            requireView().findViewById(R.id.contentContainer),
            R.layout.text_paragraph,
            margin
        ).text = text
    }

    /**
     * The click listener calls onClick on every tap. The button is stacked like the text views.
     */
    private fun addButton(text: String, margin: Int?, onClick: () -> Unit) {
        addView<Button>(
            requireView().findViewById(R.id.contentContainer),
            R.layout.button_blue,
            margin
        ).apply {
            this.text = text
            setOnClickListener { onClick() }
        }
    }

    /**
     * The Double goes to formatAmountWithUnit as its toString form together with the unit text,
     * for example 1234.5 becomes "1234.5".
     */
    private fun addAmount(amount: Double, text: String, margin: Int?) {
        addView<CustomTalvenixTextView>(
            requireView().findViewById(R.id.contentContainer),
            R.layout.text_amount,
            margin
        ).text = AppUtils.formatAmountWithUnit(
            context, amount.toString(),
            text
        )
    }

    /**
     * Expects the container to already hold at least one child, because the new view is attached
     * below the child that is last when the call starts.
     */
    private fun <T : View> addView(layout: ConstraintLayout, @LayoutRes viewId: Int, margin: Int?, width: Int = ConstraintLayout.LayoutParams.MATCH_PARENT, height: Int = ConstraintLayout.LayoutParams.WRAP_CONTENT, fullWidth: Boolean = false): T {
        // Read before the new view is added, so the anchor is the previous last child and not the
        // new view itself.
        val anchor = layout.getChildAt(layout.childCount - 1)
        // Inflating with a null root drops the XML root's layout params, so explicit ones are set.
        // A generated id is needed because ConstraintSet refers to views by id.
        val view = LayoutInflater.from(context).inflate(viewId, null, false)
            .also { it.id = View.generateViewId() }
            .also { it.layoutParams = ConstraintLayout.LayoutParams(width, height) }

        // The view is added before cloning so that the cloned set includes it.
        layout.addView(view)

        val set = ConstraintSet()
        // Cloning copies the constraints of every existing child, so applyTo keeps them while
        // adding the new ones.
        set.clone(layout)
        set.connect(view.id, ConstraintSet.LEFT, layout.id, ConstraintSet.LEFT)
        // The right edge is connected only when fullWidth is true, and no call shown here sets it.
        if (fullWidth) {
            set.connect(view.id, ConstraintSet.RIGHT, layout.id, ConstraintSet.RIGHT)
        }
        // A null margin becomes 0. For example, addHeading with 40 puts the heading 40 px below
        // the previous last view.
        set.connect(view.id, ConstraintSet.TOP, anchor.id, ConstraintSet.BOTTOM, margin ?: 0)
        set.applyTo(layout)

        // The cast is unchecked, so a layout whose root type does not match T fails where the
        // caller uses the result.
        return view as T
    }

    companion object {

    }

}
