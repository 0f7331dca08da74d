package app.pdfcore;

/**
 * An opened PDF document, as the viewer's PdfFile and its callers hold it.
 */
public class DocumentHandle {
}
