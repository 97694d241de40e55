/*
 * Groups many unrelated helpers in one class: an OkHttp callback that hands results and errors to
 * an executor, a text accumulator, a stack-based builder for keyed values, a multipart line
 * splitter, an HTML cleaning walker, a kiosk registry, a per-thread object pool, a linked blocking
 * queue and a relative-date parser. The constructor used fixes kind and decides what state and
 * buffer hold. Each method casts those two fields to the types its role expects, so calling a
 * method on an instance built for another role fails with ClassCastException.
 */
package app.net;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.func.ClientInfo;
import app.func.ValueSupplier;
import app.func.YouTubeLoadCallback;

import callbacks.CompletedCallback;
import callbacks.DataCallback;

import com.google.api.client.util.v_2;
import com.google.common.util.concurrent.MergedRunnable;

import common.Session;
import common.Strings;

import dates.EntryFilter;
import dates.ParsedDate;

import dom.AttributeEntry;
import dom.AttributeSet;
import dom.DataLeaf;
import dom.HtmlElement;
import dom.HtmlLeaf;
import dom.Record;
import dom.TextLeaf;

import extractor.ExtractorException;

import html.NodeWalker;

import http.HeaderParser;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.function.Supplier;
import java.util.regex.Pattern;

import json.LocalPlugin;
import json.ParamBundle;

import kiosk.Kiosk;
import kiosk.KioskEntry;
import kiosk.KioskFactory;

import link.ItemSource;
import link.ParamKey;

import dispatch.RunnableRouter;

import multipart.MultipartReader;
import multipart.PartHeader;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import parser.BodyParser;

import pool.DiskSpaceClickListener;
import pool.PoolThreadLocal;

import j.ResultCallback;

import source.Origin;

import stream.ContentSource;
import stream.Emitter;
import stream.LineCallback;

import support.ExceptionSupplier;

import sync.QueueNode;
import sync.SyncCallback;

import tags.TagNames;

import timeago.TimeAgoConfig;

import utils.EntryMapper;
import utils.StringChecks;

public class NetworkCallback implements com.developer.filepicker.widget.a_2, Callback, DataCallback, NodeWalker, LineCallback, CompletedCallback {
    /**
     * Role tag set by each constructor; toString reads it, 17 meaning accumulated text and 16
     * meaning a labelled message.
     */
    public final int kind;
    /**
     * Main object for the role, such as the HTTP client, result listener, kiosk map, value stack,
     * queue head, pending string or destination element.
     */
    public Object state;
    /**
     * Second object for the role, such as the executor router, queue tail, pooled StringBuilder,
     * object supplier, default kiosk type or reference time.
     */
    public Object buffer;

    /**
     * Volatile so a thread that reads a non-null instance without the lock also sees the fields
     * set before it was published.
     */
    public static volatile NetworkCallback instance;

    /**
     * Double-checked lazy singleton of kind 0 whose state is the HTTP client and whose buffer is
     * the router. The client argument only counts on the first call; later calls return the
     * existing instance.
     */
    public static NetworkCallback getInstance(OkHttpClient client) {
        if (instance == null) {
            synchronized (NetworkCallback.class) {
                if (instance == null) {
                    NetworkCallback obj = new NetworkCallback(0);
                    if (client == null) {
                        obj.state = new OkHttpClient();
                    } else {
                        obj.state = client;
                    }
                    RunnableRouter r = RunnableRouter.INSTANCE;
                    // Dereferences the router, so a null INSTANCE fails here and not at the first
                    // dispatch.
                    r.getClass().toString();
                    obj.buffer = r;
                    instance = obj;
                }
            }
        }
        return instance;
    }

