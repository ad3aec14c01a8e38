/*
 * Helpers that build text from pieces with StringBuilder or string concatenation, plus a few small
 * numeric, protobuf, JSON and Android lookups. Many take a StringBuilder from the caller and
 * append to it, so the caller's builder keeps the added text after the call, and any returned
 * String also holds whatever the builder held before. Some helpers send the finished text on to a
 * logger, an ad handler or a web view. The two LazyStringList helpers either write or size an
 * element, depending on whether it is stored as a String or a ByteString. There is no shared
 * state, so the functions can be called in any order.
 */
package unnamed

import android.app.ActivityManager
import android.app.Application
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import android.text.SpannableStringBuilder
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.asm.MethodWriter
import com.alibaba.fastjson.parser.JSONLexerBase
import com.alibaba.fastjson.parser.JSONScanner
import com.blankj.utilcode.util.RomUtils
import com.blankj.utilcode.util.SpanUtils
import com.blankj.utilcode.util.Utils
import com.blizzard.toolmodularui.adapter.ModularUiAdapter
import com.blizzard.toolmodularui.bean.ModularInner
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.protobuf.ByteString
import com.google.protobuf.CodedOutputStream
import com.google.protobuf.DescriptorProtos
import com.google.protobuf.LazyStringList
import com.luoli.clean_debris_real.fragment.bean.DebrisZeroLevelGarbageInfo
import com.meizu.cloud.pushinternal.DebugLogger
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.umeng.commonsdk.debug.UMLogUtils
import com.xiang.yun.major.adcore.core.XYAdHandler
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import org.json.JSONObject
import wendu.dsbridge.DWebView

fun newBuilderWithChar(c: Char): StringBuilder = StringBuilder().append(c)

/**
 * Moves value from a frame based at origin into one based at offset, multiplying the distance by
 * scale; for example value 5, origin 2, scale 3 and offset 1 give (5 - 2) * 3 + 1 = 10.
 */
fun scaleAndOffset(value: Float, origin: Float, scale: Float, offset: Float): Float =
    (value - origin) * scale + offset

/**
 * The result is the whole builder, so a builder holding "a" with true and ';' returns "atrue;" and
 * keeps that text afterwards.
 */
fun appendBoolAndChar(builder: StringBuilder, flag: Boolean, c: Char): String = builder.apply {
    append(flag)
    append(c)
}.toString()

/**
 * TypedArray.getColor returns defaultColor when the attribute at index is not defined, so a value
 * is always added to the list.
 */
fun addColorFromArray(array: TypedArray, index: Int, defaultColor: Int, list: ArrayList<Int>) {
    list.add(array.getColor(index, defaultColor))
}

fun requireNonNullsAndTimestamp(first: String, second: String): Long {
    StringCodec.decode(first)
    StringCodec.decode(second)
    return System.currentTimeMillis()
}

/**
 * The three ints are added to form the position, so 1, 2 and 3 read the character at index 6.
 */
fun scannerCharAt(first: Int, second: Int, third: Int, scanner: JSONScanner): Char =
    scanner.charAt(first + second + third)

/**
 * The Fragment goes through its own toString, which becomes the text between prefix and suffix.
 */
fun concatWithFragment(prefix: String, fragment: Fragment, suffix: String): String =
    prefix + fragment + suffix

fun createObjectRef(value: Any?): Ref.ObjectRef<Any?> {
    SdkManager.handle(value)
    return Ref.ObjectRef()
}

/**
 * Capacity only presizes the builder and never cuts the text, so capacity 4 with "id=" and 7 still
 * gives "id=7".
 */
fun buildWithCapacity(capacity: Int, text: String, value: Int): String =
    StringBuilder(capacity).append(text).append(value).toString()

/**
 * The IOException comes from the stream writes; a raw element that is neither a String nor a
 * ByteString fails the cast with ClassCastException.
 */
