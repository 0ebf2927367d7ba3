/*
 * Runs a pension form screen where the user picks one of six radio options and a date, ticks a
 * confirmation box, and submits the date and the option's text through PpiAnwHiaatViewModel.
 * LiveData fields on the view model's ViewState drive the progress spinner, the two amount
 * paragraphs, an error dialog and the result dialog. Before the details link leaves the screen,
 * the selections are written to private SharedPreferences. When the view is created again they are
 * read back and then cleared. onViewCreated installs every listener before restoring, so restored
 * checks pass through the same listeners as user taps.
 */
package nl.talvenix.app.ui.pension.ppi

import android.app.Dialog
import android.app.DatePickerDialog
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.EditText
import android.widget.RadioButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import nl.talvenix.app.R
import nl.talvenix.app.actions.ui.AppUtils
import nl.talvenix.app.accounts.AccountListener
import nl.talvenix.app.databinding.ButtonImageBaseBinding
import nl.talvenix.app.databinding.InsuranceQuestionBinding
import nl.talvenix.app.ui.views.TalvenixProgressView
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PensionAnwHiaatFormFragment : Fragment(), AccountListener {

    private lateinit var binding : InsuranceQuestionBinding

    /**
     * Built on first access through ViewModelFactory, so the first observer setup in onViewCreated
     * creates it.
     */
    private val viewModelDelegate : PpiAnwHiaatViewModel by lazy { createViewModel() }

    private val viewModel : PpiAnwHiaatViewModel get() = viewModelDelegate

    private val viewStateDelegate : PpiAnwHiaatViewModel.ViewState by lazy { viewModel.viewState }

    private val viewState : PpiAnwHiaatViewModel.ViewState get() = viewStateDelegate

    private var selectedDate: Date? = null

    /**
     * First is the checked button's index among radioQuery's children, used for saving and
     * restoring; second is its label, which is what gets submitted.
     */
    private var selectedOption: Pair<Int, String>? = null

    // Create and configure a new instance of the ViewModel.
    private fun createViewModel() = ViewModelProviders.of(this, ViewModelFactory()).get(PpiAnwHiaatViewModel::class.java)

    /**
     * Ignores modelClass and always builds a PpiAnwHiaatViewModel with fresh collaborators, so it
     * is only valid for that class.
     */
    private class ViewModelFactory : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
                PpiAnwHiaatViewModel(AnwHiaatSubmitter(), AppUtils(), PpiAnwHiaatViewModel.ViewState()) as T
    }

    /* Sets up the listeners for the radio options */
    private fun setupCheckListeners()
    {
        // One listener serves all six buttons. Only the checked event records a choice, but the
        // unchecked event of the previous button still refreshes the confirm button.
        val listener = CompoundButton.OnCheckedChangeListener{checkbox, isChecked->
            if (isChecked) checkbox.text?.let {
                selectedOption = Pair(binding.radioQuery.indexOfChild(checkbox), it.toString())
            }
            updateConfirmEnabled()
        }
        binding.radioQueryOption1.setOnCheckedChangeListener(listener)
        binding.radioQueryOption2.setOnCheckedChangeListener(listener)
        binding.radioQueryOption3.setOnCheckedChangeListener(listener)
        binding.radioQueryOption4.setOnCheckedChangeListener(listener)
        binding.radioQueryOption5.setOnCheckedChangeListener(listener)
        binding.radioQueryOption6.setOnCheckedChangeListener(listener)
    }

    private fun updateConfirmEnabled()
    {
        // The date plays no part here; the confirm click handler checks it before submitting.
        binding.pensionAnwHiaatConfirmButton.isEnabled = selectedOption?.second?.isNotEmpty() == true && binding.anwHiaatConfirmCheck.isChecked
    }

    private fun restoreState()
    {
        // Restoring the option must come after the listeners exist, because setting a RadioButton
        // checked fires the listener that fills selectedOption. The stored values are cleared
        // afterwards, so a later start without a new save begins empty.
        val restorePrefs = activity?.getSharedPreferences(PPI_PENSION_ANW_HIAAT_FORM_SAVED_STATE_KEY, Context.MODE_PRIVATE)
        restoreSelectedDate(restorePrefs)
        restoreConfirmCheck(restorePrefs)
        restoreSelectedOption(restorePrefs)
        restorePrefs?.edit()?.clear()?.apply()
        updateConfirmEnabled()
    }

    private fun setupDetailsButton()
    {
        binding.link1.setOnClickListener {
            // Saved before navigating so the choices survive the trip to the info screen; the
            // hosting activity has to be a PpiView for the cast.
            saveState()
            (activity as PpiView).handleEvent(PpiPensionDetailsActivity.PensionDetailsView.PENSION_ANW_HIAAT_MORE_INFO, false)
        }
    }

    private fun observeReceivable()
    {
        viewState.partnerReceivable.observe(this, Observer {
            if (it != null)
            {
                // A null receivable opens the fault dialog through notifyChanged instead of
                // filling the paragraph.
                val receivable = AppUtils.formatEuroAmount(context, it.amount.toString())
                binding.paragraph1.text = getString(R.string.ppi_pension_anw_hiaat_form_paragraph1, receivable, it.type?.value, it.interval?.value, it.year)
            }
            else
            {
                notifyChanged()
            }
        })
    }

    private inner class DatePickerListener(private val editText: EditText) : DatePickerDialog.OnDateSetListener
    {
        override fun onDateSet(datePicker: DatePicker, year: Int, month: Int, day: Int)
        {
            // Only used as the fallback display value when parsing fails.
            val date = Date()
            val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            try
            {
                // DatePicker months are zero-based, so 3 February 2020 arrives as month 1 and
                // becomes "3-2-2020", parsed and shown as "03-02-2020".
                selectedDate = dateFormat.parse("$day-${month + 1}-$year")
                editText.setText(dateFormat.format(selectedDate))
                updateConfirmEnabled()
            }
            catch (e: ParseException)
            {
                // On a parse failure selectedDate keeps its old value and the field shows today's
                // date in Dutch format.
                editText.setText(AppUtils.formatDateDutch(dateFormat.format(date)))
            }
        }
    }

    private fun setupConfirmCheck()
    {
        binding.anwHiaatConfirmCheck.apply {
            isChecked = false
            setOnCheckedChangeListener{ _, _ ->
                updateConfirmEnabled()
            }
        }
    }

    private fun setupDatePicker()
    {
        binding.dateField.setOnClickListener{ view ->
            activity?.let{
                // Starts from the stored date or today; the parts are read as day, month and year,
                // the month being shifted to zero-based for the dialog.
                val dateValue = AppUtils.splitDate(selectedDate ?: Date())
                val listener = DatePickerListener(view as EditText)
                val dateDialog = DatePickerDialog(requireActivity(),
                        android.R.style.Theme_Holo_Light_Dialog,
                        listener,
                        dateValue[2].toInt(),
                        dateValue[1].toInt() - 1,
                        dateValue[0].toInt()
                )

                // Caps the picker at the current moment, so future dates can't be chosen.
                dateDialog.datePicker.maxDate = Date().time

                dateDialog.show()
                updateConfirmEnabled()
            }
        }
    }

    private fun observeAmount()
    {
        viewState.premium.observe(this, Observer {
            // A null premium shows the "value unknown" text instead of an amount.
            val amount = it?.run{ AppUtils.formatAmountSpan(context, toString(), null, false) }
                         ?: getString(R.string.ppi_pension_value_unknown)
            binding.paragraph4.text = getString(R.string.ppi_pension_anw_hiaat_form_paragraph4, amount)
        })
    }

    private fun observeCloseRequest()
    {
        viewState.submitted.observe(this, Observer {
            // A true submitted value opens the fault dialog, whose dismissal returns to the
            // details view.
            if (it == true)
            {
                notifyChanged()
            }
        })
    }

    private fun observeLoading()
    {
        viewState.loading.observe(this, Observer {
            if (it == true)
            {
                // The progress view is looked up on each change rather than held in the binding.
                requireView().findViewById<TalvenixProgressView>(R.id.progress_view).visibility = View.VISIBLE
            }
            else
            {
                requireView().findViewById<TalvenixProgressView>(R.id.progress_view).visibility = View.GONE
            }
        })
    }

    private fun setupConfirmButton()
    {
        binding.pensionAnwHiaatConfirmButton.apply {
            isEnabled = false
            setOnClickListener {
                val date = selectedDate
                val option = selectedOption
                // Does nothing unless both a date and an option have been chosen.
                if (date != null && option != null) {
                    viewModel.submitForm(date, option.second)
                }
            }
        }
    }

    /* Sets up the observer for the submit result. Responds by showing the processing result dialog */
    private fun observeSubmitResult()
    {
        // Any emitted value, null included, opens the dialog; only true counts as success.
        viewState.finished.observe(this, Observer {
            showResultDialog(it == true) {
                notifyDismissed()
            }
        })
    }

    private fun saveState()
    {
        activity?.getSharedPreferences(PPI_PENSION_ANW_HIAAT_FORM_SAVED_STATE_KEY, Context.MODE_PRIVATE)?.edit()?.apply {
            // -1 marks an absent date or option; restoreSelectedDate and restoreSelectedOption
            // read that value as "nothing saved".
            putLong("selectedDate", selectedDate?.time ?: -1)
            putBoolean("confirmCheck", binding.anwHiaatConfirmCheck.isChecked)
            putInt("selectedOptionIndex", selectedOption?.first ?: -1)
            apply()
        }
    }

    private fun restoreSelectedDate(preferences: SharedPreferences?)
    {
        if (preferences != null)
        {
            // Maps the -1 marker back to null so no date is shown.
            selectedDate = preferences.getLong("selectedDate", -1).run {
                if (this != -1L) Date(this) else null
            }
            selectedDate?.run {
                try {
                    val dateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
                    binding.dateField.setText(dateFormat.format(this))
                } catch (e: ParseException) {
                    // Do nothing
                }
            }
        }
    }

    private fun restoreConfirmCheck(preferences: SharedPreferences?)
    {
        // Falls back to unticked when the preferences are unavailable.
        binding.anwHiaatConfirmCheck.isChecked = preferences?.getBoolean("confirmCheck", false) ?: false
    }

    private fun restoreSelectedOption(preferences: SharedPreferences?)
    {
        // A -1 or out-of-range index gives a null child, and the safe cast skips children that
        // aren't RadioButtons, so nothing gets checked.
        val optionChild = preferences?.getInt("selectedOptionIndex", -1)?.run {
            binding.radioQuery.getChildAt(this)
        }
        (optionChild as? RadioButton)?.isChecked = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        // binding is lateinit and is first assigned here, so every setup method depends on this
        // running first.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_ppi_pension_anw_hiaat_form, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        // Observers and listeners come first; restoreState needs the listeners in place, and the
        // tariff load comes last so its results reach ready observers.
        observeLoading()
        observeCloseRequest()
        observeReceivable()
        setupDetailsButton()
        setupCheckListeners()
        setupDatePicker()
        observeAmount()
        setupConfirmCheck()
        setupConfirmButton()
        observeSubmitResult()
        restoreState()
        viewModel.loadTariffTable()
    }

    /**
     * Goes back to the details view; nothing happens when the activity isn't a PpiView.
     */
    override fun notifyDismissed()
    {
        (activity as? PpiView)?.handleEvent(PpiPensionDetailsActivity.PensionDetailsView.DETAILS_VIEW, true)
    }

    override fun notifyChanged()
    {
        // The dialog's callback closes it and then leaves the form through notifyDismissed.
        AppUtils.showFaultCallback(activity) { dialog ->
            dialog.dismiss()
            notifyDismissed()
        }
    }

    /* Shows the result dialog after a submission */
    private fun showResultDialog(success : Boolean, onDismiss : () -> Unit)
    {
        activity?.let{
            // Not cancelable, so only the action button closes it and triggers onDismiss.
            val dialog = Dialog(requireActivity())
            dialog.setCancelable(false)
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val dialogBinding = DataBindingUtil.inflate<ButtonImageBaseBinding>(LayoutInflater.from(it), R.layout.ppi_pension_confirm_result, null, false)
            dialog.setContentView(dialogBinding.root)
            dialogBinding.subtitleText.setText(if (success) R.string.ppi_pension_confirm_result_success_title else R.string.ppi_pension_confirm_result_failure_title)
            dialogBinding.titleText.setText(if (success) R.string.ppi_pension_confirm_result_success_message else R.string.ppi_pension_confirm_result_failure_message)
            // Each icon is picked by success: the green circle and success icon, or the red circle
            // and failure sign.
            dialogBinding.leftIcon.setImageDrawable(resources.getDrawable(if (success) R.drawable.circle_green else R.drawable.red_circle))
            dialogBinding.rightIcon.setImageDrawable(resources.getDrawable(if (success) R.drawable.ic_success_icon else R.drawable.failure_sign))

            val dialogOkButton = dialogBinding.actionButton
            dialogOkButton.setOnClickListener(DialogDismissClickListener(dialog, this, success, onDismiss))
            dialog.show()
        }

    }

    /**
     * Closes the dialog first, then runs the caller's callback.
     */
    private class DialogDismissClickListener(private val dialog: Dialog, fragment : PensionAnwHiaatFormFragment,
                                             success : Boolean, private val onDismiss : () -> Unit) : View.OnClickListener
    {
        override fun onClick(view: View)
        {
            dialog.dismiss()
            onDismiss()
        }
    }

    companion object
    {
        // Name of the SharedPreferences file that saveState writes and restoreState reads.
        private const val PPI_PENSION_ANW_HIAAT_FORM_SAVED_STATE_KEY = "ANW_HIIAT_FORM_SAVED_STATE"
    }
}
