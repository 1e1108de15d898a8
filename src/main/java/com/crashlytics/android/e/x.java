/*
 * Holds a key and an array of report files and reports them as JAVA kind. Accessors return the
 * array, its first file, that file's name, the key, and a read-only view of a header map copied
 * into a HashMap at construction. remove() logs and deletes each file.
 */
package com.crashlytics.android.e;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class x implements m0 {
  private final File[] reportFiles;
  private final Map<String, String> headers;
  private final String key;

  public x(String key, File[] reportFiles) {
    this.reportFiles = reportFiles;
    this.headers = new HashMap<String, String>(n0.g);
    this.key = key;
  }

  @Override
  public m0.a_2 q() {
    return m0.a_2.JAVA;
  }

  @Override
  public Map<String, String> r() {
    return Collections.unmodifiableMap(this.headers);
  }

  @Override
  public void remove() {
    for (File f : this.reportFiles) {
      c.a.a.a.c_2.g().e("CrashlyticsCore", "Removing invalid report file at " + f.getPath());
      f.delete();
    }
  }

  @Override
  public File[] s() {
    return this.reportFiles;
  }

  @Override
  public String t() {
    // Needs a non-empty array; with zero files this and v() throw ArrayIndexOutOfBoundsException.
    return this.reportFiles[0].getName();
  }

  @Override
  public String u() {
    return this.key;
  }

  @Override
  public File v() {
    return this.reportFiles[0];
  }
}