@Throws(IOException::class)
fun writeStringRaw(
    list: LazyStringList,
    index: Int,
    stream: CodedOutputStream,
    fieldNumber: Int,
    offset: Int,
    step: Int
): Int {
    // getRaw hands over the stored element, String or ByteString; each form is written as its
    // length-delimited bytes.
    val raw = list.getRaw(index)
    if (raw is String) stream.writeString(fieldNumber, raw) else stream.writeBytes(fieldNumber, raw as ByteString)
    // The return value does not depend on how many bytes were written; it is the caller's offset
    // moved forward by step, e.g. 10 and 4 give 14.
    return offset + step
}

/**
 * Appends text and then the result of StringCodec.decode(encoded), in that order, and returns the
 * builder's full contents.
 */
fun appendChecked(builder: StringBuilder, text: String, encoded: String): String =
    builder.apply {
        append(text)
        append(StringCodec.decode(encoded))
    }.toString()

fun concatThree(first: String, second: String, third: String): String =
    StringBuilder(first).append(second).append(third).toString()

fun requireNonNullThree(first: String, second: String, third: String) {
    StringCodec.decode(first)
    StringCodec.decode(second)
    StringCodec.decode(third)
}

/**
 * Class.toString puts "class " or "interface " before the name, so "type: " with
 * String::class.java gives "type: class java.lang.String".
 */
fun concatWithClass(prefix: String, clazz: Class<*>): String = prefix + clazz

fun concatFive(first: String, second: String, third: String, fourth: String, fifth: String): StringBuilder =
    StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth)

/**
 * Unlike concatWithClass this appends Class.name alone, with no "class " prefix; nested classes
 * show the binary form with '$'.
 */
fun appendClassName(clazz: Class<*>, builder: StringBuilder): String =
    builder.apply { append(clazz.name) }.toString()

fun appendThreeAndBuild(builder: StringBuilder, first: String, second: String, third: String): String =
    builder.apply {
        append(first)
        append(second)
        append(third)
    }.toString()

/**
 * Throwable.toString gives the class name, followed by ": " and the message only when the message
 * is not null.
 */
fun appendExceptionMessage(e: Exception, builder: StringBuilder): String =
    builder.apply { append(e.toString()) }.toString()

fun appendNullSafe(builder: StringBuilder, text: String, encoded: String) {
    builder.append(text)
    builder.append(StringCodec.decode(encoded))
}

fun applyIconAndLoading(icon: Int, info: DebrisZeroLevelGarbageInfo, loading: Boolean) {
    info.setIcon(icon)
    info.setLoading(loading)
}

fun concatWithObject(prefix: String, obj: AppObject, suffix: String): StringBuilder =
    StringBuilder().append(prefix).append(obj).append(suffix)

fun concatIntBetween(prefix: String, value: Int, suffix: String): StringBuilder =
    StringBuilder().append(prefix).append(value).append(suffix)

fun concatIntBuild(prefix: String, value: Int, suffix: String): String =
    StringBuilder(prefix).append(value).append(suffix).toString()

fun appendLongAndChar(builder: StringBuilder, value: Long, c: Char): String =
    builder.apply {
        append(value)
        append(c)
    }.toString()

/**
 * A null e.message is appended as the text "null"; the whole builder, including anything already
 * in it, is sent under tag.
 */
fun logExceptionError(e: Exception, builder: StringBuilder, tag: String) {
    builder.append(e.message)
    DebugLogger.e(tag, builder.toString())
}

fun concatInt(prefix: String, value: Int): String = StringBuilder(prefix).append(value).toString()

fun invokeWithPair(inner: ModularInner, index: Int, callback: PairCallback) {
    callback.invoke(Pair(inner, index))
}

fun appendBoolAndChecked(builder: StringBuilder, flag: Boolean, encoded: String) {
    builder.append(flag)
    builder.append(StringCodec.decode(encoded))
}

/**
 * The URL is the JSON text followed by the decoded suffix; it is built once so that the hook and
 * the load receive the same string.
 */