    /**
     * Goes through the (creator, creatorState, r) constructor, so kind is 2, state is the load
     * callback and buffer is the client info.
     */
    public static NetworkCallback createDefault() {
        return new NetworkCallback(
            new YouTubeLoadCallback("WEB", "2.20260120.01.00", "1", "WATCH"),
            new ClientInfo("DESKTOP", null, -1, null, null, null),
            2 );
    }
    /**
     * Case-insensitive whole-word test: special must sit at the start of detected or after a
     * separator, and at the end or before a separator. With separator " " and special "day", "1
     * day ago" matches but "3 days ago" does not, because "s" is not a separator.
     */
    public boolean matchesWord(String detected, String special) {
        if (detected.equals(special)) return true; // equal strings will always match, even if they are empty

        TimeAgoConfig conf = (TimeAgoConfig) this.state;

        // If the separator is set to an empty string in the config, fall back to a case-insensitive substring check
        if (conf.wordSeparator().isEmpty()) return detected.toLowerCase().contains(special.toLowerCase());

        // Lowercased before quoting so it compares with the lowercased input, and quoted so regex
        // metacharacters in the keyword count literally.
        special = Pattern.quote(special.toLowerCase());
        String sep;
        // For a space separator, Unicode spaces and digits also count as boundaries, so "1day"
        // still matches "day".
        if (conf.wordSeparator().equals(" ")) {
            // whitespace characters and digits
            sep = "[ \\t\\xA0\\u1680\\u180e\\u2000-\\u200a\\u202f\\u205f\\u3000\\d]";
        } else {
            sep = Pattern.quote(conf.wordSeparator());
        }
        // Puts the keyword between a start-or-separator group and an end-or-separator group.
        String regex = Strings.appendAndBuild(sep, ")", new StringBuilder("(^|").append(sep).append(")").append(special).append("($|")); 

        // Uses find, not matches, so the bounded keyword may occur anywhere in the text.
        return Pattern.compile(regex).matcher(detected.toLowerCase()).find();
    }

    /**
     * Returns the accumulated text. If a pooled builder is in use, its content is cached as a
     * String in state and the builder goes back to the pool, so later calls return that cached
     * string. Returns "" when nothing was appended.
     */
    public String flushText() {
        StringBuilder builderBuffer = (StringBuilder) this.buffer;
        if (builderBuffer != null) {
            // The string is taken before release, because the pool may clear and reuse the
            // builder.
            this.state = builderBuffer.toString();
            DiskSpaceClickListener.release((StringBuilder) this.buffer);
            this.buffer = null;
            return (String) this.state;
        }
        String s = (String) this.state;
        return s == null ? "" : s;
    }

    /**
     * Writes into the object on top of the value stack. If the top is not a ParamBundle, the cast
     * fails and becomes a LocalPlugin error.
     */
    public void putValue(Object value, String key) {
        ParamBundle parentJson;
        try {
            parentJson = (ParamBundle) ((Stack) this.state).peek();
        } catch (ClassCastException e) {
            throw new LocalPlugin("Attempted to write a keyed value to a JsonArray");
        }
        parentJson.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        putValue(value, key);
    }

    @Override
    public void onCompleted(Exception exc) {
        BodyParser innerCb = (BodyParser) this.state;
        if (exc != null) {
            innerCb.onResult(exc, null, null);
        } else {
            try {
                innerCb.onResult(null, (ContentSource) this.buffer, null);
            } catch (Exception e) {
                innerCb.onResult(e, null, null);
            }
        }
    }

    @Override
    public void onLine(String str) {
        // A blank header line ends the headers of a part
        if ("\r".equals(str)) {
            // Lines reach here split only on '\n', so the empty line that ends a part's headers
            // arrives as a lone "\r". The current part is then closed and a new part is started
            // from the headers gathered so far.
            MultipartReader mpasta = (MultipartReader) this.buffer;
            mpasta.endPart();
            mpasta.partHandler = null;

            PartHeader contentDisposition = new PartHeader();
            contentDisposition.headers = (SyncCallback) this.state;
            // Content-Disposition parameters are split on ";" into the new part's params.
            contentDisposition.params = HeaderParser.parseParams(
                ((SyncCallback) this.state).get("Content-Disposition"), ";", true, null);
            if (mpasta.partHandler == null) {
                mpasta.currentPart = contentDisposition;
                mpasta.partData = new ContentSource();
                mpasta.partHandler = new SyncCallback(this, 14);
            }
        } else {
            ((SyncCallback) this.state).addLine(str);
        }
    }

