/*
 * Receives an install outcome as an int code with optional extra data, and a diagnostic notice.
 */
package app.files;

import java.io.Serializable;

public interface InstallResultCallback {
  void onDiagnosticCompressed();

  void onResult(int i, Serializable serializable);
}
