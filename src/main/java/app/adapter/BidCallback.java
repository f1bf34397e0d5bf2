/*
 * Bundles many unrelated callback and adapter roles into one class: ad metrics, window-inset
 * handling, snapshot diffing, byte reading, loader creation, consent lookups and web-view boundary
 * calls. Each instance holds a `kind` number and one untyped `delegate`. Each method casts that
 * delegate to the type it needs, so a method only works on an instance whose constructor stored a
 * delegate of that type; any other call fails with a ClassCastException. The int constructor
 * builds default delegates for a few kinds, and the other constructors take or wrap a
 * caller-supplied object, after which the matching interface methods read or mutate it.
 */
package app.adapter;

import metrics.FrameMetricsRecorder;

import viewsupport.BaseDataAdapter;
import viewsupport.InsetsListener;
import viewsupport.TransactionMode;
import viewsupport.ViewCompat;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.criteo.publisher.advancednative.CriteoNativeAdListener;
import com.criteo.publisher.model.CdbResponseSlot;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.tappx.a.b1;
import com.tappx.a.e2_2;
import com.tappx.a.m3_2;
import com.tappx.a.o1_2;

import calendar.CalendarViewModel;

import database.EventListener;
import database.EventTarget;
import database.Registration;
import database.WriteHandler;
import database.WriteSource;
import core.WriteTask;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;

import compat.AppDelegate;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;
import org.json.JSONObject;

import snapshot.DefaultOrdering;
import snapshot.IndexedSnapshot;
import snapshot.NamedSnapshot;
import snapshot.Ordering;
import snapshot.Snapshot;
import nodes.WriteLookup;

import loader.AssetLoader;
import loader.AssetSourceFactory;
import loader.DelegateLoader;
import loader.Loader;
import loader.LoaderFactory;
import loader.LoaderRegistry;
import loader.ModelCache;
import loader.UriSourceFactory;

import widget.ClickListener;
import widget.WindowInsetUtils;

import consent.ConsentSource;
import tree.TreeVisitor;
import runtime.Checks;
import util.ResultCallback;
import query.ChildSource;
import query.NodeFilter;
import bits.BitSetHolder;
import bits.ChannelProvider;
import imageheader.ByteReader;
import imageheader.EndOfDataException;
import text.JsonReaderOptions;
import android.view.Window.OnFrameMetricsAvailableListener;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import androidx.core.content.ContextCompat;
import app.aps.metrics.ApsMetricsEvent;
import app.aps.metrics.ApsMetricsPerfModel;
import app.aps.metrics.PerfAdLoadEvent;
import fetcher.AssetFetcher;
import fetcher.Fetcher;
import fetcher.UriFetcher;
import persistence.PersistenceManager;
import persistence.TrackedQuery;
import event.Change;
import event.QuerySpec;
import change.ReasonBinding;
import model.CachingLoader;
import binding.LayoutBinding;
import logging.SdkLogger;
import json.JsonEncoderConfig;
import json.JsonEncoderContext;

/**
 * Implements every listed interface at once, but an instance supports only the subset whose casts
 * match its delegate. For example, a ByteBuffer-backed instance can serve skip and the read
 * methods but not onApplyWindowInsets.
 */