    /**
     * Kiosks are keyed by type in the HashMap held in state. Registering a type that already
     * exists throws and leaves the earlier entry in place.
     */
    public void registerKiosk(KioskFactory builder, ParamKey config, String kioskType) throws Exception {
        HashMap kiosks = (HashMap) this.state;
        if (kiosks.get(kioskType) != null) {
            throw new Exception(Strings.concat("Kiosk with type ", kioskType, " already exists."));
        }
        KioskEntry info = new KioskEntry(builder, config);
        kiosks.put(kioskType, info);
    }

    /**
     * Text is stored lazily: the first append is kept as a plain String in state, and a pooled
     * StringBuilder is borrowed only on the second append. For example, 'a' leaves state "a"; then
     * 'b' gives buffer "ab" and state null.
     */
    public void appendChar(char c) {
        StringBuilder builderBuffer = (StringBuilder) this.buffer;
        if (builderBuffer != null) {
            builderBuffer.append(c);
            return;
        }

        String s = (String) this.state;
        if (s == null) {
            this.state = String.valueOf(c);
        } else {
            StringBuilder newBuilder = DiskSpaceClickListener.borrow();
            this.buffer = newBuilder;
            newBuilder.append(s);
            // Only one of state and buffer may hold the text, because flushText, toString and
            // hasPendingText check the builder first.
            this.state = null;
            ((StringBuilder) this.buffer).append(c);
        }
    }

    /**
     * Uses the same String-then-builder scheme as appendChar.
     */
    public void appendString(String str) {
        StringBuilder builderBuffer = (StringBuilder) this.buffer;
        if (builderBuffer != null) {
            builderBuffer.append(str);
            return;
        }

        String s = (String) this.state;
        if (s == null) {
            this.state = str;
        } else {
            StringBuilder newBuilder = DiskSpaceClickListener.borrow();
            this.buffer = newBuilder;
            newBuilder.append(s);
            this.state = null;
            ((StringBuilder) buffer).append(str);
        }
    }

    /**
     * Returns an object to this thread's pool. Once 12 objects are pooled, further objects are
     * simply dropped.
     */
    public void recycle(Object obj) {
        ArrayDeque pool = getDequePool();
        if (pool.size() < 12) { // Hard limit: 12
            pool.push(obj);
        }
    }


    @Override
    public void exit(Record state, int p2) {
        if (state instanceof HtmlElement) {
            SyncCallback smth = (SyncCallback) this.buffer;
            {
                String tag = ((HtmlElement) state).tag.normalName;
                YouTubeLoadCallback cfg = (YouTubeLoadCallback) smth.payload;
                // Is it a safe tag to accept?
                if (((HashSet) cfg.tagNames).contains(TagNames.of(tag))) {
                    this.state = ((HtmlElement) this.state).parent;
                }
            }
        }
    }

