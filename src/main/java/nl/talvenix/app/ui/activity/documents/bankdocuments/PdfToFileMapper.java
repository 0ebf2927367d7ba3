/*
 * Writes a downloaded PDF response to a file and emits that file. It runs on the IO scheduler
 * chosen in PdfDownloadRequest.
 */
package nl.talvenix.app.ui.activity.documents.bankdocuments;

import io.reactivex.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import java.io.File;

import nl.talvenix.app.models.api.response.PDFResponse;
import nl.talvenix.app.ui.activity.documents.DocumentsUtil;

final class PdfToFileMapper<T, R> implements Function {
    final PdfDownloadRequest request;

    @Override
    public Object apply(Object obj) {
        return apply((PDFResponse) obj);
    }

    public final File apply(PDFResponse pdfResponse) {
        Intrinsics.checkParameterIsNotNull(pdfResponse, "pdfResponse");
        DocumentsUtil documentUtil = DocumentsUtil.instance;
        PdfDownloadRequest pdfDownloadRequest = this.request;
        // saveDocument receives the context, the response and the document id. The returned File
        // goes on to PdfFileOpener, and any thrown error goes to DownloadErrorHandler.
        return documentUtil.saveDocument(pdfDownloadRequest.context, pdfResponse, pdfDownloadRequest.documentId);
    }

    PdfToFileMapper(PdfDownloadRequest request) {
        this.request = request;
    }
}
