/*
 * Drives an iDEAL payment: the user picks a bank, and submitting loads the person's details to get
 * a customer id, then builds and sends a payment request. The result is published as LoadState
 * values on paymentResult. selectBank must have stored a bank code before submitTransaction, or
 * submitting does nothing. submitTransaction first wires a one-shot observer on personDataSource
 * into paymentResultSource and only then starts the person load. That observer's response decides
 * whether a request is sent or a failure is published.
 */
package nl.talvenix.app.ui.activity.payment_transactions.ideal

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import nl.talvenix.app.MijnTalvenixApplication
import nl.talvenix.app.network.api.ApiCache
import nl.talvenix.app.lib.data.resource.LoadState
import nl.talvenix.app.actions.ui.BaseViewModel
import nl.talvenix.app.models.payments.PaymentTransaction
import nl.talvenix.app.models.payments.request.Payment
import nl.talvenix.app.models.payments.request.PaymentRequest
import nl.talvenix.app.models.payments.request.PaymentRequestCreateException
import nl.talvenix.app.models.payments.request.PaymentResponse
import nl.talvenix.app.models.personal_info.Person
import java.util.UUID

class PaymentTransactionViewModel : BaseViewModel() {

    /**
     * Mediator that forwards the person result into the payment flow and carries Loading, Response
     * and Failure states of the payment call.
     */
    private val paymentResultSource = MediatorLiveData<LoadState<PaymentResponse>>()
    private val personDataSource = MutableLiveData<LoadState<Person>>()
    /**
     * Holds the selected bank's code, not its display name, despite the public name bankName.
     */
    private val bankNameData = MutableLiveData<String?>()

    val bankName: LiveData<String?>
        get() = bankNameData

    val paymentResult: LiveData<LoadState<PaymentResponse>>
        get() = paymentResultSource

    /**
     * Matches on the exact display name; a name with no match gives null.
     */
    private fun findBank(bankName: String): IdealBank? =
        IdealBank.values().find { bankName == it.displayName }

    /**
     * Takes the first 22 of the 36 characters of the UUID text, so the reference holds 19 hex
     * digits and 3 hyphens and is new for every request.
     */
    private fun generateReference() = UUID.randomUUID().toString().substring(0, 22)

    private fun loadPersonDetails() =
        MijnTalvenixApplication.getInstance().useCachingApi(object : MijnTalvenixApplication.CachingApiCallback {
            override fun onCachingApi(api: ApiCache) {
                setApi(api)
                // The results are delivered on the main thread because LiveData.value may only be
                // set there.
                runWithApi { it.getPerson().observe().observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { response ->
                    personDataSource.value = LoadState.Response(response)
                }, Consumer { throwable ->
                    personDataSource.value = LoadState.Failure(throwable)
                }) }
            }
        })

    /**
     * Uses postValue, so the code reaches bankName asynchronously; an unknown or null name stores
     * null and disables submitTransaction.
     */
    fun selectBank(bankName: String?) = bankNameData.postValue(bankName?.let { findBank(it)?.code })

    fun submitTransaction(transaction: PaymentTransaction) {
        bankName.value?.let { bank ->
            paymentResultSource.removeSource(personDataSource)
            submitWithPerson(
                transaction.debtorId,
                transaction.policyNumber,
                transaction.outstandingAmount,
                transaction.invoices
                    .filter { invoice -> invoice.outstandingAmount > 0 }
                    .map { Payment(it.outstandingAmount, it.invoiceDate) },
                bank
            )
            // Runs after the observer is registered, so the person result is routed into the
            // payment flow.
            loadPersonDetails()
        }
    }

    // Builds and sends the payment request once the person's customer id has been loaded.
    private fun submitWithPerson(
        debtorId: String,
        policyNumber: String,
        outstandingAmount: Double,
        payments: List<Payment>,
        bankCode: String
    ) =
        paymentResultSource.addSource(personDataSource, Observer<LoadState<Person>> { response ->
            paymentResultSource.removeSource(personDataSource)
            // The observer removes itself first, so a later person update cannot send a second
            // request.
            when (response) {
                is LoadState.Response -> response.response.customerId?.let {
                    // A missing customer id becomes the same PaymentRequestCreateException as a
                    // failed person load.
                    sendPaymentRequest(buildRequest(debtorId, policyNumber, outstandingAmount, payments, it, bankCode))
                }
                    ?: paymentResultSource.postValue(LoadState.Failure(PaymentRequestCreateException()))
                is LoadState.Failure -> paymentResultSource.postValue(LoadState.Failure(PaymentRequestCreateException()))
            }
        })

    private fun sendPaymentRequest(request: PaymentRequest) =
        MijnTalvenixApplication.getInstance().useCachingApi(object : MijnTalvenixApplication.CachingApiCallback {
            override fun onCachingApi(api: ApiCache) {
                setApi(api)
                runWithApi { mapApi ->
                    paymentResultSource.postValue(LoadState.Loading(true))
                    mapApi.submitPayment(request).observe().observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer{ response ->
                        paymentResultSource.postValue(LoadState.Response(response))
                    }, Consumer{ throwable ->
                        paymentResultSource.postValue(LoadState.Failure(throwable))
                    })
                }
            }
        })

    /**
     * The currency is fixed to EUR. The outstandingAmount is the transaction total, not a sum of
     * payments, so invoices of 12.50 and 0.0 give one Payment but keep the full total.
     */
    private fun buildRequest(
        debtorId: String,
        policyNumber: String,
        outstandingAmount: Double,
        payments: List<Payment>,
        customerId: String,
        bankCode: String
    ): PaymentRequest =
        PaymentRequest(
            "EUR",
            customerId,
            debtorId,
            bankCode,
            payments,
            policyNumber,
            generateReference(),
            outstandingAmount
        )
}