    @Override
    public void enter(Record state, int p2) {
        // Copies each allowed source node under the current destination element and descends into
        // copied elements.
        boolean isText = !(state instanceof HtmlElement);
        YouTubeLoadCallback filter = (YouTubeLoadCallback) (
            (SyncCallback) this.buffer ).payload;
        if (!isText) {
            HtmlElement sourceNode = (HtmlElement) state;
            String tag = sourceNode.tag.normalName;
            {
                if (((HashSet) filter.tagNames).contains(TagNames.of(tag))) {
                    // The shallow copy may carry the source attributes, so they are all stripped
                    // and only the filtered set is added back.
                    HtmlElement copyNode = sourceNode.shallowCopy();
                    String sourceTag = sourceNode.tag.name;
                    AttributeSet destAttrs = copyNode.attributes();

                    if (copyNode.attrs != null) {
                        if (copyNode.hasAttributes()) {
                            AttributeSet blackList = copyNode.attributes();
                            blackList.getClass();
                            v_2 it = new v_2(blackList);
                            while (it.hasNext()) {
                                it.next();
                                it.remove();
                            }
                        }
                        if (copyNode.attrs.size == 0) {
                            copyNode.attrs = null;
                        }
                    }

                    // Keeps only the source attributes that isSafeAttribute accepts, storing a
                    // null value as "".
                    AttributeSet blackList = sourceNode.attributes();
                    blackList.getClass();
                    v_2 it = new v_2(blackList);
                    while (it.hasNext()) {
                        AttributeEntry attr = (AttributeEntry) it.next();
                        if (filter.isSafeAttribute(sourceTag, sourceNode, attr)) {
                            destAttrs.put(attr.key, attr.value == null ? "" : attr.value);
                            attr.owner = destAttrs;
                        }
                    }

                    // Adds the attributes enforced for this tag. For a link whose enforced rel is
                    // nofollow, rel is dropped when href starts with the node's base URI.
                    AttributeSet cleanRules = filter.enforcedAttributes(sourceTag);
                    if (sourceNode.nameIs("a") && cleanRules.get("rel").equals("nofollow")) {
                        String sourceHref = sourceNode.attribute("href");
                        String sourceBaseUri  = sourceNode.baseUri();
                        if (!sourceHref.isEmpty() && !sourceBaseUri.isEmpty() && sourceHref.startsWith(sourceBaseUri)) {
                            int relIndex = cleanRules.indexOf("rel");
                            if (relIndex != -1) {
                                cleanRules.remove(relIndex);
                            }
                        }
                    }

                    destAttrs.addAll(cleanRules);

                    copyNode.attributes().addAll( destAttrs );

                    ( (HtmlElement) this.state ).appendChild(copyNode);
                    // The copy becomes the cursor, so child nodes visited next are appended under
                    // it until exit moves back up.
                    this.state = copyNode;

                } else {
                    // A disallowed element is neither copied nor entered, so the cursor stays on
                    // the nearest allowed ancestor copy.
                    return;
                }
            }
        } else if (state instanceof TextLeaf) {
            TextLeaf sourceTextNode = (TextLeaf) state;
            {
                // Text nodes are copied whatever their parent tag is.
                TextLeaf copy = new TextLeaf(sourceTextNode.content());
                ( (HtmlElement) this.state ).appendChild(copy);
            }
        } else if (state instanceof DataLeaf) {
            // Data nodes are copied only when their parent's tag is allowed.
            HtmlLeaf dataNodr = (HtmlLeaf) state;
            String tag = dataNodr.parent.tag.normalName;
            if (((HashSet) filter.tagNames).contains(TagNames.of(tag))) {
                DataLeaf e = new DataLeaf(dataNodr.content());
                ( (HtmlElement) this.state ).appendChild(e);
            }
        }
    }

    /**
     * Reuses an object from this thread's pool if one is there; otherwise the supplier in buffer
     * creates a new one.
     */
    public Object obtain() {
        ArrayDeque pool = getDequePool();
        if (!pool.isEmpty()) {
            return pool.pop();
        }
        return ((Supplier) this.buffer).get();
    }

    /**
     * The new object is first stored under name in the current top, then pushed, so later putValue
     * calls write into it until endContainer.
     */
    public void beginObject(String name) {
        ParamBundle child = new ParamBundle();
        this.putValue(child, name);
        ((Stack) this.state).push(child);
    }

    /**
     * The bottom of the stack is the root, which may never be popped.
     */
    public void endContainer() {
        Stack stack = (Stack) this.state;
        if (stack.size() == 1) {
            throw new LocalPlugin("Cannot end the root object or array");
        }
        stack.pop();
    }

