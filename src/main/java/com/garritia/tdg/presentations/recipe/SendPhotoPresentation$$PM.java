/*
 * Adapts a SendPhotoPresentation to RoboBinding's presentation-model contract. It declares one
 * simple property (title), no data-set properties and five no-argument event methods. When the
 * binding framework asks for one by name or descriptor, it builds the matching property or
 * Function object. Every property read and event call goes through the presentationModel reference
 * passed to the constructor, and this object keeps no other state.
 */
package com.garritia.tdg.presentations.recipe;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;
import org.robobinding.util.Maps;
import org.robobinding.util.Sets;

public class SendPhotoPresentation$$PM extends AbstractPresentationModelObject
{
	/**
	 * Target of every property read and event call; the same instance is also handed to the
	 * superclass.
	 */
	final SendPhotoPresentation presentationModel;
	
	public SendPhotoPresentation$$PM(SendPhotoPresentation presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	/**
	 * Names returned here must match what tryToCreateProperty recognises, and only "title" is
	 * handled there.
	 */
	public Set<String> propertyNames() {
		return Sets.newHashSet("title");
	}
	
	/**
	 * Empty, and tryToCreateDataSetProperty correspondingly returns null for any name.
	 */
	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet();
	}

	/**
	 * Each descriptor is built with no parameter types, so tryToCreateFunction matches them only
	 * against the no-argument descriptors it creates.
	 */
	public Set<MethodDescriptor> eventMethods() {
		return Sets.newHashSet(
			createMethodDescriptor("shareInstagram"),
			createMethodDescriptor("sendPhoto"),
			createMethodDescriptor("choosePhoto"),
			createMethodDescriptor("shareFacebook"),
			createMethodDescriptor("favorite"));
	}
	
	/**
	 * No property depends on another, so the returned map is empty.
	 */
	public Map<String, Set<String>> propertyDependencies() {
		Map<String, Set<String>> dependencies = Maps.newHashMap();
		return dependencies;
	}

	/**
	 * Returns null for any name other than "title", leaving the caller to deal with an unknown
	 * property.
	 */
	public SimpleProperty tryToCreateProperty(String propertyName) {
		SimpleProperty mappedProperty = null;
		if (propertyName.equals("title")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			// Only getValue is overridden, so every read calls getTitle afresh instead of holding
			// a copy of the title.
			AbstractGetSet<?> getSet = new AbstractGetSet<String>(descriptor) {
				public String getValue() { return presentationModel.getTitle(); }
			};
			mappedProperty = new SimpleProperty(this, descriptor, getSet);
		}
		
		return mappedProperty;
	}
	
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		return null;
	}

	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		// Matching relies on MethodDescriptor equality with a freshly created descriptor. Each
		// Function ignores its arguments, forwards to the same-named method and returns null.
		if (methodDescriptor.equals(createMethodDescriptor("shareInstagram"))) {
			return new Function() {
				public Object call(Object... args) {
					presentationModel.shareInstagram();
					return null;
				}		
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("sendPhoto"))) {
			return new Function() {
				public Object call(Object... args) {
					presentationModel.sendPhoto();
					return null;
				}		
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("choosePhoto"))) {
			return new Function() {
				public Object call(Object... args) {
					presentationModel.choosePhoto();
					return null;
				}		
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("shareFacebook"))) {
			return new Function() {
				public Object call(Object... args) {
					presentationModel.shareFacebook();
					return null;
				}		
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("favorite"))) {
			return new Function() {
				public Object call(Object... args) {
					presentationModel.favorite();
					return null;
				}		
			};
		}
		// Reached for any descriptor not among the five declared in eventMethods, including a
		// declared name given with parameter types.
		return null;
	}
	
}
