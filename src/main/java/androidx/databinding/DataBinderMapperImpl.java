package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by name: it hands every lookup on to the app's mapper, which in
 * turn adds the library mappers it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.alsabex.selfcare.DataBinderMapperImpl());
    }
}