public class BidCallback
        implements com.criteo.publisher.a_2, CalendarViewModel, e2_2, b1.a, ConsentSource, TreeVisitor, EventListener, ResultCallback, InsetsListener, NodeFilter, org.chromium.net.c_2, LoaderFactory, AssetSourceFactory, UriSourceFactory, ClickListener, ChannelProvider, ByteReader {

    // Selects which of the implemented behaviours this instance provides.
    public final int kind;
    /**
     * Holds the object that every method casts and works on. It is public and mutable, so
     * replacing it after construction changes which methods are usable.
     */
    public Object delegate;

    /**
     * Builds a default delegate for kinds 18, 20, 23 and 28, and a perf model with a null network
     * name for every other number. Trace for kind 23: the delegate is a nested instance of kind 20
     * whose delegate is ModelCache(500L), and createRequest on the outer instance then wraps that
     * nested instance in a CachingLoader. Kinds 19 and 21 need the two-argument constructor,
     * because createRequest casts their delegate to AssetManager or passes this, and this
     * constructor would give them a perf model.
     */
    public BidCallback(int newObject) {
        kind = newObject;
        switch (newObject) {
            case 18:
                delegate = new ArrayDeque<>();
                break;
            case 20:
                delegate = new ModelCache(500L);
                break;
            case 23:
                delegate = new BidCallback(20);
                break;
            case 28:
                delegate = new FrameMetricsRecorder(5);
                break;
            default: {
                delegate = new ApsMetricsPerfModel();
                ((ApsMetricsPerfModel) delegate).setNetworkName(null);
                break;
            }
        }
    }

    /**
     * Stores the given pair without any check, so the caller must pair each kind with a delegate
     * of the type that kind's methods cast to.
     */
    public BidCallback(Object delegate, int kind) {
        this.kind = kind;
        this.delegate = delegate;
    }


    @Override
    public void a() {
        m3_2.a((m3_2) delegate, true);
    }

    /**
     * The argument is not used.
     */
    @Override
    public void a(Object obj) {
        ((o1_2) delegate).a();
    }


    /**
     * Starts a holder over a fresh, empty BitSet, independent of any instance.
     */
    public static BitSetHolder newBitSetHolder() {
        return new BitSetHolder(new BitSet());
    }

    /**
     * Every message is ignored.
     */
    @Override
    public void onMessage(QuerySpec querySpec) {
    }

    /**
     * The holder's BitSet itself becomes the delegate, so later changes through either side are
     * visible to both; copyBitSet is the way to get an independent set.
     */
    public BidCallback(BitSetHolder holder) {
        kind = 26;
        this.delegate = (BitSet) holder.set;
    }

    @Override
    public BidCallback asAdapter() {
        return this;
    }

    /**
     * Drops the activity's entry from the recorder's list of weak references, then detaches the
     * recorder's frame listener from the activity's window.
     */
    public void unregisterFrameListener(Activity activity) {
        FrameMetricsRecorder recorder = (FrameMetricsRecorder) delegate;
        ArrayList arrayList = (ArrayList) recorder.activities;
        int size = arrayList.size();
        int index = 0;
        // Scans linearly and compares referents by identity, so only the first entry pointing to
        // this exact activity is removed. Cleared references never match. If no entry matches, the
        // list is left as is, but the window listener is still removed below.
        while (true) {
            if (index >= size) {
                break;
            }
            Object entry = arrayList.get(index);
            index++;
            if (((WeakReference) entry).get() == activity) {
                // The cast makes this call remove(Object) rather than remove(int). The break right
                // after it means the already-advanced index never skips an element.
                arrayList.remove((WeakReference) entry);
                break;
            }
        }
        activity.getWindow().removeOnFrameMetricsAvailableListener((OnFrameMetricsAvailableListener) recorder.listener);
    }

    /**
     * Reuses the model's existing ad-load event or creates one, attaches it either way, and then
     * stamps it. Setting the field after attaching still reaches the model because it is the same
     * object.
     */
    public void setTimestamp(long timestamp) {
        ApsMetricsPerfModel apsMetricsPerfModel = (ApsMetricsPerfModel) delegate;
        PerfAdLoadEvent perfAdLoadEvent = apsMetricsPerfModel.getAdLoadEvent();
        if (perfAdLoadEvent == null) {
            perfAdLoadEvent = new PerfAdLoadEvent();
        }
        apsMetricsPerfModel.setAdLoadEvent(perfAdLoadEvent);
        perfAdLoadEvent.timestamp = timestamp;
    }

    public void setBidId(String str) {
        // A null id leaves any bid id already stored unchanged.
        if (str != null) {
            ((ApsMetricsPerfModel) delegate).setBidId(str);
        }
    }


    /**
     * Turns the ParcelFileDescriptor delegate into a FileChannel. getStatSize returns -1 for
     * descriptors that are not regular files, such as pipes or sockets.
     */
    @Override
    public FileChannel openChannel() throws IOException {
        ParcelFileDescriptor parcelFileDescriptor = (ParcelFileDescriptor) this.delegate;
        if (parcelFileDescriptor.getStatSize() == -1) {
            // The descriptor is closed before throwing so it is not leaked. On success, ownership
            // passes to the AutoCloseInputStream, so closing the returned channel also closes the
            // descriptor.
            parcelFileDescriptor.close();
            throw new IllegalArgumentException("Not a file: " + parcelFileDescriptor);
        }
        return new ParcelFileDescriptor.AutoCloseInputStream(parcelFileDescriptor).getChannel();
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        // The factory returns a plain object, and the reflection helper adapts it to the boundary
        // interface type this class declares.
        return (WebViewProviderBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).createWebView(webView));
    }

    @Override
    public long skip(long count) {
        // Advances by at most the bytes left. Example: with 10 remaining and count 25, min is 10,
        // the position moves by 10 and 10 is returned.
        ByteBuffer byteBuffer = (ByteBuffer) this.delegate;
        int min = (int) Math.min(byteBuffer.remaining(), count);
        ((Buffer) byteBuffer).position(byteBuffer.position() + min);
        return min;
    }

    @Override
    public int readUnsignedShort() throws EndOfDataException {
        // Java evaluates the left operand first, so the first byte read becomes the high byte.
        // Example: bytes 0x12 then 0x34 give 0x1234, which is 4660. If only one byte remains, it
        // is consumed before the second read throws.
        return (readUnsignedByte() << 8) | readUnsignedByte();
    }

    @Override
    public short readUnsignedByte() throws EndOfDataException {
        ByteBuffer byteBuffer = (ByteBuffer) this.delegate;
        if (byteBuffer.remaining() >= 1) {
            // Masking with 255 turns the signed byte into 0..255, so a stored -1 reads as 255.
            return (short) (byteBuffer.get() & 255);
        }
        throw new EndOfDataException();
    }

    /**
     * Wraps the text field in reader options under kind 5.
     */
    public BidCallback(EditText text) {
        kind = 5;
        this.delegate = new JsonReaderOptions(text);
    }

    /**
     * Positions the mode view below the top inset and keeps a status guard view sized to that
     * inset. It returns insets whose top is zeroed when the guard already covers the area.
     */
    @Override
    public BaseDataAdapter onApplyWindowInsets(View view, BaseDataAdapter baseDataAdapter) {
        boolean layoutChanged;
        int originalTop = baseDataAdapter.getTopInset();
        AppDelegate appDelegate = (AppDelegate) this.delegate;
        int top = baseDataAdapter.getTopInset();
        int guardVisible = 0;
        int hasGuard = 1;
        View modeView = appDelegate.modeView;
        // Without a mode view that uses margin layout params, margins are left alone and the
        // guard, if any, gets the hidden value below, because guardVisible stays 0.
        if (modeView == null || !(modeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            layoutChanged = false;
        } else {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) appDelegate.modeView.getLayoutParams();
            boolean isShown = appDelegate.modeView.isShown();
            boolean marginsChanged = false;
            if (isShown) {
                // The two rects are created lazily on the first shown pass and reused afterwards
                // to avoid allocations per inset dispatch.
                if (appDelegate.insetsRect == null) {
                    appDelegate.insetsRect = new Rect();
                    appDelegate.localInsetsRect = new Rect();
                }
                Rect rect = appDelegate.insetsRect;
                Rect rect2 = appDelegate.localInsetsRect;
                rect.set(baseDataAdapter.getLeftInset(), baseDataAdapter.getTopInset(), baseDataAdapter.getRightInset(), baseDataAdapter.getBottomInset());
                WindowInsetUtils.computeInsets(appDelegate.subDecor, rect, rect2);
                int insetTop = rect.top;
                int insetLeft = rect.left;
                int insetRight = rect.right;
                ViewGroup viewGroup = appDelegate.subDecor;
                WeakHashMap weakHashMap = ViewCompat.a;
                BaseDataAdapter rootInsets = TransactionMode.getRootInsets(viewGroup);
                int rootLeft = rootInsets == null ? 0 : rootInsets.getLeftInset();
                int rootRight = rootInsets == null ? 0 : rootInsets.getRightInset();
                // Margins are rewritten only when one of them differs, and marginsChanged records
                // this so setLayoutParams is called only on a real change.
                if (marginLayoutParams.topMargin != insetTop || marginLayoutParams.leftMargin != insetLeft || marginLayoutParams.rightMargin != insetRight) {
                    marginLayoutParams.topMargin = insetTop;
                    marginLayoutParams.leftMargin = insetLeft;
                    marginLayoutParams.rightMargin = insetRight;
                    marginsChanged = true;
                }
                Context context = appDelegate.context;
                // A guard is created only when the top inset is positive and none exists yet. An
                // existing guard is resized to the top margin and aligned to the root's side
                // insets, with layout params reapplied only if a value differs.
                if (insetTop <= 0 || appDelegate.statusGuard != null) {
                    View guard = appDelegate.statusGuard;
                    if (guard != null) {
                        ViewGroup.MarginLayoutParams guardLayoutParams = (ViewGroup.MarginLayoutParams) guard.getLayoutParams();
                        if (guardLayoutParams.height != marginLayoutParams.topMargin || guardLayoutParams.leftMargin != rootLeft || guardLayoutParams.rightMargin != rootRight) {
                            guardLayoutParams.height = marginLayoutParams.topMargin;
                            guardLayoutParams.leftMargin = rootLeft;
                            guardLayoutParams.rightMargin = rootRight;
                            appDelegate.statusGuard.setLayoutParams(guardLayoutParams);
                        }
                    }
                } else {
                    // The new guard starts with the same visibility value the end of this method
                    // uses for a hidden guard. It is appended to the decor with the top margin as
                    // its height and the root side insets as its margins.
                    View newGuard = new View(context);
                    appDelegate.statusGuard = newGuard;
                    newGuard.setVisibility(8);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, marginLayoutParams.topMargin, 51);
                    layoutParams.leftMargin = rootLeft;
                    layoutParams.rightMargin = rootRight;
                    appDelegate.subDecor.addView(appDelegate.statusGuard, -1, layoutParams);
                }
                if (appDelegate.statusGuard == null) {
                    hasGuard = 0;
                }
                // The background is set only when a guard exists and its visibility is not 0, for
                // example right after creation. The chosen color resource depends on bit 8192 of
                // the window's system UI visibility.
                if (hasGuard == 0 || appDelegate.statusGuard.getVisibility() == 0) {
                    layoutChanged = marginsChanged;
                } else {
                    View guardView = appDelegate.statusGuard;
                    guardView.setBackgroundColor((guardView.getWindowSystemUiVisibility() & 8192) != 0 ? ContextCompat.getColor(context, 2131099657) : ContextCompat.getColor(context, 2131099656));
                    layoutChanged = marginsChanged;
                }
                // Unless the delegate is in overlay mode, a present guard consumes the top inset,
                // so top becomes 0 for the insets passed on. Example: if computeInsets leaves
                // rect.top at 60 and there is no guard yet, the top margin becomes 60, a 60-tall
                // guard is added, and the returned insets carry top 0.
                if (!appDelegate.overlay && hasGuard != 0) {
                    top = 0;
                }
                guardVisible = hasGuard;
            } else {
                // When the mode view is not shown, only a non-zero top margin is reset, so a
                // hidden view never keeps a stale offset.
                if (marginLayoutParams.topMargin != 0) {
                    marginLayoutParams.topMargin = 0;
                    layoutChanged = true;
                } else {
                    layoutChanged = false;
                }
            }
            if (layoutChanged) {
                appDelegate.modeView.setLayoutParams(marginLayoutParams);
            }
        }
        View statusGuard = appDelegate.statusGuard;
        if (statusGuard != null) {
            // The guard ends up visible only when the mode view was shown and a guard exists;
            // every other path leaves guardVisible at 0.
            statusGuard.setVisibility(guardVisible == 0 ? 8 : 0);
        }
        // New insets are built only when the top actually changed, so unchanged input is passed on
        // as the same object.
        if (originalTop != top) {
            baseDataAdapter = baseDataAdapter.replaceInsets(baseDataAdapter.getLeftInset(), top, baseDataAdapter.getRightInset(), baseDataAdapter.getBottomInset());
        }
        return ViewCompat.f(view, baseDataAdapter);
    }

    @Override
    public void onAdClicked() {
        // If the listener lookup yields null, nothing is posted. Otherwise a task built with the
        // listener is handed to the executor; the click path passes 2 where the impression path
        // passes 1.
        com.criteo.publisher.advancednative.a_2 nativeAd = (com.criteo.publisher.advancednative.a_2) this.delegate;
        com.criteo.publisher.advancednative.e_2 executor = nativeAd.d;
        CriteoNativeAdListener criteoNativeAdListener = (CriteoNativeAdListener) nativeAd.c.get();
        if (criteoNativeAdListener == null) {
            return;
        }
        executor.a.a(new com.criteo.publisher.advancednative.d_2(criteoNativeAdListener, 2));
    }

    @Override
    public String getConsentString() {
        // Reads a fixed consent key through the delegate, with an empty default when nothing is
        // stored.
        return ((com.facebook.a_2) this.delegate).a("IABConsent_ConsentString", "");
    }

    @Override
    public Ordering getIndex() {
        // The same Ordering delegate is what applyChildChange and mergeNodes require incoming
        // nodes to be indexed by.
        return (Ordering) this.delegate;
    }

    @Override
    public Fetcher openUri(Uri uri) {
        // Each call builds a new fetcher over the ContentResolver delegate for the given uri.
        return new UriFetcher((ContentResolver) this.delegate, uri, 1);
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        return (StaticsBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).getStatics());
    }

    @Override
    public Integer getVersion() {
        // Always reports version 1, whatever the delegate.
        return 1;
    }

    @Override
    public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
        return (WebkitToCompatConverterBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.delegate).getWebkitToCompatConverter());
    }

    /**
     * Marks every incomplete tracked query as complete by saving a new TrackedQuery that keeps its
     * id, spec, last use and active flag. The map's own entries are not replaced, the writeSource
     * and accumulated arguments are not read, and the result is always null.
     */
    @Override
    public Object applyEntries(WriteSource writeSource, Object entries, Object accumulated) {
        Map map = (Map) entries;
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            TrackedQuery trackedQuery = (TrackedQuery) entry.getValue();
            if (!trackedQuery.complete) {
                TrackedQuery completedQuery = new TrackedQuery(trackedQuery.id, trackedQuery.spec, trackedQuery.lastUse, true, trackedQuery.active);
                ((PersistenceManager) this.delegate).save(completedQuery);
            }
        }
        return null;
    }

    @Override
    public Loader createRequest(LoaderRegistry registry) {
        // Kind 19 loads from the AssetManager delegate, kind 21 delegates back to this instance,
        // and any other kind expects a nested instance as delegate, as kind 23 builds. The
        // registry argument is not consulted.
        int i = kind;
        if (i != 19) {
            return i != 21 ? new CachingLoader((BidCallback) delegate) : new DelegateLoader(this);
        }
        return new AssetLoader(0, (AssetManager) delegate, this);
    }

    /**
     * Keeps systemId as the delegate under kind 8.
     */
    public BidCallback(UUID systemId, int version, byte[] data, UUID[] keyIds) {
        kind = 8;
        this.delegate = systemId;
    }

    @Override
    public void j(CdbResponseSlot cdbResponseSlot) {
        com.criteo.publisher.g_2 bannerLoader = (com.criteo.publisher.g_2) this.delegate;
        bannerLoader.b(1);
        bannerLoader.a(cdbResponseSlot.h);
    }

    @Override
    public void k() {
        ((com.criteo.publisher.g_2) this.delegate).b(2);
    }

    @Override
    public String getSubjectToGdpr() {
        // Uses the same lookup as getConsentString, with the GDPR applicability key.
        return ((com.facebook.a_2) this.delegate).a("IABConsent_SubjectToGDPR", "");
    }

    @Override
    public void onAdImpression() {
        com.criteo.publisher.advancednative.a_2 nativeAd = (com.criteo.publisher.advancednative.a_2) this.delegate;
        com.criteo.publisher.advancednative.e_2 executor = nativeAd.d;
        CriteoNativeAdListener criteoNativeAdListener = (CriteoNativeAdListener) nativeAd.c.get();
        if (criteoNativeAdListener == null) {
            return;
        }
        executor.a.a(new com.criteo.publisher.advancednative.d_2(criteoNativeAdListener, 1));
    }

    @Override
    public IndexedSnapshot filterNode(IndexedSnapshot indexedNode, Snapshot snapshot) {
        // Empty nodes are returned as they are. Otherwise only the node's priority is updated from
        // the snapshot, and the index and indexed data are carried over.
        return indexedNode.node.isEmpty() ? indexedNode : new IndexedSnapshot(indexedNode.node.updatePriority(snapshot), indexedNode.index, indexedNode.indexed);
    }

    public BidCallback(ByteBuffer buffer) {
        kind = 25;
        this.delegate = buffer;
        // Changes the caller's buffer order in place. The reads here combine bytes by hand, so
        // they are big-endian regardless of this setting.
        buffer.order(ByteOrder.BIG_ENDIAN);
    }

    @Override
    public void onDetached() {
    }

    /**
     * The message is wrapped in a plain Exception. TaskCompletionSource throws
     * IllegalStateException if the task is already complete, so only one call to onError or
     * onSuccess may happen per delegate.
     */
    @Override
    public void onError(String str) {
        ((TaskCompletionSource) this.delegate).setException(new Exception(str));
    }

    @Override
    public void onSuccess(String str) {
        ((TaskCompletionSource) this.delegate).setResult(str);
    }

    @Override
    public boolean isDisabled() {
        // Never disabled.
        return false;
    }

    @Override
    public IndexedSnapshot applyChildChange(IndexedSnapshot indexedNode, WriteLookup writeLookup, Snapshot snapshot, WriteSource writeSource, ChildSource childSource, ReasonBinding reasonBinding) {
        Ordering ordering = (Ordering) this.delegate;
        // Fails fast when the node is indexed by anything other than this filter's Ordering.
        Checks.check("The index must match the filter", indexedNode.index == ordering);
        Snapshot oldSnapshot = indexedNode.node;
        Snapshot oldChild = oldSnapshot.getChild(writeLookup);
        // Returns the node untouched when the child looked up with writeSource and the emptiness
        // both match, so no change is tracked for a no-op write.
        if (oldChild.childAt(writeSource).equals(snapshot.childAt(writeSource)) && oldChild.isEmpty() == snapshot.isEmpty()) {
            return indexedNode;
        }
        if (reasonBinding != null) {
            boolean isEmpty = snapshot.isEmpty();
            DefaultOrdering defaultOrdering = DefaultOrdering.instance;
            // An empty new child on a node that had the child tracks type 1 with the old child. An
            // empty new child without an old child is allowed only on a leaf. An empty old child
            // tracks type 2 with the new value. Otherwise type 4 is tracked with both values.
            if (isEmpty) {
                if (oldSnapshot.hasChild(writeLookup)) {
                    IndexedSnapshot removed = new IndexedSnapshot(oldChild, defaultOrdering);
                    reasonBinding.track(new Change(1, removed, writeLookup, null));
                } else {
                    Checks.check("A child remove without an old child only makes sense on a leaf node", oldSnapshot.isLeaf());
                }
            } else if (oldChild.isEmpty()) {
                IndexedSnapshot added = new IndexedSnapshot(snapshot, defaultOrdering);
                reasonBinding.track(new Change(2, added, writeLookup, null));
            } else {
                IndexedSnapshot changed = new IndexedSnapshot(snapshot, defaultOrdering);
                IndexedSnapshot previous = new IndexedSnapshot(oldChild, defaultOrdering);
                reasonBinding.track(new Change(4, changed, writeLookup, previous));
            }
        }
        // Writing an empty child into a leaf returns the node unchanged, since there is nothing to
        // remove; every other case rebuilds the node via updateChild.
        if (!oldSnapshot.isLeaf() || !snapshot.isEmpty()) {
            return indexedNode.updateChild(writeLookup, snapshot);
        }
        return indexedNode;
    }

    @Override
    public IndexedSnapshot mergeNodes(IndexedSnapshot oldNode, IndexedSnapshot newNode, ReasonBinding reasonBinding) {
        // Diffs the old node against the new one only to record changes, and always returns
        // newNode as given.
        Ordering ordering = (Ordering) this.delegate;
        Checks.check("Can't use IndexedNode that doesn't have filter's index", newNode.index == ordering);
        if (reasonBinding != null) {
            Iterator it = oldNode.node.iterator();
            DefaultOrdering defaultOrdering;
            Snapshot snapshot;
            // Both locals are reassigned on every pass so they hold their values after the loop.
            // Every old child missing from the new node tracks type 1, and these are tracked
            // before any type 4 or type 2 changes.
            while (true) {
                boolean hasNext = it.hasNext();
                defaultOrdering = DefaultOrdering.instance;
                snapshot = newNode.node;
                if (!hasNext) {
                    break;
                }
                NamedSnapshot namedSnapshot = (NamedSnapshot) it.next();
                if (!snapshot.hasChild(namedSnapshot.key)) {
                    IndexedSnapshot removed = new IndexedSnapshot(namedSnapshot.node, defaultOrdering);
                    reasonBinding.track(new Change(1, removed, namedSnapshot.key, null));
                }
            }
            // A leaf new node has no children to compare. Example: old {a:1, b:2} and new {b:3,
            // c:4} track type 1 for a above, then type 4 for b with previous 2, and type 2 for c.
            if (!snapshot.isLeaf()) {
                for (NamedSnapshot namedChild : (Iterable<NamedSnapshot>) snapshot) {
                    WriteLookup writeLookup = namedChild.key;
                    Snapshot snapshot2 = oldNode.node;
                    if (snapshot2.hasChild(writeLookup)) {
                        Snapshot oldChild = snapshot2.getChild(writeLookup);
                        Snapshot snapshot3 = namedChild.node;
                        if (!oldChild.equals(snapshot3)) {
                            IndexedSnapshot changed = new IndexedSnapshot(snapshot3, defaultOrdering);
                            IndexedSnapshot previous = new IndexedSnapshot(oldChild, defaultOrdering);
                            reasonBinding.track(new Change(4, changed, writeLookup, previous));
                        }
                    } else {
                        IndexedSnapshot added = new IndexedSnapshot(namedChild.node, defaultOrdering);
                        reasonBinding.track(new Change(2, added, writeLookup, null));
                    }
                }
            }
        }
        return newNode;
    }

    @Override
    public void sendRequest(QuerySpec event, EventTarget target, Registration eventRegistration, Registration newRegistration) {
        // The handler is built here but only runs when the WriteTask delegate executes it, so the
        // work happens after this call returns.
        WriteHandler writeHandler = new WriteHandler(this, event, newRegistration);
        ((WriteTask) this.delegate).schedule(writeHandler);
    }

    @Override
    public Fetcher openAsset(AssetManager assetManager, String fileName) {
        // Uses the AssetManager passed in, not the delegate, so it works for an instance of any
        // kind.
        return new AssetFetcher(assetManager, fileName, 0);
    }

    /**
     * Wraps the perf model's event JSON in a record with source, time, name, category and
     * partition key.
     */
    public JSONObject buildPerfMetrics() {
        try {
            ApsMetricsPerfModel apsMetricsPerfModel = (ApsMetricsPerfModel) this.delegate;
            try {
                JSONObject eventData = new LayoutBinding(new ApsMetricsEvent(apsMetricsPerfModel), 10).toJson();
                String eventType;
                // The first non-null event in this order names the record. For example, a model
                // holding both a fill event and a click event is reported as fe. If none is set,
                // the last branch applies.
                if (apsMetricsPerfModel.getFillEvent() != null) {
                    eventType = "fe";
                } else if (apsMetricsPerfModel.getAdLoadEvent() != null) {
                    eventType = "ae";
                } else if (apsMetricsPerfModel.getClickEvent() != null) {
                    eventType = "ce";
                } else if (apsMetricsPerfModel.getBidEvent() != null) {
                    eventType = "be";
                } else if (apsMetricsPerfModel.getImpressionEvent() != null) {
                    eventType = "ie";
                } else if (apsMetricsPerfModel.getVideoClickEvent() != null) {
                    eventType = "vce";
                } else {
                    eventType = "";
                }
                JSONObject data = new JSONObject();
                JSONObject metricsJson = new JSONObject();
                metricsJson.put("eventSource", "aps_android_sdk");
                metricsJson.put("eventTime", System.currentTimeMillis());
                metricsJson.put("eventName", eventType);
                metricsJson.put("eventCategory", "funnel");
                metricsJson.put("eventProperties", eventData);
                data.put("Data", metricsJson);
                // Reads the clock again, so PartitionKey can differ slightly from eventTime.
                data.put("PartitionKey", System.currentTimeMillis());
                return data;
            } catch (RuntimeException e) {
                SdkLogger.log(1, 1, "Error building the perf metrics object from builder", e);
                return null;
            }
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    public String serialize(Object obj) {
        StringWriter stringWriter = new StringWriter();
        try {
            JsonEncoderConfig config = (JsonEncoderConfig) this.delegate;
            // Each call uses a fresh context built from the config's encoders, fallback and
            // null-skipping flag, so calls share no writer state.
            JsonEncoderContext encoderContext = new JsonEncoderContext(stringWriter, config.encoders, config.valueEncoders, config.fallback, config.skipNulls);
            encoderContext.write(obj);
            encoderContext.close();
            encoderContext.writer.flush();
        } catch (IOException ignored) {
        }
        return stringWriter.toString();
    }

    public BitSetHolder copyBitSet() {
        // The clone makes the new holder independent of this instance's set, unlike the
        // BitSetHolder constructor, which shares it.
        return new BitSetHolder((BitSet) ((BitSet) this.delegate).clone());
    }

    @Override
    public String[] getFeatures() {
        // The feature names are returned as the factory gives them, without the reflection
        // wrapping the other boundary methods use.
        return ((WebViewProviderFactoryBoundaryInterface) this.delegate).getSupportedFeatures();
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the throwable is rethrown unchanged. The declared
        // RuntimeException return only lets callers write throw sneakyThrow(th); the method never
        // returns normally.
        throw (T) thrown;
    }
}
