package nl.talvenix.app.ui.activity.documents.bankdocuments;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import f.a.p;

import h.z.d.k_2;

import java.io.File;
import java.util.List;

import nl.talvenix.app.lib.data.resource.LoadState;
import nl.talvenix.app.actions.ui.BaseViewModel;
import nl.talvenix.app.lib.ui.Utility;
import nl.talvenix.app.models.api.response.PDFResponse;
import nl.talvenix.app.ui.activity.documents.DocumentsUtil;
import nl.talvenix.app.ui.activity.documents.model.DocumentItem;

public abstract class PdfViewModel extends BaseViewModel {

    /**
     * Only setDate and getDate touch this field; formatDate does not read it.
     */
    private String date;

    public abstract void refresh();

    public abstract LiveData<LoadState<List<DocumentItem>>> getDocuments();


    /**
     * Posts Loading(true) first, saves the response under filename, then posts Loading(false) and
     * opens the saved file. On error only a Failure is posted, so no Loading(false) follows it.
     */
    public final f.a.u.b_2 downloadPdf(final MutableLiveData<LoadState<List<DocumentItem>>> model, p<PDFResponse> call, final Context context, final String filename) {
        k_2.b(model, "model");
        k_2.b(call, "call");
        k_2.b(context, "context");
        k_2.b(filename, "filename");

        // postValue lets these state updates be made from any thread.
        model.postValue(new LoadState.Loading<>(true));

        f.a.u.b_2 disposable =
                call.a(f.a.b0.b_2.b())
                        .c(
                                new f.a.w.f_2<PDFResponse, File>() {
                                    @Override
                                    public final File apply(PDFResponse pdfResponse) {
                                        k_2.b(pdfResponse, "pdfResponse");
                                        return DocumentsUtil.instance.saveDocument(context, pdfResponse, filename);
                                    }
                                }
                        )
                        .a(io.reactivex.android.b.a_2.a())
                        .a(
                                new f.a.w.e_2<File>() {
                                    @Override
                                    public final void accept(File file) {
                                        model.postValue(new LoadState.Loading<>(false));
                                        k_2.a(file, "pdfFile");
                                        DocumentsUtil.instance.openPdf(context, file);
                                    }
                                },
                                new f.a.w.e_2<Throwable>() {
                                    @Override
                                    public final void accept(Throwable error) {
                                        k_2.a(error, "error");
                                        model.postValue(
                                                (new LoadState.Failure<>(error)));
                                    }
                                });
        k_2.a(disposable, "call\n                .ob\u2026rror))\n                })");
        return disposable;
    }

    /**
     * Formats the argument, not the stored date. A null argument gives an empty string.
     */
    public final String formatDate(String date) {
        return date != null?Utility.getCorrectDateFormat(date):"";
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final String getDate() {
        return this.date;
    }
}
