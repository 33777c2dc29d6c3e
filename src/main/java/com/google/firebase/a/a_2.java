/*
 * Keeps the one object passed to its constructor in a final field, after passing it to an external
 * call; the three nested classes are empty.
 */
package com.google.firebase.a;

import com.google.android.gms.internal.jd;

public final class a_2 {
  private final jd a;

  public static class c {}

  public static class b_2 {}

  public static class a_3 {}

  public a_2(jd client) {
    com.google.android.gms.common.internal.c.a(client);
    this.a = client;
  }
}