    /**
     * Singly linked FIFO queue with the head in state and the tail in buffer. notifyAll wakes any
     * thread waiting in take.
     */
    public synchronized void enqueue(QueueNode task) {
        QueueNode currentTail = (QueueNode) this.buffer;
        if (currentTail != null) {
            // More than one entry in the queue
            currentTail.next = task;
            this.buffer = task;
        } else {
            // A null tail means the queue is empty, so a head must not exist either.
            if ((QueueNode) this.state != null) {
                throw new IllegalStateException("Head present, but no tail");
            }
            // This is the first and only entry in the queue
            this.buffer = task;
            this.state = task;
        }
        notifyAll();
    }

    /**
     * Uses the default type in buffer when it is set. Otherwise it picks whichever type the
     * HashMap yields first, which is not a fixed order, and returns null only when no kiosk is
     * registered.
     */
    public Kiosk resolveDefaultKiosk() throws ExtractorException {
        if (!StringChecks.isNullOrEmpty((String) this.buffer)) {
            return getKiosk((String) this.buffer);
        }

        String kioskType = (String) (((HashMap) this.state).keySet()).stream().findAny().orElse(null);
        if (kioskType != null) {
            return getKiosk(kioskType);
        }

        return null;
    }

    /**
     * Throws for an unknown type. Otherwise the kiosk is built from the URL that the entry's link
     * handler derives from the type id.
     */
    public Kiosk getKiosk(String kioskType) throws ExtractorException {
        KioskEntry kiosk = (KioskEntry) ((HashMap) this.state).get(kioskType);
        if (kiosk == null) {
            throw new ExtractorException(Strings.join("No kiosk found with the type: ", kioskType));
        }
        ItemSource itemSource = kiosk.linkHandler.fromId(kioskType);
        return kiosk.factory.create(itemSource.url, kioskType);
    }

    /**
     * Reads the chunk one byte at a time and returns right after the first '\n'. The bytes before
     * it, without the newline, are joined with any earlier partial line and passed on as one line.
     * The rest of ptr is left unread. For "ab\ncd", "ab" is emitted and "cd" remains. A chunk with
     * no newline is kept in state as a partial line.
     */
    @Override
    public void onData(Emitter pasta, ContentSource ptr) {
        int maxLineLength = ptr.remaining;
        // Sized to the whole chunk, so even a chunk with no newline fits.
        ByteBuffer lineStorage = ByteBuffer.allocate(maxLineLength);
        while (ptr.remaining > 0) {
            byte b = ptr.read(1).get();
            ptr.remaining--;

            if (b == '\n') { // 0xA
                ((Buffer) lineStorage).flip();
                ((ContentSource) this.state).add(lineStorage);
                LineCallback physicalCb = (LineCallback) this.buffer;
                ContentSource buffered = (ContentSource) this.state;
                String line = buffered.readString(null);
                buffered.recycle();
                physicalCb.onLine(line);
                // A fresh source is used for the next line, because the old one was recycled just
                // above.
                this.state = new ContentSource();

                return;
            }
            lineStorage.put(b);
        }

        ((Buffer) lineStorage).flip();
        ((ContentSource) this.state).add(lineStorage);
    }

    /**
     * Subtracts amount units from the reference time in buffer, and subtracts one extra day for
     * years. Date-based units are truncated to midnight and flagged date-only. For example, 2 DAYS
     * from 10:30 gives midnight two days earlier, while HOURS keeps the time of day.
     */
    public ParsedDate shiftDate(int amount, ChronoUnit unit) {
        LocalDateTime timePoint;
        if (unit == ChronoUnit.YEARS) {
            timePoint = ((LocalDateTime) this.buffer).minusYears(amount).minusDays(1);
        } else {
            timePoint = ((LocalDateTime) this.buffer).minus(amount, unit);
        }

        boolean onlyDate = unit.isDateBased();
        if (onlyDate) {
            timePoint = timePoint.truncatedTo(ChronoUnit.DAYS);
        }

        return new ParsedDate(timePoint, onlyDate);
    }

