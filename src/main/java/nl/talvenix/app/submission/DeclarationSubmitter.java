/*
 * Sends declarations to the API through ApiCache and tracks each outcome by declaration id in a
 * synchronized map, while also fronting DeclarationDao for locally stored declarations. Calling
 * submit marks the id SENDING at once. The returned Single does nothing until subscribed, and its
 * result is handled on the main thread: success marks SUCCESS and deletes the local row, and an
 * error marks one of the two failure states. Callers poll getStatus and call clearStatus to return
 * an id to NONE.
 */
package nl.talvenix.app.submission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import nl.talvenix.app.MijnTalvenixApplication;
import nl.talvenix.app.auth.LoginErrorCode;
import nl.talvenix.app.network.api.ApiCache;
import nl.talvenix.app.network.api.ApiException;
import nl.talvenix.app.accounts.TransferForm;
import nl.talvenix.app.declarations.DeclarationDao;
import nl.talvenix.app.models.api.response.StatusResponse;
import nl.talvenix.app.models.mortgage.bouwdepot.DeclarationRequest;
import nl.talvenix.app.service.mortgage.MortgageService;

public class DeclarationSubmitter implements MortgageService {

    private final Map<Integer, SubmitStatus> submitStatuses = Collections.synchronizedMap(new HashMap<Integer, SubmitStatus>());
    /**
     * Built when the singleton is first created, so it relies on
     * MijnTalvenixApplication.getInstance() being usable by then.
     */
    private final DeclarationDao declarationDao = new DeclarationDao(MijnTalvenixApplication.getInstance());

    public enum SubmitStatus {
        NONE, SENDING, FAILED, FAILED_WITH_WRONG_IBAN_ERROR_CODE, SUCCESS
    }


    /**
     * SINGLETON CODE
     */
    private static class SubmitterHolder {
        /**
         * Created when getInstance first loads the holder class, which the JVM initializes once.
         */
        private final static DeclarationSubmitter instance = new DeclarationSubmitter();
    }


    public static DeclarationSubmitter getInstance() {
        return SubmitterHolder.instance;
    }

    @Override
    public Single<StatusResponse> submit(ApiCache cache, final Integer declarationId, DeclarationRequest declaration) {
        submitStatuses.put(declarationId, SubmitStatus.SENDING);
        return cache.submitDeclaration(declaration)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess(response -> {
                    // Runs on the main thread after observeOn, so the local delete also happens
                    // there.
                    submitStatuses.put(declarationId, SubmitStatus.SUCCESS);
                    // A successfully sent declaration is removed from local storage
                    DeclarationSubmitter.getInstance().deleteDeclaration(declarationId);
                })
                .doOnError(throwable -> {
                    // Only an ApiException whose error is ERR_INVALID_IBAN gets the dedicated
                    // state; every other error maps to FAILED.
                    if(throwable instanceof ApiException && ((ApiException)throwable).error == LoginErrorCode.ERR_INVALID_IBAN) {
                        submitStatuses.put(declarationId, SubmitStatus.FAILED_WITH_WRONG_IBAN_ERROR_CODE);
                    } else {
                        submitStatuses.put(declarationId, SubmitStatus.FAILED);
                    }
                });
    }

    public SubmitStatus getStatus(final Integer declarationId) {
        // Returns NONE for ids never submitted or already cleared.
        return submitStatuses.containsKey(declarationId)? submitStatuses.get(declarationId) : SubmitStatus.NONE;
    }

    private DeclarationSubmitter() {
        super();
    }

    public void clearStatus(final Integer declarationId) {
        submitStatuses.remove(declarationId);
    }

    public ArrayList<TransferForm> getDeclarations() {
        return declarationDao.getAll();
    }

    public int updateDeclaration(TransferForm declaration) {
        return declarationDao.update(declaration);
    }

    public int insertDeclaration(TransferForm declaration) {
        return declarationDao.insert(declaration);
    }

    public void deleteDeclaration(Integer id){
        declarationDao.delete(id);
    }

    public void deleteAll(){
        // Reads all stored rows and deletes each by its sequence, opening and closing the database
        // once per row.
        for(TransferForm transferForm: declarationDao.getAll()){
            declarationDao.delete(transferForm.getSequence());
        }
    }

}
