/*
 * Integer ids for the data-binding variables; the mapper turns them back into names.
 */
package com.example.zhuanzhuan;

public class BR {
  public static final int _all = 0;
  
  public static final int context = 1;
  
  public static final int vm = 2;
}
