package androidx.databinding;

/**
 * The merged mapper DataBindingUtil creates; the app mapper brings in the module mappers through
 * its dependencies.
 */
class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Adds the app module's generated mapper, which brings in the mappers of the modules it
        // depends on.
        addMapper(new com.fenrelix.project.DataBinderMapperImpl());
    }
}
