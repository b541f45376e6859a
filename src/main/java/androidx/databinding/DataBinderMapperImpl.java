package androidx.databinding;

/**
 * Hand-written equivalent of the generated androidx.databinding.DataBinderMapperImpl:
 * DataBindingUtil instantiates this class by name and asks it for bindings.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.welbedor.android.shared.DataBinderMapperImpl());
    }
}
