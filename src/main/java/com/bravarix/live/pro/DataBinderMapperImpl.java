/*
 * Maps layout resources to their generated binding classes for data binding. The static layoutIds
 * table turns a layout resource into a small local number, and getDataBinder switches on that
 * number, checks the root view's tag and builds the matching binding. getLayoutId does the reverse
 * lookup from a tag string, and convertBrIdToString names binding variable ids. The two tables are
 * filled in lazily holder classes, and the base adapters mapper is reported as a dependency so its
 * bindings are found as well.
 */
package com.bravarix.live.pro;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.res.AppLayouts;

import app.databinding.ActivitySearchBinding;
import app.databinding.MainBinding;
import app.databinding.ProgressBinding;
import app.databinding.VideoDetailBinding;
import app.databinding.ProgressListBinding;
import app.databinding.ContentListBinding;
import app.databinding.PkgItemBinding;
import app.databinding.ItemAppEpisodeBinding;
import app.databinding.ItemAppFooterBinding;
import app.databinding.ItemAppGenreBinding;
import app.databinding.ItemAppHomeGenreBinding;
import app.databinding.ItemAppPkBinding;
import app.databinding.SeasonItemBinding;
import app.databinding.SeriesItemBinding;
import app.databinding.VideoItemBinding;
import app.databinding.HeaderBinding;
import app.databinding.RecyclerItemBinding;
import app.databinding.ToolbarBinding;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYADDPKG = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_ACTIVITYSPLASH = 3;

  private static final int LAYOUT_FRAGMENTDETAILVIDEO = 4;

  private static final int LAYOUT_FRAGMENTHOME = 5;

  private static final int LAYOUT_FRAGMENTLISTDATA = 6;

  private static final int LAYOUT_ITEMAPPBUNDLE = 7;

  private static final int LAYOUT_ITEMAPPEPISODE = 8;

  private static final int LAYOUT_ITEMAPPFOOTER = 9;

  private static final int LAYOUT_ITEMAPPGENRE = 10;

  private static final int LAYOUT_ITEMAPPHOMEGENRE = 11;

  private static final int LAYOUT_ITEMAPPPK = 12;

  private static final int LAYOUT_ITEMAPPSEASON = 13;

  private static final int LAYOUT_ITEMAPPSERIES = 14;

  private static final int LAYOUT_ITEMAPPVIDEO = 15;

  private static final int LAYOUT_ITEMEMPTYSTATES = 16;

  private static final int LAYOUT_ITEMHOMEHORIZONTALLIST = 17;

  private static final int LAYOUT_ITEMNOPADDINGTOOLBAR = 18;

  /**
   * Keyed by layout resource and valued by the local constants above; its 18 entries must match
   * the 18 switch cases in getDataBinder and the 18 tags in InnerLayoutIdLookup.
   */
  public static final SparseIntArray layoutIds = new SparseIntArray(18);

  static {
    layoutIds.put(AppLayouts.activity_add_pkg, LAYOUT_ACTIVITYADDPKG);
    layoutIds.put(AppLayouts.activity_main, LAYOUT_ACTIVITYMAIN);
    layoutIds.put(AppLayouts.activity_splash, LAYOUT_ACTIVITYSPLASH);
    layoutIds.put(AppLayouts.fragment_detail_video, LAYOUT_FRAGMENTDETAILVIDEO);
    layoutIds.put(AppLayouts.fragment_home, LAYOUT_FRAGMENTHOME);
    layoutIds.put(AppLayouts.fragment_list_data, LAYOUT_FRAGMENTLISTDATA);
    layoutIds.put(AppLayouts.item_app_bundle, LAYOUT_ITEMAPPBUNDLE);
    layoutIds.put(AppLayouts.item_app_episode, LAYOUT_ITEMAPPEPISODE);
    layoutIds.put(AppLayouts.item_app_footer, LAYOUT_ITEMAPPFOOTER);
    layoutIds.put(AppLayouts.item_app_genre, LAYOUT_ITEMAPPGENRE);
    layoutIds.put(AppLayouts.item_app_home_genre, LAYOUT_ITEMAPPHOMEGENRE);
    layoutIds.put(AppLayouts.item_app_pk, LAYOUT_ITEMAPPPK);
    layoutIds.put(AppLayouts.item_app_season, LAYOUT_ITEMAPPSEASON);
    layoutIds.put(AppLayouts.item_app_series, LAYOUT_ITEMAPPSERIES);
    layoutIds.put(AppLayouts.item_app_video, LAYOUT_ITEMAPPVIDEO);
    layoutIds.put(AppLayouts.item_empty_states, LAYOUT_ITEMEMPTYSTATES);
    layoutIds.put(AppLayouts.item_home_horizontal_list, LAYOUT_ITEMHOMEHORIZONTALLIST);
    layoutIds.put(AppLayouts.item_no_padding_toolbar, LAYOUT_ITEMNOPADDINGTOOLBAR);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Only the base adapters mapper is listed, so a layout is resolved here or there and nowhere
    // else.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // For example, AppLayouts.item_app_footer gives 9, and a root tagged
    // "layout/item_app_footer_0" yields an ItemAppFooterBinding; a layout absent from the table
    // gives 0 and falls through to null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is compared by equals against a String, so any other tag object, including a
      // String with a different suffix such as "_1", ends in the IllegalArgumentException of its
      // case.
      Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The binding class does not always carry the layout's name, for instance activity_splash
      // builds ProgressBinding and item_empty_states builds HeaderBinding, so this switch is the
      // one place that pairs them.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYADDPKG: {
          if("layout/activity_add_pkg_0".equals(tag)) {
            return new ActivitySearchBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_pkg is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if("layout/activity_main_0".equals(tag)) {
            return new MainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if("layout/activity_splash_0".equals(tag)) {
            return new ProgressBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDETAILVIDEO: {
          if("layout/fragment_detail_video_0".equals(tag)) {
            return new VideoDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_detail_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if("layout/fragment_home_0".equals(tag)) {
            return new ProgressListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLISTDATA: {
          if("layout/fragment_list_data_0".equals(tag)) {
            return new ContentListBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_list_data is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPBUNDLE: {
          if("layout/item_app_bundle_0".equals(tag)) {
            return new PkgItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_app_bundle is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPEPISODE: {
          if("layout/item_app_episode_0".equals(tag)) {
            return new ItemAppEpisodeBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_app_episode is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPFOOTER: {
          if("layout/item_app_footer_0".equals(tag)) {
            return new ItemAppFooterBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_app_footer is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPGENRE: {
          if("layout/item_app_genre_0".equals(tag)) {
            return new ItemAppGenreBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_app_genre is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPHOMEGENRE: {
          if("layout/item_app_home_genre_0".equals(tag)) {
            return new ItemAppHomeGenreBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_app_home_genre is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPPK: {
          if("layout/item_app_pk_0".equals(tag)) {
            return new ItemAppPkBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_app_pk is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPSEASON: {
          if("layout/item_app_season_0".equals(tag)) {
            return new SeasonItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_app_season is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPSERIES: {
          if("layout/item_app_series_0".equals(tag)) {
            return new SeriesItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_app_series is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMAPPVIDEO: {
          if("layout/item_app_video_0".equals(tag)) {
            return new VideoItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_app_video is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEMPTYSTATES: {
          if("layout/item_empty_states_0".equals(tag)) {
            return new HeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_empty_states is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMHOMEHORIZONTALLIST: {
          if("layout/item_home_horizontal_list_0".equals(tag)) {
            return new RecyclerItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_home_horizontal_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNOPADDINGTOOLBAR: {
          if("layout/item_no_padding_toolbar_0".equals(tag)) {
            return new ToolbarBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_no_padding_toolbar is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array gives null before any lookup, so views[0] is only read when at least
    // one view exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    // For a known layout this only checks that the first view has a tag and then returns null like
    // every other path, so no layout here is bound from several root views.
    if(localizedLayoutId > 0) {
      Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id not put below, so an unknown id yields null rather
    // than a name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The layout for a root tag such as "layout/item_app_footer_0", or 0 for a tag of no known layout.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Nested holder so that the name table is filled in only when convertBrIdToString first runs.
   */
  private static class InnerBrLookup {
    /**
     * Keys are the BR ids and values their field names, ten entries for the ten variables listed.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(10);

    static {
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.model, "model");
      sKeys.put(BR.clickListener, "clickListener");
      sKeys.put(BR.listener, "listener");
      sKeys.put(BR.menuClickListener, "menuClickListener");
      sKeys.put(BR.artWork, "artWork");
      sKeys.put(BR.episode, "episode");
      sKeys.put(BR.genreModel, "genreModel");
      sKeys.put(BR.pkg, "pkg");
      sKeys.put(BR.video, "video");
    }
  }

  /**
   * Nested holder built only on the first getLayoutId call; each key must equal, letter for
   * letter, the tag that getDataBinder checks for the same layout, or the two lookups disagree.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(18);

    static {
      sKeys.put("layout/activity_add_pkg_0", AppLayouts.activity_add_pkg);
      sKeys.put("layout/activity_main_0", AppLayouts.activity_main);
      sKeys.put("layout/activity_splash_0", AppLayouts.activity_splash);
      sKeys.put("layout/fragment_detail_video_0", AppLayouts.fragment_detail_video);
      sKeys.put("layout/fragment_home_0", AppLayouts.fragment_home);
      sKeys.put("layout/fragment_list_data_0", AppLayouts.fragment_list_data);
      sKeys.put("layout/item_app_bundle_0", AppLayouts.item_app_bundle);
      sKeys.put("layout/item_app_episode_0", AppLayouts.item_app_episode);
      sKeys.put("layout/item_app_footer_0", AppLayouts.item_app_footer);
      sKeys.put("layout/item_app_genre_0", AppLayouts.item_app_genre);
      sKeys.put("layout/item_app_home_genre_0", AppLayouts.item_app_home_genre);
      sKeys.put("layout/item_app_pk_0", AppLayouts.item_app_pk);
      sKeys.put("layout/item_app_season_0", AppLayouts.item_app_season);
      sKeys.put("layout/item_app_series_0", AppLayouts.item_app_series);
      sKeys.put("layout/item_app_video_0", AppLayouts.item_app_video);
      sKeys.put("layout/item_empty_states_0", AppLayouts.item_empty_states);
      sKeys.put("layout/item_home_horizontal_list_0", AppLayouts.item_home_horizontal_list);
      sKeys.put("layout/item_no_padding_toolbar_0", AppLayouts.item_no_padding_toolbar);
    }
  }
}
