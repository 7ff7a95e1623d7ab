/*
 * Adapts a SearchPresentation to RoboBinding. It declares no simple properties, one list-backed
 * data-set property (latestQueries) and seven event methods, and it builds whatever property or
 * Function the framework asks for. The data-set property reads its list from the presentation
 * model and wraps each row in a QueryItemPresentation item model. Event descriptors carry
 * parameter types, so the String and ItemClickEvent handlers are matched by both name and
 * signature before their argument is cast.
 */
package com.garritia.tdg.presentations.search;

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

public class SearchPresentation$$PM extends AbstractPresentationModelObject
{
	/**
	 * All property reads and event calls are forwarded to this instance.
	 */
	final SearchPresentation presentationModel;
	
	public SearchPresentation$$PM(SearchPresentation presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	/**
	 * No simple properties are declared, matching tryToCreateProperty, which always returns null.
	 */
	public Set<String> propertyNames() {
		return Sets.newHashSet();
	}
	
	/**
	 * Must agree with tryToCreateDataSetProperty, which handles only this name.
	 */
	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet("latestQueries");
	}

	/**
	 * Two entries take a String, two take an ItemClickEvent and the rest take no arguments.
	 * tryToCreateFunction must build identical descriptors for matching to succeed.
	 */
	public Set<MethodDescriptor> eventMethods() {
		return Sets.newHashSet(
			createMethodDescriptor("newSearch", String.class),
			createMethodDescriptor("onDestroy"),
			createMethodDescriptor("fetchSearchedRecipes", String.class),
			createMethodDescriptor("notifyQueriesChanged"),
			createMethodDescriptor("removeAll"),
			createMethodDescriptor("itemClickQuery", ItemClickEvent.class),
			createMethodDescriptor("itemClickSearch", ItemClickEvent.class));
	}
	
	public Map<String, Set<String>> propertyDependencies() {
		Map<String, Set<String>> dependencies = Maps.newHashMap();
		return dependencies;
	}

	public SimpleProperty tryToCreateProperty(String propertyName) {
		SimpleProperty mappedProperty = null;
		return mappedProperty;
	}
	
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		DataSetProperty mappedProperty = null;
		if (propertyName.equals("latestQueries")) {
			PropertyDescriptor descriptor = createDataSetPropertyDescriptor(List.class, propertyName);
			// getValue calls getLatestQueries on each read, so the list reflects whatever the
			// presentation model returns at that moment.
			AbstractGetSet<?> getSet = new AbstractGetSet<List>(descriptor) {
				public List getValue() { return presentationModel.getLatestQueries(); }
			};
			// itemViewType is ignored, and every row gets a fresh QueryItemPresentation wrapped in
			// its own item model, so rows share no item state.
			RefreshableItemPresentationModelFactory factory = new RefreshableItemPresentationModelFactory() {
				@Override
				public RefreshableItemPresentationModel create(int itemViewType) {
					return new QueryItemPresentation$$IPM(new QueryItemPresentation());
				}
			};
			// Combines the list getter and the row factory into one ListDataSet;
			// PreInitializingViews.YES is passed straight through to DataSetProperty.
			mappedProperty = new DataSetProperty(this, descriptor, new ListDataSet(factory, getSet), PreInitializingViews.YES);
		}
		
		// Null for any name other than "latestQueries".
		return mappedProperty;
	}

	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		// Each branch compares against a newly created descriptor. The String handlers cast
		// args[0] without checking the array length, so they expect exactly the one argument their
		// descriptor names.
		if (methodDescriptor.equals(createMethodDescriptor("newSearch", String.class))) {
			return new Function() {
				public Object call(Object... args) {
					presentationModel.newSearch((java.lang.String)args[0]);
					return null;
				}		
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("onDestroy"))) {
			return new Function() {
				public Object call(Object... args) {
					presentationModel.onDestroy();
					return null;
				}		
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("fetchSearchedRecipes", String.class))) {
			return new Function() {
				public Object call(Object... args) {
					presentationModel.fetchSearchedRecipes((java.lang.String)args[0]);
					return null;
				}		
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("notifyQueriesChanged"))) {
			return new Function() {
				public Object call(Object... args) {
					presentationModel.notifyQueriesChanged();
					return null;
				}		
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("removeAll"))) {
			return new Function() {
				public Object call(Object... args) {
					presentationModel.removeAll();
					return null;
				}		
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("itemClickQuery", ItemClickEvent.class))) {
			return new Function() {
				public Object call(Object... args) {
					// args[0] is cast to ItemClickEvent, and a value of another type throws
					// ClassCastException here.
					presentationModel.itemClickQuery((org.robobinding.widget.adapterview.ItemClickEvent)args[0]);
					return null;
				}		
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("itemClickSearch", ItemClickEvent.class))) {
			return new Function() {
				public Object call(Object... args) {
					presentationModel.itemClickSearch((org.robobinding.widget.adapterview.ItemClickEvent)args[0]);
					return null;
				}		
			};
		}
		// Returned for any descriptor not declared in eventMethods.
		return null;
	}
	
}
