package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil looks layouts up through: this module's mapper and,
 * through its dependencies, the base adapters' one.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.nordatia.expensetracker.DataBinderMapperImpl());
    }
}
