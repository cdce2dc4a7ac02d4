/*
 * Gathers the app's generated binding mapper and the adapters library's into one merged mapper, so
 * bindings for both sets of layouts can be found.
 */
package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name, as the data-binding compiler would generate it: the
 * app's layouts and those of the data-binding adapters library.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.bravarix.live.pro.DataBinderMapperImpl());
    addMapper(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
  }
}
