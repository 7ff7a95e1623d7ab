/*
 * Exposes a CategoryPresentation to RoboBinding by name. The framework first reads the property,
 * data-set and event-method names. It then passes each name to the matching tryToCreate method,
 * which returns an accessor or callable that forwards to the wrapped model. Every property here is
 * read-only and calls the model's getter on each read. The single data set "subCategories" wraps
 * each item in a new SubCategoryItemPresentation$$IPM. The name sets and the if-chains must list
 * the same names, because any name without a branch yields null.
 */
package com.garritia.tdg.presentations.category;

import com.garritia.tdg.models.Category;
import com.garritia.tdg.models.Recipe;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robobinding.annotation.PreInitializingViews;
import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.itempresentationmodel.RefreshableItemPresentationModel;
import org.robobinding.itempresentationmodel.RefreshableItemPresentationModelFactory;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.ListDataSet;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;
import org.robobinding.util.Maps;
import org.robobinding.util.Sets;
import org.robobinding.widget.adapterview.ItemClickEvent;

public class CategoryPresentation$$PM extends AbstractPresentationModelObject {
    /**
     * The wrapped model. It is also handed to the superclass, and every accessor and function
     * below reads from it or calls into it.
     */
    final CategoryPresentation presentationModel;

    public CategoryPresentation$$PM(CategoryPresentation presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    @Override
    public Set<String> propertyNames() {
        // Eight names. Each must have an equals branch in tryToCreateProperty with the same
        // spelling, or the lookup for it returns null.
        return Sets.newHashSet("category", "highlight", "icon", "id", "name", "recipesCount", "specialCampaign", "subcategory");
    }

    @Override
    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet("subCategories");
    }

    @Override
    public Set<MethodDescriptor> eventMethods() {
        // Each descriptor pairs a method name with its parameter types. tryToCreateFunction builds
        // descriptors the same way and compares them with equals, so renaming a method or changing
        // a parameter type must be done in both places.
        return Sets.newHashSet(createMethodDescriptor("resetToInitState"),
                createMethodDescriptor("getRecipeIndex", Recipe.class),
                createMethodDescriptor("onDestroy"),
                createMethodDescriptor("subCategoryChanged", ItemClickEvent.class),
                createMethodDescriptor("fetchSubCategories"),
                createMethodDescriptor("addViews"),
                createMethodDescriptor("fetchCategories", String.class));
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // The map stays empty, so no property is refreshed as a side effect of another property's
        // change. The model fires changes itself, for example "subCategories".
        Map<String, Set<String>> propertyDependencies = Maps.newHashMap();

        return propertyDependencies;
    }

    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        // Each branch builds a descriptor from the value type and the name, plus an accessor that
        // overrides only getValue. Nothing is cached here, so every binding read calls the model's
        // getter again.
        if (propertyName.equals("category")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Category.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Category>(propertyDescriptor) {
                @Override
                public Category getValue() {
                    return presentationModel.getCategory();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("subcategory")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
                @Override
                public Boolean getValue() {
                    // isSubcategory returns a primitive boolean, which is autoboxed to the
                    // declared Boolean type.
                    return presentationModel.isSubcategory();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("recipesCount")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    // This is the formatted count string from the model, not the number parsed by
                    // its count task.
                    return presentationModel.getRecipesCount();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("icon")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getIcon();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("specialCampaign")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
                @Override
                public Boolean getValue() {
                    return presentationModel.isSpecialCampaign();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("id")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getId();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("highlight")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getHighlight();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        } else if (propertyName.equals("name")) {
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
            AbstractGetSet<?> getSet = new AbstractGetSet<String>(propertyDescriptor) {
                @Override
                public String getValue() {
                    return presentationModel.getName();
                }
            };
            return new SimpleProperty(this, propertyDescriptor, getSet);
        }
        // Any name not matched above falls through to null.
        return null;
    }

    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        if (propertyName.equals("subCategories")) {
            // The data set is declared as a raw List. Its items are the SubCategory objects
            // returned by getSubCategories.
            PropertyDescriptor propertyDescriptor = createDataSetPropertyDescriptor(List.class, propertyName);
            AbstractGetSet<?> getSet = new AbstractGetSet<List>(propertyDescriptor) {
                @Override
                public List getValue() {
                    // The list is read on each access, so the model replacing or appending to it
                    // shows up after it fires "subCategories".
                    return presentationModel.getSubCategories();
                }
            };
            // itemViewType is ignored, and every call creates a fresh SubCategoryItemPresentation
            // and wrapper, so all rows share one item type.
            RefreshableItemPresentationModelFactory itemPresentationModelFactory = new RefreshableItemPresentationModelFactory() {
                @Override
                public RefreshableItemPresentationModel create(int itemViewType) {
                    return new SubCategoryItemPresentation$$IPM(new SubCategoryItemPresentation());
                }
            };
            return new DataSetProperty(this, propertyDescriptor,
                    new ListDataSet(itemPresentationModelFactory, getSet),
                    PreInitializingViews.YES);
        }
        return null;
    }

    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        // Each comparison builds a new descriptor and relies on descriptor equality, which covers
        // the name and the parameter types.
        if (methodDescriptor.equals(createMethodDescriptor("resetToInitState"))) {
            return new Function() {
                @Override
                public Object call(Object ... params) {
                    presentationModel.resetToInitState();
                    // Void model methods are reported to the framework as a null result.
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("getRecipeIndex", Recipe.class))) {
            return new Function() {
                @Override
                public Object call(Object ... params) {
                    // params[0] is cast to Recipe. This is the only function that returns a value:
                    // the boxed int index, which is -1 when the recipe is not in the model's
                    // accumulated list.
                    return presentationModel.getRecipeIndex((Recipe)params[0]);
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("onDestroy"))) {
            return new Function() {
                @Override
                public Object call(Object ... params) {
                    presentationModel.onDestroy();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("subCategoryChanged", ItemClickEvent.class))) {
            return new Function() {
                @Override
                public Object call(Object ... params) {
                    // The click event carries the adapter position that the model uses to index
                    // its subcategory list.
                    presentationModel.subCategoryChanged((ItemClickEvent)params[0]);
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("fetchSubCategories"))) {
            return new Function() {
                @Override
                public Object call(Object ... params) {
                    presentationModel.fetchSubCategories();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("addViews"))) {
            return new Function() {
                @Override
                public Object call(Object ... params) {
                    presentationModel.addViews();
                    return null;
                }
            };
        } else if (methodDescriptor.equals(createMethodDescriptor("fetchCategories", String.class))) {
            return new Function() {
                @Override
                public Object call(Object ... params) {
                    // The first parameter is cast to String and becomes the identifier the model
                    // matches against category URLs.
                    presentationModel.fetchCategories((String)params[0]);
                    return null;
                }
            };
        }
        // A descriptor that matches none of the seven branches yields null.
        return null;
    }
}
