/*
 * Exposes a RecipePresentation object to RoboBinding by name, so that layout bindings can read its
 * values and call its actions. The framework first asks for the sets of property names and event
 * methods. It then asks for each one by name, through tryToCreateProperty or tryToCreateFunction.
 * Every getter and function reads or calls the wrapped presentationModel at that moment, so bound
 * views always see its current state. Views refresh when the wrapped object fires property changes
 * through its own change support, since this class declares no dependencies between properties.
 */
package com.garritia.tdg.presentations.recipe;

import com.garritia.tdg.models.Campaign;
import com.garritia.tdg.models.Recipe;

import java.util.List;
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

/**
 * Every name listed in propertyNames has a matching branch in tryToCreateProperty, and every event
 * in eventMethods has a matching branch in tryToCreateFunction, so a name added to one list needs
 * a branch in the other.
 */
public class RecipePresentation$$PM extends AbstractPresentationModelObject {

	/**
	 * The wrapped object that every getter, setter and function delegates to. It is also handed to
	 * the superclass in the constructor.
	 */
	final RecipePresentation presentationModel;

	public RecipePresentation$$PM(RecipePresentation presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	@Override
	public Set<String> propertyNames() {
		// These 18 names match, one for one, the branches of tryToCreateProperty. A name here
		// without a branch would come back as a null property.
		return Sets.newHashSet("authorName", "campaign", "commentsLabel", 
				"extras", "favorited", "favoritedCount", 
				"hasExtras", "hasTags", "imageUrl", 
				"ingredients", "preparation", "preparationTime", 
				"recipe", "servingsLabel", "tags", 
				"title", "userAuthenticated", "youtubeId"
		);
	}

	@Override
	public Set<String> dataSetPropertyNames() {
		// Empty set, so no property is bound as a list adapter. The ingredients and preparation
		// lists are exposed as simple List-valued properties, and tryToCreateDataSetProperty
		// returns null for every name.
		return Sets.newHashSet();
	}

	@Override
	public Set<MethodDescriptor> eventMethods() {
		// The 16 no-argument actions that views can bind to, such as click handlers. replyComment
		// takes parameters and is left out, so it cannot be bound from here.
		return Sets.newHashSet(createMethodDescriptor("sendPhoto"), createMethodDescriptor("comment"), createMethodDescriptor("onDestroy"), 
				createMethodDescriptor("favorite"), createMethodDescriptor("openVideo"), createMethodDescriptor("loadAds"), 
				createMethodDescriptor("openCategory"), createMethodDescriptor("fetchRecipe"), createMethodDescriptor("openGallery"), 
				createMethodDescriptor("backToTop"), createMethodDescriptor("fetchIsFavorited"), createMethodDescriptor("fetchFavorite"), 
				createMethodDescriptor("fetchComments"), createMethodDescriptor("loadComments"), createMethodDescriptor("noConnection"), 
				createMethodDescriptor("share")
		);
	}

	@Override
	public Map<String, Set<String>> propertyDependencies() {
		// An empty map means a change to one property never triggers a refresh of another.
		// RecipePresentation must fire each affected name itself, as it does in notifyChanged.
		Map<String, Set<String>> dependencies = Maps.newHashMap();
		return dependencies;
	}

	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
		// Each branch builds a descriptor with the value type and the name, wraps a getter, and
		// returns a SimpleProperty. An unknown name falls through to null.
		SimpleProperty property;
		if (propertyName.equals("title")) {
			// The two flags make the property readable but not writable. Only favorited passes
			// true for the second flag and overrides setValue.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getTitle();
				}

			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("preparation")) {
			// Declared with the raw List type, so the element type of the list of
			// PreparationIngredients is not carried in the descriptor.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(List.class, propertyName, true, false);
			AbstractGetSet<List> getSet = new AbstractGetSet<List>(propertyDescriptor) {
				@Override
				public List getValue() {
					return presentationModel.getPreparation();
				}

			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("hasExtras")) {
			// The wrapped method returns a primitive boolean, which is autoboxed to Boolean here.
			// The same holds for userAuthenticated, hasTags and favorited.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<Boolean> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
				@Override
				public Boolean getValue() {
					return presentationModel.isHasExtras();
				}

			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("recipe")) {
			// Exposes the whole Recipe object. After FetchRecipe swaps in a new recipe, no change
			// is fired for this name.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Recipe.class, propertyName, true, false);
			AbstractGetSet<Recipe> getSet = new AbstractGetSet<Recipe>(propertyDescriptor) {
				@Override
				public Recipe getValue() {
					return presentationModel.getRecipe();
				}

			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("userAuthenticated")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<Boolean> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
				@Override
				public Boolean getValue() {
					return presentationModel.isUserAuthenticated();
				}

			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("campaign")) {
			// Reading this property calls getCampaign, which indexes the campaign list. The list
			// is only assigned once FetchCampaign has delivered campaigns, so the value depends on
			// that load having succeeded.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Campaign.class, propertyName, true, false);
			AbstractGetSet<Campaign> getSet = new AbstractGetSet<Campaign>(propertyDescriptor) {
				@Override
				public Campaign getValue() {
					return presentationModel.getCampaign();
				}

			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("tags")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					// Returns the tags joined into one comma-separated string rather than the
					// array, so the descriptor type is String.
					return presentationModel.getTags();
				}

			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("servingsLabel")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getServingsLabel();
				}

			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("hasTags")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, false);
			AbstractGetSet<Boolean> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
				@Override
				public Boolean getValue() {
					return presentationModel.isHasTags();
				}

			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("favoritedCount")) {
			// The count is typed as String because the wrapped getter returns the recipe's count
			// as text.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getFavoritedCount();
				}

			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("preparationTime")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getPreparationTime();
				}

			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("authorName")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getAuthorName();
				}

			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("youtubeId")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getYoutubeId();
				}

			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("ingredients")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(List.class, propertyName, true, false);
			AbstractGetSet<List> getSet = new AbstractGetSet<List>(propertyDescriptor) {
				@Override
				public List getValue() {
					return presentationModel.getIngredients();
				}

			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("commentsLabel")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getCommentsLabel();
				}

			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("extras")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getExtras();
				}

			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("imageUrl")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet<String> getSet = new AbstractGetSet<String>(propertyDescriptor) {
				@Override
				public String getValue() {
					return presentationModel.getImageUrl();
				}

			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("favorited")) {
			// The only two-way property. Both flags are true, and the getter and setter pair lets
			// a bound view write the favorite state back.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Boolean.class, propertyName, true, true);
			AbstractGetSet<Boolean> getSet = new AbstractGetSet<Boolean>(propertyDescriptor) {
				@Override
				public Boolean getValue() {
					return presentationModel.isFavorited();
				}

				// Writes straight into the wrapped field without firing a change. FetchFavorite
				// later reads that field to decide whether to favorite or unfavorite.
				@Override
				public void setValue(Boolean favorited) {
					presentationModel.setFavorited(favorited);
				}

			};
			property = new SimpleProperty(this, propertyDescriptor, getSet);
		} else {
			// Returning null tells the framework that this object does not provide the requested
			// name.
			property = null;
		}
		return property;
	}

	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		// No data-set properties exist, which matches the empty set from dataSetPropertyNames.
		return null;
	}

	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		// Each comparison builds a new descriptor from the name, just as eventMethods does, so
		// matching relies on MethodDescriptor equality rather than on identity.
		if (methodDescriptor.equals(createMethodDescriptor("sendPhoto"))) {
			// Any arguments passed by the binding are ignored, and the call always yields null
			// because every target method returns void.
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.sendPhoto();
					return null;
				}

			};

		} else if (methodDescriptor.equals(createMethodDescriptor("comment"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.comment();
					return null;
				}

			};

		} else if (methodDescriptor.equals(createMethodDescriptor("onDestroy"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.onDestroy();
					return null;
				}

			};

		} else if (methodDescriptor.equals(createMethodDescriptor("favorite"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.favorite();
					return null;
				}

			};

		} else if (methodDescriptor.equals(createMethodDescriptor("openVideo"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.openVideo();
					return null;
				}

			};

		} else if (methodDescriptor.equals(createMethodDescriptor("loadAds"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.loadAds();
					return null;
				}

			};

		} else if (methodDescriptor.equals(createMethodDescriptor("openCategory"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.openCategory();
					return null;
				}

			};

		} else if (methodDescriptor.equals(createMethodDescriptor("fetchRecipe"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.fetchRecipe();
					return null;
				}

			};

		} else if (methodDescriptor.equals(createMethodDescriptor("openGallery"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.openGallery();
					return null;
				}

			};

		} else if (methodDescriptor.equals(createMethodDescriptor("backToTop"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.backToTop();
					return null;
				}

			};

		} else if (methodDescriptor.equals(createMethodDescriptor("fetchIsFavorited"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.fetchIsFavorited();
					return null;
				}

			};

		} else if (methodDescriptor.equals(createMethodDescriptor("fetchFavorite"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.fetchFavorite();
					return null;
				}

			};

		} else if (methodDescriptor.equals(createMethodDescriptor("fetchComments"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.fetchComments();
					return null;
				}

			};

		} else if (methodDescriptor.equals(createMethodDescriptor("loadComments"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.loadComments();
					return null;
				}

			};

		} else if (methodDescriptor.equals(createMethodDescriptor("noConnection"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.noConnection();
					return null;
				}

			};

		} else if (methodDescriptor.equals(createMethodDescriptor("share"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.share();
					return null;
				}

			};

		}
		// Reached when the descriptor matches none of the 16 events, which signals that this
		// object does not provide that function.
		return null;
	}

}
