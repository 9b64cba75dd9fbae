package app.jaldetia.android

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import android.view.Choreographer
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.homescreen.LoginFragment
import app.jaldetia.android.base.AppDatabase
import app.jaldetia.android.network.ApiInventory
import app.jaldetia.android.ui.activities.HomeActivity
import app.jaldetia.android.ui.activities.MainActivity
import app.utils.AppSettings2
import com.android.billingclient.api.c
import com.appmysite.baselibrary.utils.AMSViewUtils
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import stubserver.StubServer
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor

/**
 * What the tests share: the stand-in server, the app launched from MainActivity as the host starts
 * it (each activity the app starts is started in turn), the main looper run until a screen shows,
 * and taps on what the screen shows.
 */
abstract class AppTest {
    lateinit var server: StubServer
    val controllers = mutableListOf<ActivityController<out Activity>>()
    val app get() = RuntimeEnvironment.getApplication() as BaseApplication

    /** The activity on top: the last one started. */
    val activity: FragmentActivity get() = controllers.last().get() as FragmentActivity

    @Before
    fun startServer() {
        // Compose keeps its main-thread dispatcher for the whole run, with the first test's
        // Choreographer and the work it had planned when that test's looper was cleared; it is
        // pointed at this test's Choreographer, with nothing planned.
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
        ReflectionHelpers.setField(dispatcher, "choreographer", Choreographer.getInstance())
        ReflectionHelpers.setField(dispatcher.frameClock, "choreographer", Choreographer.getInstance())
        ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false)
        ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false)
        server = StubServer()
        ApiInventory.DEFAULT_BASE_URL_V2 = server.url
        ApiInventory.BASE_URL_V2 = server.url + "/v2"
    }

    @After
    fun stopServer() {
        controllers.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        server.close()
        c.setOwnedPurchases(emptyList())
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        AppSettings2.appliedRewardCode = ""
        AMSViewUtils.lastAcceptedClick = null
    }

    fun launch(): MainActivity = start(Robolectric.buildActivity(MainActivity::class.java)) as MainActivity

    private fun start(controller: ActivityController<out Activity>): Activity {
        controllers += controller
        return controller.setup().get()
    }

    /** Launches the app and waits for the home screen's first sections. */
    fun openHome(): HomeActivity {
        launch()
        awaitUntil { activity is HomeActivity && texts().any { it.endsWith("›") } }
        return activity as HomeActivity
    }

    /** Runs the main looper, a little at a time, until [done] holds. */
    fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out; the screen shows ${screen()?.javaClass?.simpleName}: ${texts()}" }
            idle()
            Thread.sleep(20)
        }
    }

    /** Runs the main looper for a moment, and starts the app's own activity if it asked for one. */
    fun idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        val started = shadowOf(app).peekNextStartedActivity() ?: return
        if (started.component?.packageName == app.packageName) {
            shadowOf(app).nextStartedActivity
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(started.component!!.className) as Class<Activity>
            start(Robolectric.buildActivity(type, Intent(started)))
        }
    }

    fun screen(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.container)

    /** The texts shown, top to bottom, those of Compose content included (in [root] only, when given). */
    fun texts(root: View? = null): List<String> = views(root).flatMap { view ->
        when (view) {
            is TextView -> listOf(view.text.toString())
            is ViewRootForTest -> composeNodes(view).mapNotNull { it.text() }
            else -> emptyList()
        }
    }.filter { it.isNotBlank() }

    /**
     * Taps the view showing [text] (as a touch does: a list's item, or the first of it and its
     * parents that takes clicks), or else the Compose element showing it, and lets the app answer.
     */
    fun tap(text: String) {
        awaitUntil { text in texts() }
        val view = views().lastOrNull { it is TextView && it.text.toString() == text }
        val list = view?.parent as? AdapterView<*>
        if (list != null) {
            list.performItemClick(view, list.getPositionForView(view), 0)
        } else if (view != null) {
            (generateSequence(view) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } ?: view).performClick()
        } else {
            val node = views().filterIsInstance<ViewRootForTest>().flatMap(::composeNodes).last { it.text() == text }
            generateSequence(node) { it.parent }.first { SemanticsActions.OnClick in it.config }.config[SemanticsActions.OnClick].action!!()
        }
        idle()
    }

    /** Taps the view showing [text] in the row (the group of views) that shows [within]. */
    fun tap(text: String, within: String) {
        awaitUntil { views().any { it is TextView && it.text.toString() == within } }
        val row = views().last { it is TextView && it.text.toString() == within }.parent as ViewGroup
        (0 until row.childCount).map(row::getChildAt).last { it is TextView && it.text.toString() == text }.performClick()
        idle()
    }

    /** Scrolls each list shown (Compose lists too) to its last row (so that a paged list asks for its next page), or to its first. */
    fun scroll(toEnd: Boolean = true) {
        views().filterIsInstance<RecyclerView>().forEach { it.scrollToPosition(if (toEnd) (it.adapter?.itemCount ?: 1) - 1 else 0) }
        views().filterIsInstance<ViewRootForTest>().flatMap(::composeNodes).filter { SemanticsActions.ScrollBy in it.config }
            .forEach { it.config[SemanticsActions.ScrollBy].action!!(0f, if (toEnd) 1e5f else -1e5f) }
        idle()
    }

    /** Types [text] into the field whose hint is [hint], in place of what it held; the field is returned. */
    fun type(hint: String, text: String): EditText {
        awaitUntil { views().any { it is EditText && it.hint?.toString() == hint } }
        return (views().last { it is EditText && it.hint?.toString() == hint } as EditText).apply { setText(text) }
    }

    /** Types [text] into the Compose text field labelled [label], in place of what it held. */
    fun fill(label: String, text: String) {
        awaitUntil { label in texts() }
        val node = views().filterIsInstance<ViewRootForTest>().flatMap(::composeNodes).last { it.text() == label }
        generateSequence(node) { it.parent }.first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!(AnnotatedString(text))
        idle()
    }

    /**
     * Signs in on the sign-in screen, as a user does, once a login gate or the splash has opened
     * it; users are in stubs/data/users.json (ana / linen-42, ben / canvas-7).
     */
    fun signIn(user: String, password: String) {
        awaitUntil { screen() is LoginFragment }
        type("User name or email", user)
        type("Password", password)
        tap("Sign in")
    }

    /** The text of the last toast shown. */
    fun toast(): String? = ShadowToast.getTextOfLatestToast()?.toString()

    /** Goes back, as the system back button does. */
    fun back() {
        activity.onBackPressedDispatcher.onBackPressed()
        idle()
    }

    private fun views(root: View? = null): List<View> {
        val found = mutableListOf<View>()
        fun walk(view: View) {
            if (view.visibility != View.VISIBLE) return
            found += view
            if (view is ViewGroup) (0 until view.childCount).forEach { walk(view.getChildAt(it)) }
        }
        if (controllers.isNotEmpty()) walk(root ?: activity.window.decorView)
        if (root == null) ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { walk(it.window!!.decorView) }
        return found
    }

    /** The Compose elements under [root], top to bottom. */
    private fun composeNodes(root: ViewRootForTest): List<SemanticsNode> {
        // A lazy list composes its rows as it is laid out, which only a frame's drawing would do here.
        root.measureAndLayoutForTest()
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::walk)
        return walk(root.semanticsOwner.unmergedRootSemanticsNode)
    }

    private fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text)?.joinToString("")
}
