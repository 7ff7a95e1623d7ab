/*
 * Starts a local HTTP server that queues every body posted to /hits, points the analytics at it
 * through the "analytics" shared preferences, and checks that an event arrives there as JSON only
 * when the application is flagged debuggable. startAnalytics must run before Analytics is used: it
 * writes the server address, sets or clears the debuggable flag, then runs the two initializers in
 * order. The looper runs in paused mode, and each test waits on the queue instead of on the main
 * thread.
 */
package analytics

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.test.core.app.ApplicationProvider
import com.gardenor.analytics.AnalyticsInitializer
import com.gardenor.analytics.components.ComponentDiscoveryInitializer
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AnalyticsTest {

    private val context = ApplicationProvider.getApplicationContext<Context>()
    private val received = LinkedBlockingQueue<String>()
    private lateinit var server: HttpServer

    @Before
    fun setUp() {
        // Port 0 lets the system pick a free port; the handler queues each body and answers 204
        // with a length of -1, which sends no response body.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
            createContext("/hits") { exchange ->
                received.add(exchange.requestBody.readBytes().decodeToString())
                exchange.sendResponseHeaders(204, -1)
                exchange.close()
            }
            start()
        }
        // FirebaseApp keeps its default app across tests in the process and refuses a second
        // default, so it is initialized only when none exists yet.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, FirebaseOptions.Builder().setApplicationId("1:1:android:1").build())
        }
    }

    @After
    fun tearDown() {
        server.stop(0)
    }

    private fun startAnalytics(debuggable: Boolean) {
        // commit writes the address synchronously so it is in place before the initializers below
        // read their settings.
        context.getSharedPreferences("analytics", Context.MODE_PRIVATE).edit()
            .putString("analyticsServer", "http://127.0.0.1:${server.address.port}/hits").commit()
        // Setting or clearing FLAG_DEBUGGABLE on the application info is what separates the debug
        // case from the release case.
        context.applicationInfo.flags = if (debuggable) {
            context.applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        } else {
            context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE.inv()
        }
        ComponentDiscoveryInitializer().create(context)
        AnalyticsInitializer().create(context)
    }

    @Test
    fun inADebugBuildAnEventIsForwardedAsJsonToTheLoggingServer() {
        startAnalytics(debuggable = true)

        Analytics.event("recipe_opened").apply { putString("recipe_id", "42") }.send()

        // Waits up to 10 seconds; a null body fails at !!. The body is a JSON array that must hold
        // one hit, whose message carries the event name under "screen" and each extra as an
        // index/value attribute.
        val body = received.poll(10, TimeUnit.SECONDS)
        val hit = Json.parseToJsonElement(body!!).jsonArray.single().jsonObject
        assertEquals("FA", hit["type"]!!.jsonPrimitive.content)
        assertEquals("Android", hit["os"]!!.jsonPrimitive.content)
        assertEquals("Recipes", hit["appName"]!!.jsonPrimitive.content)
        val message = hit["message"]!!.jsonObject
        assertEquals("event", message["type"]!!.jsonPrimitive.content)
        assertEquals("recipe_opened", message["screen"]!!.jsonPrimitive.content)
        val attribute = message["attributes"]!!.jsonArray.single().jsonObject
        assertEquals("recipe_id", attribute["index"]!!.jsonPrimitive.content)
        assertEquals("42", attribute["value"]!!.jsonPrimitive.content)
    }

    @Test
    fun inAReleaseBuildNothingIsForwarded() {
        startAnalytics(debuggable = false)

        Analytics.screen("Home").send()

        // Nothing may reach the server within one second when the application is not debuggable.
        assertTrue(received.poll(1, TimeUnit.SECONDS) == null)
    }
}
