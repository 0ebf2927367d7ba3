package nl.talvenix.app.ui.activity.documents.bankdocuments;

import f.a.w.f_2;

import h.z.d.k_2;

import java.io.File;

import nl.talvenix.app.models.api.response.PDFResponse;
import nl.talvenix.app.ui.activity.documents.DocumentsUtil;

/**
 * Saves the PDF response under the document id, using the request's context.
 */
final class PdfToFileMapper<T, R> implements f_2 {
    final PdfDownloadRequest request;

    @Override
    public Object apply(Object obj) {
        return apply((PDFResponse) obj);
    }

    /**
     * Runs before the opener, so the opener always receives a file that has already been written.
     */
    public final File apply(PDFResponse pdfResponse) {
        k_2.b(pdfResponse, "pdfResponse");
        DocumentsUtil documentUtil = DocumentsUtil.instance;
        PdfDownloadRequest pdfDownloadRequest = this.request;
        return documentUtil.saveDocument(pdfDownloadRequest.context, pdfResponse, pdfDownloadRequest.documentId);
    }

    PdfToFileMapper(PdfDownloadRequest request) {
        this.request = request;
    }
}
