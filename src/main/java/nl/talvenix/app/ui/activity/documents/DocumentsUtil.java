/*
 * Fetches a mortgage document through the API, decodes its base64 payload into a PDF file in app
 * storage and opens it in an external PDF viewer. fetchDocument builds the request and raises the
 * loading flag. It saves the response through saveDocument and savePdfFile on an I/O thread, then
 * hands the file to openPdf on the main thread. Any failure along the way, including decode and
 * write errors, lowers the loading flag and reaches onError. The class holds no state, so the
 * shared instance can be used from any caller.
 */
package nl.talvenix.app.ui.activity.documents;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Base64;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import io.reactivex.Single;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import nl.talvenix.app.R;
import nl.talvenix.app.network.api.ApiCache;
import nl.talvenix.app.models.api.response.PDFResponse;
import nl.talvenix.app.models.mortgage.documents.MortgageDocumentContract;
import nl.talvenix.app.models.mortgage.documents.mortgage.retrieve.request.MortgageDocumentRetrieve;
import nl.talvenix.app.models.mortgage.documents.mortgage.retrieve.request.MortgageDocumentRetrieveRequest;
import nl.talvenix.app.models.mortgage.documents.mortgage.retrieve.request.response.MortgageDocumentRetrieveResponse;
import timber.log.Timber;

public final class DocumentsUtil {

    private DocumentsUtil() {
    }

    /**
     * Single shared instance; the private constructor prevents others, and no fields change after
     * construction.
     */
    public static final DocumentsUtil instance = new DocumentsUtil();

    private static final String TAG = DocumentsUtil.class.getSimpleName();

    public File saveDocument(Context context, PDFResponse response, String documentId) {
        return savePdfFile(context, documentId, response.getBase64Data());
    }

    public File savePdfFile(Context context, String documentId, String base64Data) {

        // Each document lands at <filesDir>/downloaded_files/<documentId>.pdf, so fetching the
        // same id again replaces the earlier copy.
        final File pdfFile = new File(new File(context.getFilesDir(), "downloaded_files"), documentId + ".pdf");

        final File parentFile = pdfFile.getParentFile();
        parentFile.mkdirs();

        String data = base64Data;

        try {
            // A null payload fails with IllegalArgumentException, which the IOException catch
            // below does not intercept, so it propagates unchanged.
            if (data == null) {
                Timber.tag(TAG).d("No document data");
                throw new IllegalArgumentException("No data");
            }
            // Malformed input throws IllegalArgumentException instead of writing a file.
            byte[] pdfAsBytes = Base64.decode(data, Base64.DEFAULT);
            // createNewFile returns false when the file already exists, which is harmless because
            // the stream below truncates it anyway.
            pdfFile.createNewFile();
            // Opening with append=false truncates any previous content, so a shorter new PDF
            // leaves no trailing bytes from an old one.
            FileOutputStream os = new FileOutputStream(pdfFile, false);
            try {
                os.write(pdfAsBytes);
                os.flush();
            } finally {
                os.close();
            }
        } catch (IOException e) {
            // Lets the IOException escape without a throws clause; inside fetchDocument's map it
            // becomes an Rx error and ends up in onError.
            throw rethrow(e);
        }

        return pdfFile;
    }

    public void openPdf(Context context, File pdfFile) {
        Intent target = new Intent(Intent.ACTION_VIEW);
        // The authority is the package name plus ".fileprovider", which must match the
        // FileProvider declared by the app, or getUriForFile throws.
        Uri fileUri = FileProvider.getUriForFile(
                context,
                context.getApplicationContext()
                        .getPackageName() + ".fileprovider", pdfFile);
        target.setDataAndType(fileUri, "application/pdf");
        target.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        List<ResolveInfo> resInfoList = context.getPackageManager()
                .queryIntentActivities(target, PackageManager.MATCH_DEFAULT_ONLY);
        // Grants URI access explicitly to every activity that can handle the intent, so whichever
        // viewer the user picks can read the file.
        for (ResolveInfo resolveInfo : resInfoList) {
            context.grantUriPermission(resolveInfo.activityInfo.packageName,
                    fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        // Check whether any app that can open PDF
        if (target.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(target);
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.no_doc_app_available), Toast.LENGTH_LONG).show();
        }
    }

    public Disposable fetchDocument(String contractId, String documentId, String documentType, ApiCache api, Context context, Function1<? super Boolean, Unit> onLoading, Function1<? super Throwable, Unit> onError) {
        Single<MortgageDocumentRetrieveResponse> call = api.retrieveMortgageDocument(
                new MortgageDocumentRetrieveRequest(
                        new MortgageDocumentContract(contractId),
                        new MortgageDocumentRetrieve(
                                documentId,
                                documentType
                        )));

        // Called synchronously on the caller's thread before subscribing; both consumers below
        // lower it again, but disposing the returned Disposable early runs neither of them.
        onLoading.invoke(true);
        return call
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(new Function<MortgageDocumentRetrieveResponse, File>() {
                    @Override
                    public final File apply(MortgageDocumentRetrieveResponse pdfResponse) {
                        // Runs on an I/O scheduler because saveDocument decodes and writes to
                        // disk; the response's file payload is stored under documentId.
                        return DocumentsUtil.this.saveDocument(context, pdfResponse.getFile(), documentId);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public final void accept(File it) {
                        onLoading.invoke(false);
                        // Switched back to the main thread first because openPdf starts an
                        // activity or shows a toast.
                        DocumentsUtil.this.openPdf(context, it);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public final void accept(Throwable error) {
                        onLoading.invoke(false);
                        onError.invoke(error);
                    }
                });
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
