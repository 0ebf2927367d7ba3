/*
 * Turns a transfer form, the mortgage number and the signed-in person into a bouwdepot declaration
 * request and submits it through MortgageService. submitRequest calls buildRequest, which fills
 * the contact fields, adds one Declaration invoice and sets the payment and beneficiary.
 * buildRequest in turn calls encodeImages, which reads each string from collectImagePaths as an
 * image file and Base64-encodes it. The api and session given at construction are reused for every
 * submission.
 */
package nl.talvenix.app.ui.activity.mortgage.bouwdepot;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.io.output.ByteArrayOutputStream;

import nl.talvenix.app.network.api.ApiCache;
import nl.talvenix.app.accounts.TransferForm;
import nl.talvenix.app.models.api.response.StatusResponse;
import nl.talvenix.app.models.mortgage.BasicMortgageInformation;
import nl.talvenix.app.models.mortgage.bouwdepot.Beneficiary;
import nl.talvenix.app.models.mortgage.bouwdepot.Declaration;
import nl.talvenix.app.models.mortgage.bouwdepot.DeclarationRequest;
import nl.talvenix.app.models.mortgage.bouwdepot.PaymentOptions;
import nl.talvenix.app.models.personal_info.Person;
import nl.talvenix.app.service.mortgage.MortgageService;

import timber.log.Timber;

public class DeclarationRequestBuilder {

    @NonNull private final MortgageService api;
    private final ApiCache session;


    public DeclarationRequestBuilder(@NonNull MortgageService api, @NonNull ApiCache session) {
        this.api = api;
        this.session = session;
    }

    /**
     * Gathers the non-null values of five form getters in the fixed order iban, bic, name,
     * currency, reference, so the list holds zero to five entries; encodeImages treats each entry
     * as a file path.
     */
    private ArrayList<String> collectImagePaths(TransferForm transferForm){
        ArrayList<String> pathList = new ArrayList();
        String iban = transferForm.getIban();
        String bic = transferForm.getBic();
        String name = transferForm.getName();
        String currency = transferForm.getCurrency();
        String reference = transferForm.getReference();

        if(iban != null) pathList.add(iban);
        if(bic != null) pathList.add(bic);
        if(name != null) pathList.add(name);
        if(currency != null) pathList.add(currency);
        if(reference != null) pathList.add(reference);

        return pathList;
    }

    /**
     * Builds the request on the calling thread, including decoding the images, before api.submit
     * creates its Single. contractId goes to the endpoint, while the request body carries
     * information.getNumber() as its contract id.
     */
    public Single<StatusResponse> submitRequest(@NonNull Integer contractId, @NonNull TransferForm transferForm, @NonNull BasicMortgageInformation information, @NonNull Person person) {
        DeclarationRequest declarationRequest = buildRequest(person, information.getNumber(), transferForm);
        return api.submit(session, contractId, declarationRequest);
    }

    @NonNull
    private DeclarationRequest buildRequest(Person person, String mortgageId, TransferForm transferForm) {
        DeclarationRequest request = new DeclarationRequest();

        request.setContractId(mortgageId);
        request.setTelephoneNumber(person.getMobile());
        request.setName(person.getName());
        request.setEmailAddress(person.getEmail());
        request.setTotalAmount(transferForm.getAmount());

        Declaration dec = new Declaration();
        dec.setAmount(transferForm.getAmount());
        dec.setDescription(transferForm.getAccountNumber());
        dec.setImages(encodeImages(transferForm));
        // Relies on DeclarationRequest providing a non-null, mutable invoice list to add to.
        request.getInvoices().add(dec);

        PaymentOptions payment = request.getPayment();
        // A null limit becomes the fixed Dutch text for "not applicable", so the payment
        // description is never null.
        payment.setDescription(transferForm.getLimit() == null
            ? "Niet van toepassing"
            : transferForm.getLimit()
        );

        Beneficiary beneficiary = payment.getBeneficiary();

        // A recurring form marks the beneficiary as not the customer, and only then are name and
        // IBAN set. The IBAN loses plain spaces only, so "AB12 3456" becomes "AB123456".
        boolean isCustomer = !transferForm.isRecurring();
        beneficiary.setIscustomer(isCustomer);
        if (!isCustomer) {
            beneficiary.setName(transferForm.getDate());
            beneficiary.setIban(transferForm.getBankCode().replace(" ", "")); // remove spaces
        }

        Gson serializer = new Gson();
        // Logs the full request, encoded images included, as JSON at debug level under the
        // Bouwdepot tag.
        Timber.tag("Bouwdepot").d("%s", serializer.toJson(request));
        return request;
    }

    /**
     * Paths that BitmapFactory cannot decode give null and are skipped, so the result may be
     * shorter than the path list or empty. Each bitmap is re-encoded as JPEG at quality 100, and
     * Base64.DEFAULT inserts line breaks into the text.
     */
    private List<String> encodeImages(TransferForm transferForm){
        List<String> encodedImages = new LinkedList();
        ArrayList<String> pathList = collectImagePaths(transferForm);
        for(String imagePath : pathList){
            Bitmap bm = BitmapFactory.decodeFile(imagePath);
            if (bm == null) continue;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            encodedImages.add(Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT));
        }
        return encodedImages;
    }
}
