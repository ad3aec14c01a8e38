/*
 * Exercises top-level helpers of package unnamed that build strings, do arithmetic, write protobuf
 * fields, drive fastjson's scanner and bytecode writer, log through several push and ad SDK
 * loggers, and work with views and app services. Most checks trace one concrete input to its exact
 * output. The log checks read what Robolectric's ShadowLog captured for each tag, so the tag and
 * text each helper writes are fixed by this class.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context
import android.graphics.RectF
import android.util.Log
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.asm.ClassWriter
import com.alibaba.fastjson.asm.MethodWriter
import com.alibaba.fastjson.parser.JSONScanner
import com.alibaba.fastjson.util.ASMClassLoader
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SpanUtils
import com.blizzard.toolmodularui.adapter.ModularUiAdapter
import com.blizzard.toolmodularui.bean.ModularInner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.protobuf.ByteString
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.LazyStringArrayList
import com.luoli.clean_debris_real.fragment.bean.DebrisZeroLevelGarbageInfo
import com.xiang.yun.major.adcore.core.XYAdHandler
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import wendu.dsbridge.DWebView
import java.io.ByteArrayOutputStream
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf

@RunWith(RobolectricTestRunner::class)
class StringBuildUtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Gives only the message texts logged under the tag during this test, in the order they were
     * written.
     */
    private fun logged(tag: String) = ShadowLog.getLogsForTag(tag).map { it.msg }

    @Test
    fun textBuildingFollowsItsDocumentedExamples() {
        val builder = StringBuilder("x")
        appendBoolAndChar(builder, true, '!')
        // The helper appends to the builder it is given and returns its text, so two calls on "x"
        // give "xtrue!true!".
        assertEquals("xtrue!true!", appendBoolAndChar(builder, true, '!'))
        // The 2 does not appear in the result; only the text and the number are appended.
        assertEquals("abcdef7", buildWithCapacity(2, "abcdef", 7))
        assertEquals("abcde", concatFive("a", "b", "c", "d", "e").toString())
        assertEquals("a1-2b", concatMixedFive("a", 1, "-", 2, "b"))
        assertEquals("pre12x", appendLongChecked(StringBuilder("pre"), 12L, "x"))
        assertEquals("a:b", appendCheckedMiddle("a", StringBuilder(), ":b"))
        assertEquals("java.lang.String", appendClassName(String::class.java, StringBuilder()))
    }

    @Test
    fun numbersRangesAndTextTests() {
        // The boolean alone decides the outcome: with true "AB" counts as found in "xaby", with
        // false it does not.
        assertTrue(containsDecoded("n", "v", "AB", "xaby", true, 0))
        assertFalse(containsDecoded("n", "v", "AB", "xaby", false, 0))
        assertEquals(10f, scaleAndOffset(5f, 2f, 3f, 1f))
        assertEquals(5f, divideAndOffset(10f, 1f, 3f, 2f))
        // Float division by zero yields positive infinity instead of throwing.
        assertEquals(Float.POSITIVE_INFINITY, divideAndOffset(10f, 1f, 0f, 2f))
        // The width of the 40 by 30 rect is taken from 100, giving 60; its height from 50 gives
        // 20.
        assertEquals(60f, rectWidthDiff(RectF(0f, 0f, 40f, 30f), 100f))
        assertEquals(20f, rectHeightDiff(RectF(0f, 0f, 40f, 30f), 50f))
        assertEquals(28, multiplyAdd(2, 3, 1, 4))
        // Int arithmetic wraps without an exception, so Int.MAX_VALUE with ones gives
        // Int.MIN_VALUE.
        assertEquals(Int.MIN_VALUE, multiplyAdd(Int.MAX_VALUE, 1, 1, 1))
        assertEquals(("ab".hashCode() + 1) * 3, hashMixed("ab", 1, 3))
        val json = JSONObject().put("k", 5)
        // The key's value wins when present (5) and the string is parsed otherwise (7); "x" throws
        // even though "k" exists, so the string is parsed in every case.
        assertEquals(5, optIntFromString("0", json, "k"))
        assertEquals(7, optIntFromString("7", json, "missing"))
        assertThrows(NumberFormatException::class.java) { optIntFromString("x", json, "k") }
        assertEquals("bcd", substringRange("abcdef", -2, 1))
        assertThrows(StringIndexOutOfBoundsException::class.java) { substringRange("abcdef", 1, 0) }
        // "bcd" is indices 1 to 4 of "abcdef"; trimming 6 from the end leaves an end before the
        // start, which throws.
        assertEquals("bcd", substringTrimEnd("abcdef", 2, 1))
        assertThrows(StringIndexOutOfBoundsException::class.java) { substringTrimEnd("abcdef", 6, 1) }
        assertEquals("ff", appendHexInt(255, StringBuilder()))
        // Hex output is unsigned, lowercase and unpadded, so -1 gives ffffffff.
        assertEquals("ffffffff", appendHexInt(-1, StringBuilder()))
        val counter = AtomicInteger(4)
        // The counter's current value 4 is appended, and the counter then moves on to 5.
        assertEquals("id4", appendNextId(counter, StringBuilder("id")))
        assertEquals(5, counter.get())
    }

    @Test
    fun protobufWritesAndSizesBothStringForms() {
        val list = LazyStringArrayList()
        list.add("abc")
        // The list holds one element as a String and one as a ByteString, so both forms are
        // written and sized.
        list.add(ByteString.copyFromUtf8("é"))
        val bytes = ByteArrayOutputStream()
        val stream = CodedOutputStream.newInstance(bytes)
        assertEquals(12, writeStringRaw(list, 0, stream, 1, 10, 2))
        writeStringRaw(list, 1, stream, 2, 0, 0)
        stream.flush()
        // Each element is a length-delimited field: tag byte 10 for field 1 or 18 for field 2, the
        // length, then the UTF-8 bytes, and "é" takes two bytes.
        assertEquals(listOf(10, 3, 97, 98, 99, 18, 2, 0xc3, 0xa9), bytes.toByteArray().map { it.toInt() and 0xff })
        // The size leaves out the tag: "abc" needs 1 length byte and 3 data bytes, 4 added to 10
        // gives 14, while "é" needs 1 plus 2, giving 3.
        assertEquals(14, computeStringSize(list, 0, 10))
        assertEquals(3, computeStringSize(list, 1, 0))

        val type = ProtoBuf.Type.newBuilder().setClassName(3).build()
        // The merge keeps className from the first type and takes nullable from the second.
        val merged = mergeTypes(type, ProtoBuf.Type.newBuilder().setNullable(true).build())
        assertEquals(3, merged.className)
        assertTrue(merged.nullable)
        assertEquals("FileDescriptorSet", (getMessageTypeAt(0) as com.google.protobuf.Descriptors.Descriptor).name)
        assertThrows(IndexOutOfBoundsException::class.java) { getMessageTypeAt(1000) }
    }

    @Test
    fun fastjsonCharsAndMethodCalls() {
        // The three numbers add up to the index read: 2 + 3 + 4 = 9 gives 'j', and 1 + 1 + 1 = 3
        // gives 'd'.
        assertEquals('j', scannerCharAt(2, 3, 4, JSONScanner("abcdefghijk")))
        assertEquals('d', lexerCharAt(1, 1, 1, JSONScanner("abcdef")))

        val classWriter = ClassWriter()
        classWriter.visit(49, 1, "GeneratedClock", "java/lang/Object", null)
        val method = MethodWriter(classWriter, 9, "now", "()J", null, null)
        // The method's only call is emitted through visitMethodInsnBuild; loading and invoking the
        // class proves it was written correctly, as its result cannot be earlier than a time read
        // before.
        visitMethodInsnBuild(method, 184, "java/lang/System", "currentTimeMillis", "()J")
        method.visitInsn(173)
        method.visitMaxs(2, 0)
        val bytes = classWriter.toByteArray()
        val clock = ASMClassLoader().defineClassPublic("GeneratedClock", bytes, 0, bytes.size)
        val before = System.currentTimeMillis()
        assertTrue(clock.getMethod("now").invoke(null) as Long >= before)
    }

    @Test
    fun logHelpersWriteToTheLog() {
        logExceptionError(Exception(), StringBuilder("meizu:"), "m")
        logBoolMessage("kwad:", true, "k")
        logTwoStrings("a", "b", "k")
        logHexInt(255, StringBuilder("hex:"), "k")
        reportThrowable(IllegalStateException("boom"), StringBuilder(), com.igexin.c.a.c.a.c())
        assertEquals("xy", logPairConcat("g", "getui", "x", "y"))
        logPushException(Exception("push"), StringBuilder("vivo:"), "v")
        reportAdIntMessage(StringBuilder("ad "), 3, XYAdHandler(app, "pos", null))
        logAndShowLog("v", "n")
        // A bare Exception has a null message, so the Meizu line ends in "null".
        assertEquals(listOf("meizu:null"), logged("m"))
        // logTwoStrings logs its two texts joined as "ab" under the third argument, and logHexInt
        // logs the builder's prefix followed by hex.
        assertEquals(listOf("kwad:true", "ab", "hex:ff"), logged("k"))
        // reportThrowable logs the throwable's toString through the logger object under the
        // "igexin" tag.
        assertEquals(listOf("java.lang.IllegalStateException: boom"), logged("igexin"))
        // logPairConcat logs its second argument under its first as tag and returns the last two
        // joined.
        assertEquals(listOf("getui"), logged("g"))
        assertEquals(listOf("vivo:push"), logged("v"))
        // reportAdIntMessage puts the handler's position in front of the builder's text and
        // number.
        assertEquals(listOf("pos: ad 3"), logged("unnamed"))
    }

    @Test
    fun viewHelpers() {
        val list = ArrayList<Int>()
        // No value is stored at index 0, so the default 7 is what gets added.
        addColorFromArray(app.obtainStyledAttributes(intArrayOf(android.R.attr.id)), 0, 7, list)
        assertEquals(listOf(7), list)
        val group = FrameLayout(app)
        assertSame(group, createAndAttachGroup(group).container)
        // The label holds the builder's prefix, the view's text form, its adapter, its layout
        // manager and its context.
        assertTrue(appendExceptionLabel(RecyclerView(app), StringBuilder("e:"))
            .matches(Regex("e: androidx.recyclerview.widget.RecyclerView.*, adapter:null, layout:null, context:.*")))
        val adapter = object : BaseQuickAdapter<String, BaseViewHolder>(0, mutableListOf("a", "b")) {
            override fun convert(holder: BaseViewHolder, item: String) {}
        }
        assertEquals("b", getAdapterItem("", ModularUiAdapter(), adapter, 1))
        val view = DWebView(app)
        loadJsonInWebView(JSONObject().put("a", 1), StringBuilder("page:"), "#end", view)
        // The loaded URL is the builder's prefix, the JSON text and the suffix in that order.
        assertEquals("page:{\"a\":1}#end", shadowOf(view).lastLoadedUrl)
        val info = DebrisZeroLevelGarbageInfo()
        applyIconAndLoading(5, info, true)
        assertEquals(5, info.icon)
        assertTrue(info.isLoading)
        // A text that is not a color throws, while a valid color leaves the span text empty.
        assertThrows(IllegalArgumentException::class.java) { buildColoredSpan("red-ish", SpanUtils()) }
        assertEquals(0, buildColoredSpan("#ff0000", SpanUtils()).length)
        // The check holds only for an exact match with the current ROM name.
        assertTrue(isRomName(RomUtils.getRomInfo().name))
        assertFalse(isRomName(RomUtils.getRomInfo().name + "x"))
    }

    @Test
    fun appHelpers() {
        val manager = app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        shadowOf(manager).setMemoryInfo(ActivityManager.MemoryInfo().apply { availMem = 1234 })
        val first = getMemoryInfoSnapshot(manager)
        assertEquals(1234, first.availMem)
        // Each call returns a new MemoryInfo, so earlier snapshots are not updated.
        assertNotSame(first, getMemoryInfoSnapshot(manager))
        // Under Robolectric the appended text is "Unnamed", followed by the suffix.
        assertEquals("Unnamed!", appendPackageName(app, StringBuilder(), "!"))
        assertSame(app, getApplicationAfterAppend("", StringBuilder()))
        assertTrue(concatWithFragment("<", Fragment(), ">").startsWith("<Fragment{"))
        assertTrue(appendUmengUrl("u", StringBuilder("url:")).startsWith("url:"))
        // The ad lookup finds nothing for the key, so null comes back.
        assertNull(fetchBaiduAd("key"))
        val file = File.createTempFile("exists", null)
        assertTrue(fileExists(file.path))
        // fileExists follows the file on disk, turning false once it is deleted.
        file.delete()
        assertFalse(fileExists(file.path))
        assertEquals(Calendar.getInstance().get(Calendar.YEAR).toString(), formatNow(SimpleDateFormat("yyyy")))
        assertEquals("class unnamed.AppObject", appendObjectClassName(AppObject(), StringBuilder()))
        assertEquals("class unnamed.AppComponent", appendComponentClassName(AppComponent(), StringBuilder()))
        assertEquals("k", newHolder("v", "n", "k").key)
        assertFalse(getBooleanChecked(BoolSource.Reader(true, false), 1, ""))
        val inner = ModularInner()
        var heard: Pair<ModularInner, Int>? = null
        invokeWithPair(inner, 3) { heard = it }
        assertEquals(Pair(inner, 3), heard)
        val items = ArrayList<Any>()
        addTimedItem("text", 42L, items)
        assertEquals(mapOf(42L to "text").entries.single(), items.single())
        val map = hashMapOf("k" to "old")
        // The new value replaces "old", and the helper returns its last argument, not the old
        // value.
        assertEquals("r", putCheckedInMap("new", map, "k", "r"))
        assertEquals(mapOf("k" to "new"), map)

        // SdkManager's config is shared, so the flag is turned back off within the test.
        SdkManager.getConfig().showLog = true
        // Both refs start empty whatever the argument, a null element and 0, and with showLog on
        // each call logs its argument under "unnamed".
        assertNull(createObjectRef("obj").element)
        assertEquals(0, createIntRef(9).element)
        SdkManager.getConfig().showLog = false
        // With showLog off nothing is logged, so "hidden" is missing from the list below.
        createObjectRef("hidden")
        assertEquals(listOf("obj", "9"), logged("unnamed"))
    }
}