    /**
     * The per-thread deque sits behind a SoftReference, so the GC may clear it under memory
     * pressure. A new empty deque then replaces it.
     */
    public ArrayDeque getDequePool() {
        ThreadLocal threadPool = ((PoolThreadLocal) this.state);

        ArrayDeque dq = (ArrayDeque) ((SoftReference) threadPool.get()).get();
        if (dq == null) {
            dq = new ArrayDeque();
            threadPool.set(new SoftReference(dq));
        }

        return dq;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        ((NetworkCallback) this.buffer).dispatchError( (ResultCallback) this.state, e, call );
    }

    @Override
    public void onResponse(Call call, Response response) {
        NetworkCallback delivery = (NetworkCallback) this.buffer;
        ResultCallback listener = (ResultCallback) this.state;
        try {
            if (call.isCanceled()) {
                IOException err = new IOException("Canceled!");
                delivery.dispatchError(listener, err, call);
            } else if (listener.validateReponse(response, 0)) {
                Object decoded = listener.parseNetworkResponse(response, 0);
                MergedRunnable dispatcher = new MergedRunnable(listener, decoded, 2);
                ((RunnableRouter) delivery.buffer).executor().execute(dispatcher);
            } else {
                IOException fail = new IOException("request failed , reponse's code is : " + response.code());
                delivery.dispatchError(listener, fail, call);
            }
        } catch (Exception e) {
            delivery.dispatchError(listener, e, call);
        } finally {
            if (response.body() != null) {
                response.body().close();
            }
        }
    }


    /**
     * Line splitter of kind 15 whose state starts as an empty ContentSource, which onData fills
     * with partial lines.
     */
    public NetworkCallback() {
        kind = 15;
        state = new ContentSource();
    }

    public boolean hasPendingText() {
        return (StringBuilder) this.buffer != null 
            || (String) this.state != null;
    }

    /**
     * Special-case keywords are tried first, in map order, and the first match wins. If none
     * matches, the digits are gathered into the amount: "3 hours ago" gives 3. A string with no
     * digits makes parseInt fail, so the amount becomes 1. The unit comes from the first config
     * entry that the filter accepts; if none does, the supplier's exception is thrown.
     */
    public ParsedDate parseDate(String dateString) {
        TimeAgoConfig conf = (TimeAgoConfig) this.state;

        Iterator<Map.Entry<ChronoUnit, Map<String, Integer>>> it = conf.specialCases().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<ChronoUnit, Map<String, Integer>> entry = it.next();
            ChronoUnit unit = entry.getKey();
            for (Map.Entry<String, Integer> keyword : entry.getValue().entrySet()) {
                String word = keyword.getKey();
                Integer multiplier = keyword.getValue();
                if (matchesWord(dateString, word))
                    return shiftDate(multiplier, unit);
            }
        }