fun loadJsonInWebView(json: JSONObject, builder: StringBuilder, encoded: String, view: DWebView) {
    builder.append(json.toString())
    builder.append(StringCodec.decode(encoded))
    val url = builder.toString()
    // Notify the analytics hook, then perform the actual load.
    JSHookAop.loadUrl(view, url)
    view.loadUrl(url)
}

fun logBoolMessage(prefix: String, flag: Boolean, tag: String) {
    com.kwad.sdk.core.d.c.d(tag, StringBuilder(prefix).append(flag).toString())
}

fun concatCharBetween(prefix: String, c: Char, suffix: String): String = prefix + c + suffix

fun getBooleanChecked(reader: BoolSource.Reader, index: Int, message: String): Boolean {
    return reader.getFlag(index)
}

/**
 * The result is negative when value is below the width; a rect from left 10 to right 50 with value
 * 100 gives 100 - 40 = 60.
 */
fun rectWidthDiff(rect: RectF, value: Float): Float {
    return value - rect.width()
}

/**
 * defaultValue is turned into an Int before the lookup, so a non-numeric default throws
 * NumberFormatException even when key is present; "0" with a missing key gives 0.
 */
fun optIntFromString(defaultValue: String, json: JSONObject, key: String): Int = json.optInt(key, defaultValue.toInt())

fun reportThrowable(e: Throwable, builder: StringBuilder, logger: com.igexin.c.a.c.a.c) {
    builder.append(e.toString())
    logger.a(builder.toString())
}

fun concatIntsAndStrings(prefix: String, first: Int, middle: String, second: Int): String =
    prefix + first + middle + second

/**
 * Exact, case-sensitive match against the name of the ROM that RomUtils reports.
 */
fun isRomName(name: String): Boolean = name == RomUtils.getRomInfo().name

fun rectHeightDiff(rect: RectF, value: Float): Float {
    return value - rect.height()
}

/**
 * attach(group) runs on the new AdConfig before it is returned.
 */
fun createAndAttachGroup(group: ViewGroup): AdConfig {
    return AdConfig().apply { attach(group) }
}

fun appendStringCharString(builder: StringBuilder, first: String, c: Char, second: String) {
    builder.append(first)
    builder.append(c)
    builder.append(second)
}

fun concatUri(prefix: String, uri: Uri): String = prefix + uri

fun concatIntWithStrings(prefix: String, value: Int, suffix: String): String = prefix + value + suffix

fun buildWithComponent(prefix: String, component: AppComponent, suffix: String): StringBuilder =
    StringBuilder().append(prefix).append(component).append(suffix)

fun buildWithLongBetween(prefix: String, value: Long, suffix: String): StringBuilder =
    StringBuilder().append(prefix).append(value).append(suffix)

fun concatLong(prefix: String, value: Long): String = prefix + value

fun buildThreeStrings(first: String, second: String, third: String): StringBuilder =
    StringBuilder().append(first).append(second).append(third)

/**
 * newBuilder(type) starts from a copy of type and mergeFrom applies other using protobuf merge
 * rules: set singular fields in other replace those in type, and repeated fields are concatenated.
 * Neither input message is changed.
 */
fun mergeTypes(type: ProtoBuf.Type, other: ProtoBuf.Type): ProtoBuf.Type =
    ProtoBuf.Type.newBuilder(type).apply {
        mergeFrom(other)
    }.build()

fun concatThreeStrings(first: String, second: String, third: String): String =
    first + second + third

fun newBuilderWithInt(value: Int): StringBuilder = StringBuilder().append(value)

fun checkedNewBuilder(encoded: String): StringBuilder {
    StringCodec.decode(encoded)
    return StringBuilder()
}

/**
 * The end index is length plus endOffset, so endOffset is zero or negative; "abcdef" with -2 and
 * start 1 gives substring(1, 4) = "bcd". A start past the end throws
 * StringIndexOutOfBoundsException.
 */
fun substringRange(text: String, endOffset: Int, start: Int): String {
    return text.substring(start, text.length + endOffset)
}

