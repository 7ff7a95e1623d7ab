/*
 * Configures a kotlinx.serialization JsonBuilder for the food model types, as a function object
 * that is invoked with the builder. It registers the injected Advice and ArticlePart serializers
 * as contextual serializers. For each polymorphic base type, it lists which concrete model classes
 * may appear. It then sets the discriminator key and relaxes parsing.
 */
package app.json.serializers

import app.article2.AdviceSerializer
import com.gardenor.food.model.Advice
import com.gardenor.food.model.ArticlePart
import com.gardenor.food.model.ArticlePartSerializer
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.Document
import com.gardenor.food.model.HighlightContent
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.PageContent
import com.gardenor.food.model.SearchCategory
import com.gardenor.food.model.SearchTermsCategory
import com.gardenor.food.model.Tag
import com.gardenor.food.model.TagContent
import com.gardenor.food.model.VideoEntity
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.serializer

class PolymorphicJsonConfig(
    private val adviceSerializer: AdviceSerializer,
    private val articlePartSerializer: ArticlePartSerializer
) : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        // Fields in the input that the model classes don't declare are skipped instead of failing
        // the decode.
        builder.ignoreUnknownKeys = true
        builder.serializersModule = SerializersModule {
            contextual(Advice::class, adviceSerializer)
            contextual(ArticlePart::class, articlePartSerializer)
            // Each polymorphic block limits which subclasses can be decoded for that base.
            // LightRecipe is registered under four bases and LightArticle under three, so the same
            // class can fill several declared types.
            polymorphic(VideoEntity::class) {
                subclass(LightArticle::class, serializer<LightArticle>())
                subclass(LightRecipe::class, serializer<LightRecipe>())
            }
            polymorphic(HighlightContent::class) {
                subclass(LightRecipe::class, serializer<LightRecipe>())
                subclass(Document::class, serializer<Document>())
            }
            polymorphic(SearchCategory::class) {
                subclass(DaldaLor::class, serializer<DaldaLor>())
                subclass(SearchTermsCategory::class, serializer<SearchTermsCategory>())
            }
            polymorphic(PageContent::class) {
                subclass(LightArticle::class, serializer<LightArticle>())
                subclass(LightRecipe::class, serializer<LightRecipe>())
                subclass(Tag::class, serializer<Tag>())
            }
            polymorphic(TagContent::class) {
                subclass(LightArticle::class, serializer<LightArticle>())
                subclass(LightRecipe::class, serializer<LightRecipe>())
            }
        }
        // Polymorphic values carry their subclass's serial name in an "@type" field instead of the
        // default "type".
        builder.classDiscriminator = "@type"
        builder.isLenient = true
    }
}
