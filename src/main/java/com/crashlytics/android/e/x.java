package com.crashlytics.android.e;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds one key and an array of report files; t() and v() both read element 0, so the array must
 * not be empty.
 */
class x implements m0 {
  private final File[] a;
  private final Map<String, String> b;
  private final String c_4;

  public x(String key, File[] reportFiles) {
    this.a = reportFiles;
    // A copy of n0.g, so r() can hand out a read-only view that later changes to n0.g do not
    // reach.
    this.b = new HashMap<String, String>(n0.g);
    this.c_4 = key;
  }

  @Override
  public m0.a_2 q() {
    return m0.a_2.JAVA;
  }

  @Override
  public Map<String, String> r() {
    return Collections.unmodifiableMap(this.b);
  }

  @Override
  public void remove() {
    File[] reportFiles = this.a;
    int i = reportFiles.length;
    int j = 0;
    while (j < i) {
      File f = reportFiles[j];
      c.a.a.a.c_2.g().e("CrashlyticsCore", "Removing invalid report file at " + f.getPath());
      f.delete();
      ++j;
    }
  }

  @Override
  public File[] s() {
    return this.a;
  }

  @Override
  public String t() {
    return this.a[0].getName();
  }

  @Override
  public String u() {
    return this.c_4;
  }

  @Override
  public File v() {
    return this.a[0];
  }
}