fun checkAndTimestamp(encoded: String, value: String): Long {
    StringCodec.decode(encoded)
    return System.currentTimeMillis()
}

/**
 * Date() is the moment of the call, written in the format's own pattern and time zone.
 */
fun formatNow(format: SimpleDateFormat): String = format.format(Date())

fun newBuilderFromString(text: String): StringBuilder = StringBuilder().append(text)

fun fileExists(path: String): Boolean = File(path).exists()

fun logAndShowLog(value: String, name: String) {
    SdkManager.getConfig().getShowLog()
}

fun concatException(prefix: String, e: Exception) {
    val message = prefix + e
}

/**
 * flag is passed as ignoreCase, so true matches the decoded text regardless of letter case.
 */
fun containsDecoded(encodedName: String, value: String, encoded: String, text: String, flag: Boolean, option: Int): Boolean {
    StringCodec.decode(encodedName)
    return text.contains(StringCodec.decode(encoded), flag)
}

fun appendObjectClassName(obj: AppObject, builder: StringBuilder): String =
    builder.apply { append(obj::class) }.toString()

/**
 * getAndIncrement appends the value from before the increment, so a counter at 0 appends "0" and
 * is left at 1; concurrent callers each get a distinct number.
 */
fun appendNextId(counter: AtomicInteger, builder: StringBuilder): String =
    builder.apply { append(counter.getAndIncrement()) }.toString()

fun appendStringCharBuild(builder: StringBuilder, text: String, c: Char): String =
    builder.apply {
        append(text)
        append(c)
    }.toString()

fun logPairConcat(tag: String, message: String, first: String, second: String): String {
    com.igexin.c.a.c.a.a(tag, message)
    return first + second
}

fun appendCheckedMiddle(encoded: String, builder: StringBuilder, suffix: String): String =
    builder.apply {
        append(StringCodec.decode(encoded))
        append(suffix)
    }.toString()

fun newBuilderThree(first: String, second: String, third: String): StringBuilder =
    StringBuilder(first).append(second).append(third)

/**
 * The map entry is stored before the second decode runs; an existing key has its value replaced.
 */
fun putCheckedInMap(encodedValue: String, map: HashMap<String, String>, key: String, encodedResult: String): String {
    map.put(key, StringCodec.decode(encodedValue))
    return StringCodec.decode(encodedResult)
}

fun createIntRef(value: Any?): Ref.IntRef {
    SdkManager.handle(value)
    return Ref.IntRef()
}

fun requireNonNullFour(first: String, second: String, third: String, fourth: String) {
    StringCodec.decode(first)
    StringCodec.decode(second)
    StringCodec.decode(third)
    StringCodec.decode(fourth)
}

fun appendFilePath(file: File, builder: StringBuilder, suffix: String): String =
    builder.apply {
        append(file.getAbsolutePath())
        append(suffix)
    }.toString()

fun newBuilderPair(first: String, second: String): StringBuilder = StringBuilder(first).append(second)

/**
 * The NoTag sizes count the length prefix plus the content, so "abc" counts 1 + 3 = 4, which is
 * added to the running size passed in.
 */
fun computeStringSize(list: LazyStringList, index: Int, size: Int): Int {
    val raw = list.getRaw(index)
    return (if (raw is String) CodedOutputStream.computeStringSizeNoTag(raw)
    else CodedOutputStream.computeBytesSizeNoTag(raw as ByteString)) + size
}

fun appendIntChecked(builder: StringBuilder, value: Int, encoded: String) {
    builder.append(value)
    builder.append(StringCodec.decode(encoded))
}

/**
 * The current time is read after the item has been added to the list.
 */
fun addTimedItem(encoded: String, time: Long, list: ArrayList<Any>): Long {
    list.add(TimedItems.create(time, StringCodec.decode(encoded)))
    return System.currentTimeMillis()
}

/**
 * Unlike substringRange, endTrim counts characters removed from the end, so "abcdef" with 2 and
 * start 1 gives substring(1, 4) = "bcd".
 */
