// Stand-in for the data-binding runtime (androidx.databinding): the app-wide mapper that the code
// generator writes for the application module. It asks the mapper of each module in turn.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /** The application modules' mappers, loaded by name: a module whose bindings are not built yet is left out. */
    private static final String[] MODULES = {
            "com.gardenor.food.DataBinderMapperImpl",
            "com.garritia.tdg.DataBinderMapperImpl",
            "com.gardenor.core.list.DataBinderMapperImpl",
            "com.gardenor.core.playerwrapper.DataBinderMapperImpl",
    };

    private final List<DataBinderMapper> mappers = new ArrayList<>();
    private final List<Class<?>> added = new ArrayList<>();

    public DataBinderMapperImpl() {
        for (String name : MODULES) {
            try {
                addMapper((DataBinderMapper) Class.forName(name).getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException | LinkageError e) {
                // that module is not in the build
            }
        }
    }

    private void addMapper(DataBinderMapper mapper) {
        if (added.contains(mapper.getClass())) {
            return;
        }
        added.add(mapper.getClass());
        mappers.add(mapper);
        for (DataBinderMapper dependency : mapper.collectDependencies()) {
            addMapper(dependency);
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mappers) {
            int layoutId = mapper.getLayoutId(tag);
            if (layoutId != 0) {
                return layoutId;
            }
        }
        return 0;
    }
}
