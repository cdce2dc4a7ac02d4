/*
 * Holds fixed integer ids for data-binding variables. 0 (_all) stands for every property at once,
 * and each named variable from model through video has its own id from 1 to 9.
 */
package com.bravarix.live.pro;

/**
 * Ids of the data-binding variables, as the data-binding compiler would generate them. The numbers
 * are the ones the bindings pass to notifyPropertyChanged: model 1, clickListener 2, listener 3,
 * menuClickListener 4, artWork 5 (PkgItemBinding and VideoDetailBinding pass 1 for pkg and video
 * and PkgItemBinding 3 for clickListener, which no one id can match).
 */
public class BR {
  public static final int _all = 0;

  public static final int model = 1;

  public static final int clickListener = 2;

  public static final int listener = 3;

  public static final int menuClickListener = 4;

  public static final int artWork = 5;

  public static final int episode = 6;

  public static final int genreModel = 7;

  public static final int pkg = 8;

  public static final int video = 9;
}