fun substringTrimEnd(text: String, endTrim: Int, start: Int): String {
    return text.substring(start, text.length - endTrim)
}

fun appendExceptionLabel(view: RecyclerView, builder: StringBuilder): String =
    builder.apply { append(view.exceptionLabel()) }.toString()

/** RecyclerView's own label for its exceptions, whose member is not public. */
fun RecyclerView.exceptionLabel(): String =
    " " + this + ", adapter:" + adapter + ", layout:" + layoutManager + ", context:" + context

fun appendFourStrings(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
    builder.append(first)
    builder.append(second)
    builder.append(third)
    builder.append(fourth)
}

fun appendLongString(builder: StringBuilder, value: Long, suffix: String): String =
    builder.apply {
        append(value)
        append(suffix)
    }.toString()

fun concatIntString(prefix: String, value: Int): String = prefix + value

fun appendTwoStrings(builder: StringBuilder, first: String, second: String): String =
    builder.apply {
        append(first)
        append(second)
    }.toString()

fun lexerCharAt(first: Int, second: Int, third: Int, lexer: JSONLexerBase): Char =
    lexer.charAt(first + second + third)

fun appendCharChecked(builder: StringBuilder, text: String, c: Char, encoded: String) {
    builder.append(text)
    builder.append(c)
    builder.append(StringCodec.decode(encoded))
}

fun concatObject(prefix: String, value: Any?): String = prefix + value

fun logPushException(e: Exception, builder: StringBuilder, tag: String) {
    builder.append(e.message)
    com.vivo.push.util.p.a(tag, builder.toString())
}

/**
 * Divides where scaleAndOffset multiplies: value 8, origin 2, scale 3 and offset 1 give 1 + 6 / 3
 * = 3; a zero scale gives an infinite or NaN Float, not an exception.
 */
fun divideAndOffset(value: Float, origin: Float, scale: Float, offset: Float): Float {
    return offset + (value - origin) / scale
}

fun reportAdIntMessage(builder: StringBuilder, value: Int, handler: XYAdHandler) {
    builder.append(value)
    handler.log(builder.toString())
}

fun concatThrowable(prefix: String, e: Throwable) {
    val message = prefix + e
}

fun concatTwo(first: String, second: String): String = StringBuilder(first).append(second).toString()

fun concatMixedFive(prefix: String, first: Int, middle: String, second: Int, suffix: String): String =
    prefix + first + middle + second + suffix

fun appendComponentClassName(component: AppComponent, builder: StringBuilder): String {
    return builder.apply { append(component::class) }.toString()
}

/**
 * toHexString treats the int as unsigned and adds no prefix or padding, so 255 gives "ff" and -1
 * gives "ffffffff".
 */
fun appendHexInt(value: Int, builder: StringBuilder): String {
    return builder.apply { append(Integer.toHexString(value)) }.toString()
}

fun logTwoStrings(prefix: String, text: String, tag: String) {
    com.kwad.sdk.core.d.c.d(tag, StringBuilder(prefix).append(text).toString())
}

/**
 * getMemoryInfo fills in the object passed to it, so each call returns a new snapshot that later
 * calls do not change.
 */
fun getMemoryInfoSnapshot(manager: ActivityManager): ActivityManager.MemoryInfo {
    val info = ActivityManager.MemoryInfo()
    manager.getMemoryInfo(info)
    return info
}

/**
 * Color.parseColor throws IllegalArgumentException when the decoded text is not a colour it
 * recognises; the colour is set before create() builds the result.
 */
fun buildColoredSpan(encodedColor: String, utils: SpanUtils): SpannableStringBuilder {
    return utils.setForegroundColor(Color.parseColor(StringCodec.decode(encodedColor))).create()
}

/**
 * For example first 2, second 3, addend 4 and factor 5 give (3 * 2 + 4) * 5 = 50; Int overflow
 * wraps without an error.
 */
