package app.network

import android.content.Context
import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.test.core.app.ApplicationProvider
import app.article2.AdviceSerializer
import com.gardenor.food.deeplink.DeeplinkResolver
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
import com.garritia.tdg.R
import kotlin.coroutines.ContinuationInterceptor
import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit
import stubs.backend.BackendRoutes
import stubs.backend.BackendServer
import stubs.backend.CurrentRoutes
import stubs.backend.Reply

/** The backend stand-in for one test, with [routes] (the current version's by default), and the APIs built as the app's graph builds them. */
class TestBackend(private val routes: BackendRoutes = CurrentRoutes) : ExternalResource() {

    lateinit var server: BackendServer

    override fun before() {
        startComposeDispatcherAfresh()
        server = BackendServer().install(routes).start().useAsProxy()
    }

    /**
     * Compose's main dispatcher is made once for the whole run, while Robolectric drops the main looper's
     * messages between tests: one that the dispatcher or its Choreographer had posted leaves them waiting
     * for good, and the next tests' Compose screens never run their effects or draw again. Each test
     * starts them with nothing pending.
     */
    private fun startComposeDispatcherAfresh() {
        val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        fun field(type: Class<*>, name: String) = type.getDeclaredField(name).apply { isAccessible = true }
        field(AndroidUiDispatcher::class.java, "scheduledTrampolineDispatch").setBoolean(main, false)
        field(AndroidUiDispatcher::class.java, "scheduledFrameDispatch").setBoolean(main, false)
        field(Choreographer::class.java, "mFrameScheduled").setBoolean(main.choreographer, false)
    }

    override fun after() = server.stop()

    /** Has the stand-in answer [path] with [reply], ahead of its own route for it. */
    fun answerFirst(path: String, reply: Reply) {
        server.get(path) { reply }
        @Suppress("UNCHECKED_CAST")
        val routes = BackendServer::class.java.getDeclaredField("routes").apply { isAccessible = true }.get(server) as MutableList<Any>
        routes.add(0, routes.removeAt(routes.lastIndex))
    }

    fun <T> api(context: Context, service: Class<T>): T {
        val client = DefaultClientConfigurer().configure(OkHttpClient.Builder(), context)
            .addInterceptor(HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC })
            .build()
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.api_host))
            .client(client)
            .addConverterFactory(PlainTextConverterFactory)
            .addConverterFactory(ApiConverterFactory(json))
            .build()
            .create(service)
    }

    companion object {
        /** The app's JSON settings (app.json.serializers.PolymorphicJsonConfig). */
        val json = Json {
            ignoreUnknownKeys = true
            classDiscriminator = "@type"
            isLenient = true
            serializersModule = SerializersModule {
                polymorphic(SearchCategory::class) {
                    subclass(DaldaLor::class)
                    subclass(SearchTermsCategory::class)
                }
                polymorphic(PageContent::class) {
                    subclass(LightArticle::class)
                    subclass(LightRecipe::class)
                }
                polymorphic(HighlightContent::class) {
                    subclass(LightRecipe::class)
                    subclass(Document::class)
                }
                contextual(ArticlePart::class, ArticlePartSerializer(ApplicationProvider.getApplicationContext()))
                contextual(Advice::class, AdviceSerializer(DeeplinkResolver(ApplicationProvider.getApplicationContext()) { error("no member in this test") }))
            }
        }
    }
}

/** Runs the main looper until [condition] holds or about fifteen seconds pass: the stand-in answers on its own threads. */
fun idleUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 15_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition() || System.currentTimeMillis() >= end) return
        Thread.sleep(20)
    }
}
