/*
 * Declares a single public int constant, _all, fixed at zero.
 */
package br.com.zensato.saurusstore;

public class BR {
  public static final int _all = 0;
}