fun multiplyAdd(first: Int, second: Int, addend: Int, factor: Int): Int {
    return (second * first + addend) * factor
}

fun logHexInt(value: Int, builder: StringBuilder, tag: String) {
    com.kwad.sdk.core.d.c.d(tag, builder.apply { append(Integer.toHexString(value)) }.toString())
}

/**
 * Unit.let only runs the block, so the result matches appending value and the decoded text to the
 * caller's builder and returning its contents.
 */
fun appendLongChecked(builder: StringBuilder, value: Long, encoded: String): String =
    Unit.let {
        builder.append(value)
        builder.append(StringCodec.decode(encoded))
        builder.toString()
    }

fun concatStrings(first: String, second: String): String = first + second

fun appendIntChar(builder: StringBuilder, value: Int, c: Char): String =
    builder.apply {
        append(value)
        append(c)
    }.toString()

fun appendUmengUrl(url: String, builder: StringBuilder): String =
    builder.apply { append(UMLogUtils.makeUrl(url)) }.toString()

/**
 * Reads the list of message types in the descriptor of descriptor.proto itself; an index outside
 * that list throws IndexOutOfBoundsException.
 */
fun getMessageTypeAt(index: Int): Any {
    return DescriptorProtos.getDescriptor().getMessageTypes().get(index)
}

fun appendCheckedSingle(encoded: String, builder: StringBuilder): String =
    builder.apply { append(StringCodec.decode(encoded)) }.toString()

fun getAdapterItem(
    encoded: String,
    modularAdapter: ModularUiAdapter,
    baseAdapter: BaseQuickAdapter<*, *>,
    position: Int
): Any? {
    StringCodec.decode(encoded)
    return baseAdapter.getItem(position)
}

fun appendIntString(builder: StringBuilder, value: Int, suffix: String): String =
    builder.apply {
        append(value)
        append(suffix)
    }.toString()

/**
 * The decoded text is appended to the caller's builder before the Application is fetched and
 * returned.
 */
fun getApplicationAfterAppend(encoded: String, builder: StringBuilder): Application {
    builder.append(StringCodec.decode(encoded))
    return Utils.getApp()
}

fun appendStringTwoChars(builder: StringBuilder, text: String, c1: Char, c2: Char): String =
    builder.apply {
        append(text)
        append(c1)
        append(c2)
    }.toString()

fun newHolder(value: String, name: String, key: String): Packager.Entry {
    return Packager.Entry(key)
}

fun concatBuilderPair(first: String, second: String) = StringBuilder().append(first).append(second)

/**
 * "a".hashCode() is 97, so offset 3 and factor 2 give (97 + 3) * 2 = 200; large hashes wrap on
 * overflow.
 */
fun hashMixed(text: String, offset: Int, factor: Int): Int = (text.hashCode() + offset) * factor

fun iteratorChecked(
    encoded: String,
    list: List<*>
): Iterator<*> {
    StringCodec.decode(encoded)
    return list.iterator()
}

fun appendThreeStrings(
    builder: StringBuilder,
    first: String,
    second: String,
    third: String
) {
    builder.append(first)
    builder.append(second)
    builder.append(third)
}

/**
 * The returned builder is always new and empty; the only effect is the single instruction that
 * visitMethodInsn records on writer.
 */
fun visitMethodInsnBuild(
    writer: MethodWriter,
    opcode: Int,
    owner: String,
    name: String,
    descriptor: String
) = StringBuilder().apply {
    writer.visitMethodInsn(opcode, owner, name, descriptor)
}

fun appendPackageName(
    application: Application,
    builder: StringBuilder,
    encoded: String
): String = builder.apply {
    // The label is looked up with the package name of Utils.getApp(), and the decoded text follows
    // it in the caller's builder.
    append(AppContext.getAppLabel(application, Utils.getApp().packageName))
    append(StringCodec.decode(encoded))
}.toString()

fun fetchBaiduAd(key: String): Any? = com.baidu.mobads.sdk.internal.c.a().a(key).a()