        int timeAmt;
        try {
            timeAmt = Integer.parseInt(dateString.replaceAll("\\D+", ""));
        } catch (NumberFormatException nfe) {
            timeAmt = 1;
        }
        ChronoUnit unit =
            (ChronoUnit) (conf.asMap().entrySet()).stream().filter(new EntryFilter(this, dateString, 0)).map(new EntryMapper(6)).findFirst().orElseThrow(new ExceptionSupplier(dateString, 3));
        return shiftDate(timeAmt, unit);
    }

    /**
     * Labelled-message form of kind 16: state is the source's label and buffer the message.
     * getClass fails fast on a null source.
     */
    public NetworkCallback(Origin source, String bodyless) {
        kind = 16;
        source.getClass();
        this.state = source.label();
        this.buffer = bodyless;
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 17:
                StringBuilder builderBuffer = (StringBuilder) this.buffer;
                return builderBuffer != null
                    ? builderBuffer.toString()
                    : (this.state == null ? "" : (String) this.state);
            case 16:
                return "<" + (String) this.state + ">: " + (String) this.buffer;
        }
        return super.toString();
    }

    /**
     * Pool form of kind 14: buffer creates new objects and state holds the per-thread deque of
     * reusable ones.
     */
    public NetworkCallback(Supplier supplier) {
        kind = 14;
        this.buffer = supplier;
        ValueSupplier config = new ValueSupplier(16);
        this.state = new PoolThreadLocal(config, 0);
    }

    /**
     * Same as the labelled-message constructor, but the message is formatted from format and args.
     */
    public NetworkCallback(Origin source, String format, Object[] args) {
        kind = 16;
        source.getClass();
        this.state = source.label();
        this.buffer = String.format(format, args);
    }

    /**
     * Removes the head. When it removes the last node, the tail is cleared too, so enqueue sees an
     * empty queue again.
     */
    public synchronized QueueNode poll() {
        QueueNode task = (QueueNode) this.state;
        if (task != null && (this.state = task.next) == null) {
            this.buffer = null;
        }
        return task;
    }

    /**
     * Waits at most once for up to 1000 ms, so it can still return null if the queue is empty
     * after a timeout or a spurious wakeup.
     */
    public synchronized QueueNode take() throws InterruptedException {
        QueueNode task;
        if ((QueueNode) this.state == null) {
            wait(1000);
        }
        task = poll();
        return task;
    }

    /**
     * Sends through the Messenger held in state, with arg1 set to 1 and replyTo set so the
     * receiver can answer.
     */
    public void sendMessage(int what, Bundle data, Messenger callback) throws RemoteException {
        Message message = Message.obtain();
        message.what = what;
        message.arg1 = 1;
        message.setData(data);
        message.replyTo = callback;
        ((Messenger) this.state).send(message);
    }


    /**
     * Cleaning walker of kind 18: buffer holds the cleaner whose payload gives the allowed tags,
     * and state is the destination element that serves as the starting cursor.
     */
    public NetworkCallback(SyncCallback cleaner, HtmlElement source, HtmlElement destination) {
        this.kind = 18;
        this.buffer = cleaner;
        this.state = destination;
    }

    /**
     * A builder of at most 8192 chars is emptied and returned to the pool; a larger one is simply
     * dropped. Both text fields end up null.
     */
    public void reset() {
        StringBuilder builderBuffer = (StringBuilder) this.buffer;
        if (builderBuffer != null) {
            String[] strings = DiskSpaceClickListener.strings;
            if (builderBuffer.length() <= 8192) {
                builderBuffer.delete(0, builderBuffer.length());
                DiskSpaceClickListener.builderPool.recycle(builderBuffer);
            }
            this.buffer = null;
        }
        this.state = null;
    }

    /**
     * A null listener makes the error disappear silently. Otherwise a FailureNotifier runs on the
     * router's executor.
     */
    public void dispatchError(ResultCallback listener, Exception error, Call call) {
        if (listener == null) return;

        FailureNotifier dispatcher = new FailureNotifier(listener, error, call);
        ((RunnableRouter) this.buffer).executor().execute(dispatcher);
    }

    public NetworkCallback(int kind, Object source, Object code, boolean nof) {
        this.kind = kind;
        this.buffer = source;
        this.state = code;
    }

    /**
     * Kiosk registry of kind 7 with an empty map and no default type, so resolveDefaultKiosk picks
     * from whatever is registered.
     */
    public NetworkCallback(Session session) {
        kind = 7;
        state = new HashMap();
        buffer = null;
    }

    public NetworkCallback(Object creator, Object creatorState, int r) {
        this.kind = r;
        this.state = creator;
        this.buffer = creatorState;
    }

    public NetworkCallback(int i) {
        this.kind = i;
    }

    /**
     * The enabled ids are wrapped in an unmodifiable view, so they cannot be changed through this
     * object.
     */
    public NetworkCallback(String importServiceId, List<String> enabledCommentsServiceIds) {
        this.kind = 1;
        this.state = importServiceId;
        this.buffer = Collections.unmodifiableList(enabledCommentsServiceIds);
    }
}
