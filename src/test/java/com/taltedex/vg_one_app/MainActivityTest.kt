package com.taltedex.vg_one_app

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.LayerDrawable
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.evreren.BarChartView
import app.evreren.R
import com.evreren.mobile_sdk.waitFor
import com.github.mikephil.charting.charts.BarChart
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.MethodChannel
import java.security.MessageDigest
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import session.SessionManager
import standin.CollectorServer
import unnamed.ChartPlatformColor
import unnamed.ChartPlatformCurrency
import unnamed.ChartPlatformData
import unnamed.ChartPlatformDataUnit
import unnamed.ChartPlatformGradient
import unnamed.ChartsPlatformHostApi
import unnamed.EvreRenPlatformHostApi
import unnamed.TextDirection

// Plays the Flutter side against MainActivity and prints what comes back (README's start command)
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    companion object {
        @BeforeClass @JvmStatic
        fun startCollector() { CollectorServer.start() }
    }

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val messenger = activity.flutterEngine.dartExecutor.binaryMessenger
    private val flutterHeard = CopyOnWriteArrayList<String>()

    private fun data(direction: TextDirection, vararg units: Pair<String, Double>): ChartPlatformData {
        val color = ChartPlatformColor(255, 10, 20, 30)
        return ChartPlatformData(8.0, color, color, color, ChartPlatformGradient(color, color), ChartPlatformCurrency("€"),
            units.map { ChartPlatformDataUnit(it.first, it.second) }, direction)
    }

    private fun platformView(args: Any?): View = activity.flutterEngine.platformViewsController.registry
        .createView(activity, "chart_platform", 1, ChartsPlatformHostApi.codec.encodeMessage(args)).getView()!!
        .apply { measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)); layout(0, 0, 1000, 400) }

    private fun chart(view: View) = ((view as ViewGroup).getChildAt(0) as BarChartView).getChildAt(0) as BarChart

    private fun listen(channel: String) = BasicMessageChannel(messenger, channel, EvreRenPlatformHostApi.codec)
        .setMessageHandler { message, reply -> flutterHeard.add("${channel.substringAfterLast('.')} $message"); reply.reply(listOf<Any?>()) }

    private fun pigeon(method: String, vararg args: Any?): CopyOnWriteArrayList<Any?> = CopyOnWriteArrayList<Any?>().also { replies ->
        BasicMessageChannel(messenger, "dev.flutter.pigeon.vg_one_app.EvreRenPlatformHostApi.$method", EvreRenPlatformHostApi.codec)
            .send(args.toList()) { replies.add(it) }
    }

    private fun invoke(method: String, arguments: Any?): CopyOnWriteArrayList<Any?> = CopyOnWriteArrayList<Any?>().also { replies ->
        MethodChannel(messenger, if (method == "_setLocale") "com.taltedex.vg_one_app/locale" else "com.taltedex.pandaportal/evreren")
            .invokeMethod(method, arguments, object : MethodChannel.Result {
                override fun success(result: Any?) { replies.add(result) }
                override fun error(errorCode: String, errorMessage: String?, errorDetails: Any?) { replies.add(errorCode) }
                override fun notImplemented() { replies.add("not implemented") }
            })
    }

    @Test
    fun startsTheSdkAndShowsTheChartsFromTheirData() {
        assertTrue(activity.application is VpmApplication)
        waitFor { SessionManager.session("PX_APP_ID_PLACEHOLDER")?.state?.token != null }

        val ltr = chart(platformView(data(TextDirection.LTR, "Mon" to 1.5, "Tue" to 2.25).toList()))
        assertEquals(listOf("Tue", "Mon"), ltr.xAxis.valueFormatter!!.values.toList())
        assertEquals(listOf(0f to 2.25f, 1f to 1.5f), ltr.data.set.values.map { it.x to it.y })
        val rtl = chart(platformView(data(TextDirection.RTL, "Mon" to 1.5, "Tue" to 2.25).toList()))
        assertEquals(listOf("Mon", "Tue"), rtl.xAxis.valueFormatter!!.values.toList())
        assertEquals(listOf(0f to 1.5f, 1f to 2.25f), rtl.data.set.values.map { it.x to it.y })
        assertFalse((platformView(null) as ViewGroup).getChildAt(0) is BarChartView)
        println("start: ${activity.application.javaClass.simpleName}, LTR labels ${ltr.xAxis.valueFormatter!!.values.toList()}, RTL labels ${rtl.xAxis.valueFormatter!!.values.toList()}")
    }

    @Test
    fun updateChartAndTapsReachTheChartAndFlutter() {
        val chart = chart(platformView(data(TextDirection.LTR, "Mon" to 1.5, "Tue" to 2.25).toList()))
        val replies = CopyOnWriteArrayList<Any?>()
        BasicMessageChannel(messenger, "dev.flutter.pigeon.dashboard.ChartsPlatformHostApi.updateChart", ChartsPlatformHostApi.codec)
            .send(listOf(data(TextDirection.LTR, "Mon" to 1.5, "Tue" to 2.25, "Wed" to 3.0))) { replies.add(it) }
        assertEquals(listOf(listOf(null)), replies)
        assertEquals(listOf("Wed", "Tue", "Mon"), chart.xAxis.valueFormatter!!.values.toList())

        listen("dev.flutter.pigeon.dashboard.ChartsPlatformFlutterApi.chartInteractionOccured")
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500f, 390f, 0))
        val marker = chart.marker!!
        val tooltip = marker.findViewById<TextView>(R.id.title).text to marker.findViewById<TextView>(R.id.value).text
        assertEquals("Tue" to "€ 2.25", tooltip.first.toString() to tooltip.second.toString())
        chart.draw(Canvas(Bitmap.createBitmap(1000, 400, Bitmap.Config.ARGB_8888)))
        assertTrue(marker.width > 0)
        val tapped = chart.data.set.values[1]
        assertTrue(tapped.icon is LayerDrawable)
        assertEquals(listOf("chartInteractionOccured null"), flutterHeard)

        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 900f, 10f, 0))
        assertNull(tapped.icon)
        assertEquals(1, flutterHeard.size)
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500f, 200f, 0))
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 400f, 200f, 0))
        assertEquals(listOf("chartInteractionOccured null", "chartInteractionOccured null"), flutterHeard)
        println("tap: tooltip $tooltip, Flutter heard $flutterHeard")
    }

    @Test
    fun evreRenApiAndChannelReachTheSdk() {
        listOf("onHeadersUpdated", "onChallengeSolved", "onChallengeCancelled", "onRequestBlocked")
            .forEach { listen("dev.flutter.pigeon.vg_one_app.ChartsPlatformHandler.$it") }
        assertEquals(listOf(listOf(null)), pigeon("start", listOf("AppP"), mapOf("AppP" to listOf("p.com"))))
        waitFor { flutterHeard.any { it.startsWith("onHeadersUpdated") && it.endsWith("AppP]") } }
        val headers = JSONObject((pigeon("getHeaders", "AppP").single() as List<*>)[0] as String)
        assertEquals(SessionManager.session("AppP")!!.state.token, headers.getString("X-PX-AUTHORIZATION"))
        assertEquals(listOf(listOf("false")), pigeon("handleApiResponse", "AppP", "{}"))
        val signature = MessageDigest.getInstance("SHA-256").digest("n2".toByteArray()).joinToString("") { "%02x".format(it) }.take(8)
        val solved = pigeon("handleApiResponse", "AppP", """{"action":"captcha","page":"n2:$signature"}""")
        waitFor { solved == listOf(listOf("solved")) }

        assertTrue(JSONObject(invoke("_getPxHeaders", null).single() as String).has("X-PX-AUTHORIZATION"))
        assertEquals(listOf("false"), invoke("_handlePxResponse", "{}"))
        val cancelled = invoke("_handlePxResponse", """{"action":"captcha","appId":"AppP","page":"n2:forged"}""")
        waitFor { cancelled == listOf("cancelled") }
        assertEquals(listOf("not implemented"), invoke("_other", null))
        waitFor { flutterHeard.containsAll(listOf("onChallengeSolved [AppP]", "onChallengeCancelled [AppP]", "onRequestBlocked [null, AppP]")) }
        println("EvreRen: headers $headers, Flutter heard $flutterHeard")
    }

    @Test
    fun setLocaleAppliesTheLanguage() {
        assertEquals(listOf("fr"), invoke("_setLocale", "fr"))
        assertEquals("fr", Locale.getDefault().language)
        assertEquals("fr", activity.application.resources.configuration.locales[0].language)
        println("locale: ${Locale.getDefault()}")
    }
}
