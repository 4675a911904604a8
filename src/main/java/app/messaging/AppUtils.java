/*
 * Collects static helpers plus an abstract base type. The helpers undo mirrored EXIF orientations
 * on bitmaps, compare and hash nested arrays, lists and maps by value, check a component graph for
 * duplicate providers and cycles, convert push messages between argument maps and Bundles, and
 * register the WebView message channels. None of the static helpers reads a field, so they can be
 * called in any order. deepEquals, deepHashCode, equalDoubles and equalFloats must stay in step:
 * values that deepEquals calls equal must get the same hash from deepHashCode. The instance side
 * keeps an int kind fixed at construction. It forwards success and error to whatever sink
 * getDelegate returns, and reads named fields such as sql, arguments and noResult through
 * getField.
 */
package app.messaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException;

import channel.MessageChannel;

import codec.DefaultCodec;

import collection.CompactEntryIterator;
import collection.CompactHashMap;

import components.ComponentDependency;
import components.ComponentSpec;
import components.CycleException;
import components.GraphNode;
import components.ProviderKey;
import components.QualifiedType;

import context.ContextElement;
import context.ContextKey;
import context.EmptyExecutionContext;
import context.ExecutionContext;

import core.ApiRegistrar;
import core.PushMessage;
import core.PushNotification;

import dispatch.Dispatching;

import errors.Failures;

import exceptions.Throwables;

import features.FeatureCheck;
import features.FeatureGroup;
import features.WebViewFeatures;

import functions.Fn0;
import functions.Fn1;
import functions.Fn2;

import intrinsics.CoroutineIntrinsics;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import jvm.ClassHandle;
import jvm.Equality;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import layout.AxisHelper;

import plugin.Codec;
import plugin.Messenger;

import recycler.ItemLayoutManager;

import results.ResultSink;

import scope.ScopedCoroutine;

import sql.SqlStatement;

import storage.StorageLockedException;

import text.StringParts;

import webview.ClientCertRequestHandler;
import webview.HttpAuthMessageHandler;
import webview.ProxyApi;
import webview.ViewMessageHandler;
import webview.ViewProxyApi;
import webview.WebViewMessageHandler;

/**
 * Subclasses supply the delegate sink, the keyed fields and the text coding. The kind value chosen
 * by a constructor decides whether toString prints an SQL statement (kind 14) or falls back to
 * Object.toString.
 */
public abstract class AppUtils implements ResultSink {
    public static Context appContext;
    public static Boolean enabledFlag;
    /**
     * Read only by toString, where 14 selects the SQL form; the layout-manager constructor always
     * stores 13.
     */
    public final int kind;

    /**
     * Stores kind 13 whatever layout manager is passed; the manager itself is not kept.
     */
    public AppUtils(ItemLayoutManager layoutManager) {
        this.kind = 13;
    }

    /**
     * Returns a bitmap with the mirrored EXIF orientations flipped and every other value passed
     * through unchanged. When a new bitmap is made, the input is recycled, so callers must use
     * only the return value afterwards. A null bitmap returns null before any orientation is
     * looked at.
     */
    public static Bitmap applyExifOrientation(Bitmap bitmap, int exifOrientation) {
        if (bitmap == null) {
            return null;
        }

        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_NORMAL:
            case ExifInterface.ORIENTATION_ROTATE_90:
            case ExifInterface.ORIENTATION_ROTATE_180:
            case ExifInterface.ORIENTATION_ROTATE_270:
                // Rotations are left as they are; only mirrored orientations are flipped.
                return bitmap;

            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                Matrix matrixFlipHorizontal = new Matrix();
                int widthFlipHorizontal = bitmap.getWidth();
                int heightFlipHorizontal = bitmap.getHeight();

                // A scale of -1 on x about the centre mirrors left to right within the same
                // bounds; for a 100x60 bitmap the pivot is (50, 30), so column 0 lands at x 100.
                matrixFlipHorizontal.setScale(-1, 1, widthFlipHorizontal / 2f, heightFlipHorizontal / 2f);

                Bitmap flippedBitmapHorizontal = Bitmap.createBitmap(bitmap, 0, 0, widthFlipHorizontal, heightFlipHorizontal, matrixFlipHorizontal, true);
                // createBitmap can hand back the source itself when nothing changes, so only a
                // distinct copy may recycle the input, or the returned bitmap would already be
                // recycled.
                if (flippedBitmapHorizontal != bitmap) {
                    bitmap.recycle();
                }
                return flippedBitmapHorizontal;

            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                Matrix matrixFlipVertical = new Matrix();
                int widthFlipVertical = bitmap.getWidth();
                int heightFlipVertical = bitmap.getHeight();

                // A scale of -1 on y about the centre flips top to bottom; for height 60 the pivot
                // row is 30, so row 0 lands at y 60.
                matrixFlipVertical.setScale(1, -1, widthFlipVertical / 2f, heightFlipVertical / 2f);

                Bitmap flippedBitmapVertical = Bitmap.createBitmap(bitmap, 0, 0, widthFlipVertical, heightFlipVertical, matrixFlipVertical, true);
                if (flippedBitmapVertical != bitmap) {
                    bitmap.recycle();
                }
                return flippedBitmapVertical;

            case ExifInterface.ORIENTATION_TRANSVERSE:
                Matrix matrixTransverse = new Matrix();
                int widthTransverse = bitmap.getWidth();
                int heightTransverse = bitmap.getHeight();

                // This uses the same left-to-right mirror as ORIENTATION_FLIP_HORIZONTAL, with no
                // rotation applied.
                matrixTransverse.setScale(-1, 1, widthTransverse / 2f, heightTransverse / 2f);

                Bitmap transversedBitmap = Bitmap.createBitmap(bitmap, 0, 0, widthTransverse, heightTransverse, matrixTransverse, true);
                if (transversedBitmap != bitmap) {
                    bitmap.recycle();
                }
                return transversedBitmap;

            case ExifInterface.ORIENTATION_TRANSPOSE:
                Matrix matrixTranspose = new Matrix();
                int widthTranspose = bitmap.getWidth();
                int heightTranspose = bitmap.getHeight();

                // This uses the same top-to-bottom mirror as ORIENTATION_FLIP_VERTICAL, again with
                // no rotation.
                matrixTranspose.setScale(1, -1, widthTranspose / 2f, heightTranspose / 2f);

                Bitmap transposedBitmap = Bitmap.createBitmap(bitmap, 0, 0, widthTranspose, heightTranspose, matrixTranspose, true);
                if (transposedBitmap != bitmap) {
                    bitmap.recycle();
                }
                return transposedBitmap;

            // Any value outside the cases above, including ORIENTATION_UNDEFINED, is logged and
            // the input bitmap is returned untouched.
            default:
                Log.e("ImageUtils", "Unknown EXIF orientation: " + exifOrientation);
                return bitmap;
        }
    }

    /**
     * Validates a half-open range against a size. For size 5, (0,5) and (2,2) pass, while (-1,3)
     * or (0,6) throw IndexOutOfBoundsException naming all three values.
     */
    public static void checkRangeIndexes(int fromIndex, int toIndex, int size) {
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        // The bounds are already checked, so only the order remains to test; a reversed pair such
        // as (4,2) reaches the call below with a message naming both indexes.
        if (fromIndex <= toIndex) {
            return;
        }
        Failures.raise(StringParts.join("fromIndex: ", fromIndex, " > toIndex: ", toIndex));
    }

    /**
     * Closes a resource at the end of a use block. With no pending cause, a close failure
     * propagates as it is, even a checked one, because it is rethrown without wrapping. With a
     * pending cause, the close failure is attached to that cause as suppressed and then swallowed,
     * so the original error is the one that surfaces. A null closeable is ignored.
     */
    public static final void closeFinally(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                if (cause == null) {
                    closeable.close();
                    return;
                }
                try {
                    closeable.close();
                    return;
                } catch (Throwable closeException) {
                    Throwables.addSuppressed(cause, closeException);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw only satisfies the compiler and passes the
            // caught throwable on unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs a reflective probe that must return a Boolean, and reports false instead of throwing
     * when a class or method is missing. A false result also logs errorMessage. Other exceptions
     * propagate to the caller, and so does the NullPointerException raised when a null return is
     * unboxed.
     */
    public static final boolean checkReflectionAvailable(String errorMessage, Fn0 block) {
        try {
            // Lets the checked exceptions below be caught; the block may throw them undeclared.
            if (false) {
                throw (ClassNotFoundException) null;
            }
            if (false) {
                throw (NoSuchMethodException) null;
            }
            boolean result = (Boolean) block.invoke();
            if(!result) {
                Log.e("ReflectionGuard", errorMessage);
            }
            return result;
        } catch (ClassNotFoundException e) {
            // The prefix tells the two missing-API cases apart in the log; both then fall through
            // to return false.
            Log.e("ReflectionGuard", "ClassNotFound: ".concat(errorMessage));
        } catch (NoSuchMethodException e) {
            Log.e("ReflectionGuard", "NoSuchMethod: ".concat(errorMessage));
        }
        return false;
    }

    /**
     * Decides whether a FileNotFoundException came from credential encrypted storage still being
     * locked. It returns a StorageLockedException wrapping the original only when two things hold:
     * the system property does not report that storage as available, and a probe file cannot be
     * created in userDataPath. Every other outcome returns the original exception.
     */
    public static final Exception diagnoseDirectBootException(String userDataPath,
                                                FileNotFoundException exception) {
        boolean isCredentialEncryptedStorageUnlocked = false;
        try {
            // SystemProperties is hidden, so it is reached by reflection. Any failure in this
            // block leaves the flag false, records the failure as suppressed, and goes on to the
            // file probe.
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class, String.class);

            // Get the user ID of the current process.
            int contextUserId = 0;
            Parcel p = Parcel.obtain();
            try {
                // The code takes the first int of the parceled UserHandle as the user id; for an
                // id of 10 it would read sys.user.10.ce_available. If parceling fails, the default
                // 0 is kept. The parcel goes back to the pool either way.
                android.os.Process.myUserHandle().writeToParcel(p, 0);
                p.setDataPosition(0);
                contextUserId = p.readInt();
            } catch (Throwable th) {
                Log.d("DirectBootExceptionUtil", "Error when reading current user id. Selected default user id `0`.");
                // no-op. The contextUserId is already set as 0.
            } finally {
                p.recycle();
            }

            // The property is read with "false" as its default, so an absent key counts as locked;
            // only the exact string "true" counts as unlocked.
            String userState = (String) getMethod.invoke(null, "sys.user." + contextUserId + ".ce_available", "false");
            isCredentialEncryptedStorageUnlocked = userState.equals("true");
        } catch (Throwable th) {
            // Whether credential encrypted storage is unlocked is unknown; keep the failure with the original exception.
            Throwables.addSuppressed(exception, th);
        }

        // If storage is unlocked, the missing file really is absent; without a path there is
        // nothing to probe. In both cases the original exception is returned.
        if (isCredentialEncryptedStorageUnlocked || userDataPath == null) {
            return exception;
        }

        // Test whether userDataPath is under credential encrypted storage
        // or device encrypted storage by accessing to the same device (sibling) directory.
        File testFileRef = new File(userDataPath, "siblingTestFile.txt");
        // Removing any leftover file first makes createNewFile test whether the directory is
        // writable, rather than find an existing file.
        if (testFileRef.exists()) {
            testFileRef.delete();
        }
        try {
            // Only an IOException marks storage as locked. A false return, meaning the file
            // already exists, falls through to the original exception, and the finally block
            // deletes the probe either way.
            testFileRef.createNewFile();
        } catch (IOException e) {
            return new StorageLockedException(exception);
        } finally {
            testFileRef.delete();
        }
        return exception;
    }

    /**
     * Creates a coroutine that runs block with receiver, intercepts it through the completion's
     * context, and resumes it with Unit to start it. If creating or starting fails synchronously,
     * completion is first resumed with a failed Result and the throwable is then rethrown. That
     * way both the completion and the caller see the error.
     */
    public static final void startCoroutine(Fn2 block, ScopedCoroutine receiver, ScopedCoroutine completion) {
        try {
            Continuation continuation = CoroutineIntrinsics.intercepted(
                    CoroutineIntrinsics.createCoroutineUnintercepted(
                        block,
                        receiver,
                        completion
                    )
            );
            Dispatching.resumeCancellableWith(Unit.INSTANCE, continuation);
            return;
        } catch (Throwable th) {
            // A Result is passed as its boxed value, so a Result.Failure wrapping the throwable
            // is a failed Result rather than a value.
            completion.resumeWith(new Result.Failure(th));
            throw th;
        }
    }

    /**
     * Maps a primitive class to its wrapper, e.g. int.class to Integer.class and void.class to
     * Void.class. Reference classes, and any primitive name not listed, come back unchanged.
     */
    public static final Class toBoxedClass(ClassHandle classReference) {
        Class jClass = classReference.javaClass;
        if(jClass.isPrimitive()) {
            switch(jClass.getName()) {
                case "boolean":
                    return Boolean.class;
                case "char":
                    return Character.class;
                case "byte":
                    return Byte.class;
                case "short":
                    return Short.class;
                case "int":
                    return Integer.class;
                case "float":
                    return Float.class;
                case "long":
                    return Long.class;
                case "double":
                    return Double.class;
                case "void":
                    return Void.class;
                default:
                    return jClass;
            }
        } else {
            return jClass;
        }
    }

    /**
     * The two accepted orientations, 0 and 1, build the same AxisHelper type around the layout
     * manager. Any other value goes to the error call and then returns null, so callers must pass
     * 0 or 1.
     */
    public static AppUtils forOrientation(ItemLayoutManager layoutManager, int orientation) {
        switch(orientation) {
          default:
            Failures.raise("invalid orientation");
            return null;
          case 0:
            return new AxisHelper(layoutManager);
          case 1:
            return new AxisHelper(layoutManager);
        }
    }

    /**
     * Obtains the WebView provider factory from the installed WebView package by reflection. From
     * API 28 the platform exposes the WebView class loader directly; earlier versions call the
     * private static WebView.getFactory() and use the class loader of its result. Reflection
     * failures on that older path become a RuntimeException, while failures loading or calling the
     * glue class surface as the declared checked exceptions.
     */
    public static InvocationHandler loadProviderFactory() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        ClassLoader supportLibClassLoader = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            supportLibClassLoader = WebView.getWebViewClassLoader();
        } else {
            Object webViewFactory = null;
            try {
                Method getFactoryMethod = WebView.class.getDeclaredMethod("getFactory");
                getFactoryMethod.setAccessible(true);
                webViewFactory = getFactoryMethod.invoke(null);
            } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
                throw new RuntimeException(e);
            }
            supportLibClassLoader = webViewFactory.getClass().getClassLoader();
        }

        // Using supportLibClassLoader, load and invoke
        //   SupportLibReflectionUtil.createWebViewProviderFactory()
        Class<?> supportLibReflectionUtil = Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, supportLibClassLoader);
        // The glue class was loaded with initialize set to false, so its static initializer runs
        // only at the invocation below.
        Method createWebViewProviderFactoryMethod = supportLibReflectionUtil.getDeclaredMethod("createWebViewProviderFactory");

        // The method is static, hence the null receiver; if the result is not an
        // InvocationHandler, the cast throws ClassCastException.
        return (InvocationHandler) createWebViewProviderFactoryMethod.invoke(null);
    }

    /**
     * Compares values by content. Same-typed primitive arrays are compared element by element,
     * Object arrays and Lists recursively in order, Maps by key search, and boxed Double or Float
     * by the rules of equalDoubles and equalFloats. Arrays with different element types, such as
     * int[] against long[], fall to the final equals and so are equal only if they are the same
     * object. Two nulls are equal through the first check, while one null alone is unequal.
     */
    public static boolean deepEquals(Object a, Object b) {
        if(a == b) {
            return true;
        } else if(a != null && b != null) {
            if(a instanceof byte[] && b instanceof byte[]) {
                return Arrays.equals((byte[])a, (byte[])b);
            } else if(a instanceof int[] && b instanceof int[]) {
                return Arrays.equals((int[])a, (int[])b);
            } else if(a instanceof long[] && b instanceof long[]) {
                return Arrays.equals((long[])a, (long[])b);
            } else if(a instanceof double[] && b instanceof double[]) {
                // Elements are compared through equalDoubles, so {0.0} equals {-0.0} and {NaN}
                // equals {NaN}.
                if(((double[])a).length != ((double[])b).length) {
                    return false;
                } else {
                    int i = 0;
                    for (int len = ((double[])a).length; i < len; ++i) {
                        if(!equalDoubles(((double[])a)[i], ((double[])b)[i])) {
                            return false;
                        }
                    }

                    return true;
                }
            } else if(a instanceof float[] && b instanceof float[]) {
                // Elements are compared through equalFloats, so positive and negative zero match,
                // and NaN matches NaN.
                if(((float[])a).length != ((float[])b).length) {
                    return false;
                } else {
                    int i = 0;
                    for (int len = ((float[])a).length; i < len; ++i) {
                        if(!equalFloats(((float[])a)[i], ((float[])b)[i])) {
                            return false;
                        }
                    }

                    return true;
                }
            } else if(a instanceof Object[] && b instanceof Object[]) {
                if(((Object[])a).length != ((Object[])b).length) {
                    return false;
                } else {
                    int i = 0;
                    for (int len = ((Object[])a).length; i < len; ++i) {
                        if(!deepEquals(((Object[])a)[i], ((Object[])b)[i])) {
                            return false;
                        }
                    }

                    return true;
                }
            } else if(a instanceof List && b instanceof List) {
                // Sizes are checked first, so the lockstep loop ends with both iterators used up;
                // nested lists recurse, so [1,[2,3]] equals [1,[2,3]].
                if(((List)a).size() != ((List)b).size()) {
                    return false;
                } else {
                    Iterator aIter = ((List)a).iterator();
                    Iterator bIter = ((List)b).iterator();

                    while (aIter.hasNext() && bIter.hasNext()) {
                        if(!deepEquals(aIter.next(), bIter.next())) {
                            return false;
                        }
                    }

                    return true;
                }
            } else if(a instanceof Map && b instanceof Map) {
                // Keys are matched by deepEquals in a linear scan of b rather than with b.get.
                // This lets array keys with equal contents match even though their own hashCode
                // differs, at a cost of up to n*n comparisons for n entries.
                if(((Map)a).size() != ((Map)b).size()) {
                    return false;
                } else {
                    Iterator aEntries = ((Map)a).entrySet().iterator();

                    while (aEntries.hasNext()) {
                        Map.Entry aEntry = (Map.Entry)aEntries.next();
                        Object toMatch = aEntry.getKey();
                        boolean matched = false;
                        Iterator bEntries = ((Map)b).entrySet().iterator();

                        while (bEntries.hasNext()) {
                            Map.Entry bEntry = (Map.Entry)bEntries.next();
                            // The first key in b that deep-equals the a key decides the outcome.
                            // Its value comparison sets matched; if no key matches, matched stays
                            // false and the method returns false.
                            if(deepEquals(toMatch, bEntry.getKey())) {
                                matched = deepEquals(aEntry.getValue(), bEntry.getValue());
                                break;
                            }
                        }

                        if(!matched) {
                            return false;
                        }
                    }

                    return true;
                }
            } else if(a instanceof Double && b instanceof Double) {
                return equalDoubles(((Number)a).doubleValue(), ((Number)b).doubleValue());
            } else if(a instanceof Float && b instanceof Float) {
                return equalFloats(((Number)a).floatValue(), ((Number)b).floatValue());
            } else {
                return a.equals(b);
            }
        } else {
            return false;
        }
    }

    /**
     * Produces a hash that agrees with deepEquals. Arrays and Lists fold with multiplier 31 from a
     * start of 1; e.g. Object[]{1, 2} gives 1*31+1 = 32, then 32*31+2 = 994, the same as a List
     * holding 1 and 2.
     */
    public static int deepHashCode(Object a) {
        int result;
        if(a == null) {
            result = 0;
        } else if(a instanceof byte[]) {
            result = Arrays.hashCode((byte[])a);
        } else if(a instanceof int[]) {
            result = Arrays.hashCode((int[])a);
        } else if(a instanceof long[]) {
            result = Arrays.hashCode((long[])a);
        } else if(a instanceof double[]) {
            result = 1;
            double[] values = (double[])a;

            for (int i = 0, len = values.length; i < len; ++i) {
                double value = values[i];
                // value != 0.0 ? value : 0.0 turns -0.0 into 0.0, because -0.0 != 0.0 is false.
                // Both zeros therefore hash alike, matching equalDoubles, and Double.hashCode
                // already gives every NaN the same hash.
                result = result * 31 + Double.valueOf(value != 0.0D?value:0.0D).hashCode();
            }
        } else if(a instanceof float[]) {
            result = 1;
            float[] values = (float[])a;

            for (int i = 0, len = values.length; i < len; ++i) {
                float value = values[i];
                // The same zero normalization as for doubles, applied to floats.
                result = result * 31 + Float.valueOf(value != 0.0F?value:0.0F).hashCode();
            }
        } else if(a instanceof Object[]) {
            Object[] items = (Object[])a;
            result = 1;

            for (int i = 0, len = items.length; i < len; ++i) {
                Object it = items[i];
                result = result * 31 + deepHashCode(it);
            }
        } else if(a instanceof List) {
            Iterator items = ((List)a).iterator();
            result = 1;

            while (items.hasNext()) {
                Object item = items.next();
                result = result * 31 + deepHashCode(item);
            }
        } else if(a instanceof Map) {
            Iterator entries = ((Map)a).entrySet().iterator();
            result = 0;

            while (entries.hasNext()) {
                Map.Entry entry = (Map.Entry)entries.next();
                // This evaluates as (hash(key) * 31) ^ hash(value), since * binds tighter than ^.
                // Summing the entries makes the result independent of iteration order, so maps
                // holding equal entries in a different order hash alike.
                result += deepHashCode(entry.getKey()) * 31 ^ deepHashCode(entry.getValue());
            }
        } else if(a instanceof Double) {
            double value = ((Number)a).doubleValue();
            result = Double.valueOf(value != 0.0D?value:0.0D).hashCode();
        } else if(a instanceof Float) {
            float value = ((Number)a).floatValue();
            result = Float.valueOf(value != 0.0F?value:0.0F).hashCode();
        } else {
            result = a.hashCode();
        }

        return result;
    }

    /**
     * True when both values are zero of either sign, equal otherwise, or both NaN. For (-0.0, 0.0)
     * the ternaries give 0.0 == 0.0, which is true; for (NaN, NaN) the == test is false, so the
     * isNaN clause decides.
     */
    public static boolean equalDoubles(double a, double b) {
        return (a != 0.0D?a:0.0D) == (b != 0.0D?b:0.0D) || Double.isNaN(a) && Double.isNaN(b);
    }

    /**
     * Applies the same rules as equalDoubles to float values.
     */
    public static boolean equalFloats(float a, float b) {
        return (a != 0.0F?a:0.0F) == (b != 0.0F?b:0.0F) || Float.isNaN(a) && Float.isNaN(b);
    }

    /**
     * Returns a HashMap initial capacity that holds expectedSize entries under the default 0.75
     * load factor. Below 3 it adds one, so 2 gives 3. Otherwise it returns size/0.75+1 truncated,
     * so 12 gives 17. From 2^30 upward it returns Integer.MAX_VALUE, and a negative size comes
     * back unchanged.
     */
    public static int hashMapCapacity(int expectedSize) {
        if(expectedSize < 0) {
            return expectedSize;
        }
        if(expectedSize < 3) {
            return expectedSize + 1;
        } else {
            return expectedSize < 1073741824?(int)((float)expectedSize / 0.75F + 1.0F):Integer.MAX_VALUE;
        }
    }

    /**
     * Finds every FeatureCheck whose name equals feature and returns true if any of them is
     * supported by the framework or by the installed WebView. Several checks may share one name,
     * so all of them are tried. A name with no checks goes to Failures.raise and yields false if
     * that call returns.
     */
    public static boolean isFeatureEnabled(final String feature) {
        FeatureGroup checker = WebViewFeatures.BASE;
        Collection allChecks = Collections.unmodifiableSet(FeatureCheck.ALL);

        HashSet potential = new HashSet();
        for (FeatureCheck candidate : (Collection<FeatureCheck>) allChecks) {
            if(candidate.name.equals(feature)) {
                potential.add(candidate);
            }
        }

        if(!potential.isEmpty()) {
            for (FeatureCheck candidate : (HashSet<FeatureCheck>) potential) {
                if(candidate.isSupportedByFramework() || candidate.isSupportedByWebView()) {
                    return true;
                }
            }

            return false;
        } else {
            Failures.raise("Unknown feature ".concat(feature));
            return false;
        }
    }

    /**
     * Checks that the components form an acyclic dependency graph. A duplicate single-instance
     * provider goes to Failures.raiseFor. A cycle throws CycleException. The method returns
     * normally only when the topological pass removes as many nodes as there are components.
     */
    public static void resolveDependencies(ArrayList components) {
        // Maps each provided interface, split by the provider's type flag, to the set of graph
        // nodes providing it. One node is made per component and shared across all the interfaces
        // it provides.
        HashMap providersByKey = new HashMap(components.size());
        int componentCount = components.size();
        int resolvedCount = 0;
        int index = 0;

        while (index < componentCount) {
            Object item = components.get(index);
            index++;
            ComponentSpec component = (ComponentSpec) item;
            GraphNode node = new GraphNode(component);

            for (QualifiedType providedInterface : (Set<QualifiedType>) component.providedInterfaces) {
                // A type-0 provider keys with false and any other type with true, so type-0 and
                // other providers never share a set.
                boolean singleProvider = component.type == 0;
                ProviderKey providerKey = new ProviderKey(providedInterface, !singleProvider);
                if(!providersByKey.containsKey(providerKey)) {
                    providersByKey.put(providerKey, new HashSet());
                }

                Set interfaceDependencyProviders = (Set)providersByKey.get(providerKey);
                // Only false-keyed sets are limited to one provider: a second type-0 provider of
                // the same interface goes to Failures.raiseFor, and the method returns without
                // checking for cycles. True-keyed sets accept any number of providers.
                if(!interfaceDependencyProviders.isEmpty() && singleProvider) {
                    Failures.raiseFor("Multiple components provide ", providedInterface, ".");
                    return;
                }

                interfaceDependencyProviders.add(node);
            }
        }

        Iterator providerSets = providersByKey.values().iterator();

        // Links each provider to the providers of its dependencies that have injection 0,
        // recording the edge in both directions. Dependencies with any other injection value add
        // no edge and so impose no order.
        while (providerSets.hasNext()) {
            for (GraphNode componentNode : (Set<GraphNode>) providerSets.next()) {
                for (ComponentDependency dependency : (Set<ComponentDependency>) componentNode.component.dependencies) {
                    if(dependency.injection == 0) {
                        // A dependency of kind 2 looks up the true-keyed set and any other kind
                        // the false-keyed one. An interface that no component provides is skipped,
                        // not reported.
                        Set interfaceDependencyProviders = (Set)providersByKey.get(new ProviderKey(dependency.target, dependency.kind == 2));
                        if(interfaceDependencyProviders == null) {
                            continue;
                        }

                        for (GraphNode dependencyProvider : (Set<GraphNode>) interfaceDependencyProviders) {
                            componentNode.dependencies.add(dependencyProvider);
                            dependencyProvider.dependents.add(componentNode);
                        }
                    }
                }
            }
        }

        // Nodes are gathered into a set because a component with several interfaces sits in
        // several provider sets but must be counted once.
        HashSet componentNodes = new HashSet();
        for (Set providers : (Collection<Set>) providersByKey.values()) {
            componentNodes.addAll(providers);
        }

        // Nodes that nothing depends on seed the removal pass.
        HashSet roots = new HashSet();
        for (GraphNode componentNode : (HashSet<GraphNode>) componentNodes) {
            if(componentNode.dependents.isEmpty()) {
                roots.add(componentNode);
            }
        }

        // Each removed node drops itself from its dependencies' dependent sets, and a dependency
        // left with no dependents becomes a root. For A depending on B: roots start as {A};
        // removing A makes the count 1 and empties B's dependents, so B joins the roots; removing
        // B makes the count 2.
        while (!roots.isEmpty()) {
            GraphNode componentNode = (GraphNode)roots.iterator().next();
            roots.remove(componentNode);
            ++resolvedCount;

            for (GraphNode dependencyNode : (HashSet<GraphNode>) componentNode.dependencies) {
                dependencyNode.dependents.remove(componentNode);
                if(dependencyNode.dependents.isEmpty()) {
                    roots.add(dependencyNode);
                }
            }
        }

        // The count covers graph nodes only, so it reaches components.size() only when every
        // component became a node and was removed.
        if(resolvedCount == components.size()) {
            return;
        }

        // Nodes that still have both dependents and dependencies are listed in the exception
        // message; nodes left with only one side are not.
        ArrayList cycleComponents = new ArrayList();
        for (GraphNode componentNode : (HashSet<GraphNode>) componentNodes) {
            if(!componentNode.dependents.isEmpty() && !componentNode.dependencies.isEmpty()) {
                cycleComponents.add(componentNode.component);
            }
        }

        throw new CycleException("Dependency cycle detected: " + Arrays.toString(cycleComponents.toArray()));
    }

    /**
     * Removes the element from a one-element context: a matching key yields
     * EmptyExecutionContext.INSTANCE, and any other key leaves the element as the whole context.
     */
    public static ExecutionContext selectByKey(ContextElement element, ContextKey key) {
        return Equality.areEqual(element.getKey(), key) ? EmptyExecutionContext.INSTANCE : element;
    }

    /**
     * Returns element only when its key equals key under Equality.areEqual, and null otherwise.
     */
    public static ContextElement matchOrNull(ContextElement element, ContextKey key) {
        if (Equality.areEqual(element.getKey(), key)) {
            return element;
        }
        return null;
    }

    /**
     * Builds an outgoing PushMessage from call arguments. The "message" map and its "to" entry are
     * required: a missing one throws NullPointerException, and an empty "to" goes to the error
     * call and returns null. The optional collapseKey, messageId, messageType, ttl and data
     * entries become Bundle extras when present.
     */
    public static PushMessage buildRemoteMessage(Map arguments) {
        Object message = arguments.get("message");
        Objects.requireNonNull(message);
        Map messageParameters = (Map) message;
        Object toValue = messageParameters.get("to");
        Objects.requireNonNull(toValue);
        String to = (String) toValue;
        Bundle bundle = new Bundle();
        CompactHashMap dataBundle = new CompactHashMap(0);
        if(!TextUtils.isEmpty(to)) {
            bundle.putString("google.to", to);
            String collapseKey = (String) messageParameters.get("collapseKey");
            String messageId = (String) messageParameters.get("messageId");
            String messageType = (String) messageParameters.get("messageType");
            Integer ttl = (Integer) messageParameters.get("ttl");
            Map data = (Map) messageParameters.get("data");
            if(collapseKey != null) {
                bundle.putString("collapse_key", collapseKey);
            }

            if(messageType != null) {
                bundle.putString("message_type", messageType);
            }

            if(messageId != null) {
                bundle.putString("google.message_id", messageId);
            }

            if(ttl != null) {
                // ttl is stored as a string extra, so 3600 becomes "3600"; messageToMap parses it
                // back to an int.
                bundle.putString("google.ttl", String.valueOf(ttl.intValue()));
            }

            // Every data key and value must be a String, because the copy loop below casts both
            // and throws ClassCastException on any other type.
            if(data != null) {
                dataBundle.clear();
                dataBundle.putAll(data);
            }

            Bundle mergedBundle = new Bundle();
            Iterator iterator = dataBundle.entrySet().iterator();

            while (true) {
                // The entry iterator is itself the current entry.
                CompactEntryIterator entries = (CompactEntryIterator) iterator;
                if(!entries.hasNext()) {
                    break;
                }
                entries.next();
                Map.Entry entry = entries;
                mergedBundle.putString((String)entry.getKey(), (String)entry.getValue());
            }

            // Header extras are added after the data entries, so a data key that shares an extra's
            // name, such as collapse_key, is overwritten by the extra.
            mergedBundle.putAll(bundle);
            bundle.remove("from");
            return new PushMessage(mergedBundle);
        } else {
            Failures.raise("Invalid to: ".concat(to));
            return null;
        }
    }

    /**
     * Converts a received PushMessage into the map shape returned to the caller. Header fields
     * appear only when present, while data, ttl and sentTime are always set, with ttl and sentTime
     * defaulting to 0. A notification, if there is one, becomes a nested map whose android submap
     * is always present, even when empty.
     */
    public static HashMap messageToMap(PushMessage message) {
        HashMap output = new HashMap();
        HashMap remoteData = new HashMap();
        if(message.bundle.getString("collapse_key") != null) {
            output.put("collapseKey", message.bundle.getString("collapse_key"));
        }

        if(message.bundle.getString("from") != null) {
            output.put("from", message.bundle.getString("from"));
        }

        if(message.bundle.getString("google.to") != null) {
            output.put("to", message.bundle.getString("google.to"));
        }

        if(message.getMessageId() != null) {
            output.put("messageId", message.getMessageId());
        }

        if(message.bundle.getString("message_type") != null) {
            output.put("messageType", message.bundle.getString("message_type"));
        }

        // Data entries are copied into a new HashMap, so the output holds its own map rather than
        // the message's.
        if(!message.getData().isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) message.getData().entrySet()) {
                remoteData.put((String) entry.getKey(), entry.getValue());
            }
        }

        output.put("data", remoteData);
        Object ttlExtra = message.bundle.get("google.ttl");
        int ttl;
        // The TTL may arrive as an Integer or as a numeric String: "3600" parses to 3600, while
        // "abc" logs a warning and gives 0. An absent value or any other type also gives 0.
        if(ttlExtra instanceof Integer) {
            ttl = (Integer)ttlExtra;
        } else {
            if(ttlExtra instanceof String) {
                try {
                    ttl = Integer.parseInt((String)ttlExtra);
                } catch (NumberFormatException e) {
                    Log.w("FirebaseMessaging", "Invalid TTL: " + ttlExtra);
                    ttl = 0;
                }
            } else {
                ttl = 0;
            }
        }

        output.put("ttl", Integer.valueOf(ttl));
        Object timeExtra = message.bundle.get("google.sent_time");
        long sentTime;
        // The same conversion as for the TTL, but parsed as a long; an absent, unparsable or
        // differently typed value gives 0.
        if(timeExtra instanceof Long) {
            sentTime = (Long)timeExtra;
        } else {
            if(timeExtra instanceof String) {
                try {
                    sentTime = Long.parseLong((String)timeExtra);
                } catch (NumberFormatException e) {
                    Log.w("FirebaseMessaging", "Invalid sent time: " + timeExtra);
                    sentTime = 0L;
                }
            } else {
                sentTime = 0L;
            }
        }

        output.put("sentTime", Long.valueOf(sentTime));
        if(message.getNotification() != null) {
            HashMap notification = new HashMap();
            HashMap android = new HashMap();
            PushNotification messageNotification = message.getNotification();
            String title = messageNotification.title;
            String titleLocKey = messageNotification.titleLocKey;
            String[] titleLocArgs = messageNotification.titleLocArgs;
            String body = messageNotification.body;
            String bodyLocKey = messageNotification.bodyLocKey;
            String[] bodyLocArgs = messageNotification.bodyLocArgs;
            String androidIcon = messageNotification.icon;
            String imageUrlString = messageNotification.imageUrl;
            // The image URL is parsed into a Uri here and written back through toString further
            // down.
            Uri imageUrl = imageUrlString != null?Uri.parse(imageUrlString) : null;
            String sound = messageNotification.sound;
            String tag = messageNotification.tag;
            String color = messageNotification.color;
            String clickAction = messageNotification.clickAction;
            String channelId = messageNotification.channelId;
            Uri link = messageNotification.link;
            String ticker = messageNotification.ticker;
            Integer notificationPriority = messageNotification.priority;
            Integer visibility = messageNotification.visibility;
            Integer count = messageNotification.count;
            if(title != null) {
                notification.put("title", title);
            }

            if(titleLocKey != null) {
                notification.put("titleLocKey", titleLocKey);
            }

            if(titleLocArgs != null) {
                // Arrays.asList wraps the array as a fixed-size list backed by it.
                notification.put("titleLocArgs", Arrays.asList(titleLocArgs));
            }

            if(body != null) {
                notification.put("body", body);
            }

            if(bodyLocKey != null) {
                notification.put("bodyLocKey", bodyLocKey);
            }

            if(bodyLocArgs != null) {
                notification.put("bodyLocArgs", Arrays.asList(bodyLocArgs));
            }

            // From here on, fields go under the android key rather than at the top level of the
            // notification map.
            if(channelId != null) {
                android.put("channelId", channelId);
            }

            if(clickAction != null) {
                android.put("clickAction", clickAction);
            }

            if(color != null) {
                android.put("color", color);
            }

            if(androidIcon != null) {
                android.put("smallIcon", androidIcon);
            }

            if(imageUrl != null) {
                android.put("imageUrl", imageUrl.toString());
            }

            if(link != null) {
                android.put("link", link.toString());
            }

            if(count != null) {
                android.put("count", count);
            }

            if(notificationPriority != null) {
                android.put("priority", notificationPriority);
            }

            if(sound != null) {
                android.put("sound", sound);
            }

            if(ticker != null) {
                android.put("ticker", ticker);
            }

            if(visibility != null) {
                android.put("visibility", visibility);
            }

            if(tag != null) {
                android.put("tag", tag);
            }

            notification.put("android", android);
            output.put("notification", notification);
        }
        return output;
    }

    /**
     * Registers the cancel, ignore and proceed channels for client certificate requests, each with
     * a ClientCertRequestHandler taking index 0, 1 or 2. When api is null, every handler is set to
     * null instead. The codec comes from the api's registrar when there is one, else from a new
     * DefaultCodec(1).
     */
    public static void setUpClientCertRequestChannel(Messenger binaryMessenger, ProxyApi api) {
        ApiRegistrar registrar;
        Codec codec;
        if (api != null && (registrar = api.registrar) != null) {
            codec = registrar.getCodec();
        } else {
            codec = new DefaultCodec(1);
        }
        // The other side addresses each channel by this exact name string, so renaming it breaks
        // the pairing.
        MessageChannel cancelChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.cancel", codec, 25);
        if (api != null) {
            cancelChannel.setMessageHandler(new ClientCertRequestHandler(api, 0));
        } else {
            cancelChannel.setMessageHandler(null);
        }
        MessageChannel ignoreChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.ignore", codec, 25);
        if (api != null) {
            ignoreChannel.setMessageHandler(new ClientCertRequestHandler(api, 1));
        } else {
            ignoreChannel.setMessageHandler(null);
        }
        MessageChannel proceedChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.proceed", codec, 25);
        if (api != null) {
            proceedChannel.setMessageHandler(new ClientCertRequestHandler(api, 2));
            return;
        }
        proceedChannel.setMessageHandler(null);
    }

    /**
     * Follows the same pattern for seven View calls, with handler indexes 0 to 6 in registration
     * order; a null api clears all seven handlers.
     */
    public static void setUpViewChannel(Messenger binaryMessenger, ViewProxyApi api) {
        ApiRegistrar registrar;
        Codec codec;
        if (api != null && (registrar = api.registrar) != null) {
            codec = registrar.getCodec();
        } else {
            codec = new DefaultCodec(1);
        }
        MessageChannel scrollToChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.scrollTo", codec, 25);
        if (api != null) {
            scrollToChannel.setMessageHandler(new ViewMessageHandler(api, 0));
        } else {
            scrollToChannel.setMessageHandler(null);
        }
        MessageChannel scrollByChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.scrollBy", codec, 25);
        if (api != null) {
            scrollByChannel.setMessageHandler(new ViewMessageHandler(api, 1));
        } else {
            scrollByChannel.setMessageHandler(null);
        }
        MessageChannel getScrollPositionChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.getScrollPosition", codec, 25);
        if (api != null) {
            getScrollPositionChannel.setMessageHandler(new ViewMessageHandler(api, 2));
        } else {
            getScrollPositionChannel.setMessageHandler(null);
        }
        MessageChannel verticalScrollBarChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.setVerticalScrollBarEnabled", codec,
                25);
        if (api != null) {
            verticalScrollBarChannel.setMessageHandler(new ViewMessageHandler(api, 3));
        } else {
            verticalScrollBarChannel.setMessageHandler(null);
        }
        MessageChannel horizontalScrollBarChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.setHorizontalScrollBarEnabled", codec,
                25);
        if (api != null) {
            horizontalScrollBarChannel.setMessageHandler(new ViewMessageHandler(api, 4));
        } else {
            horizontalScrollBarChannel.setMessageHandler(null);
        }
        MessageChannel overScrollModeChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.setOverScrollMode", codec, 25);
        if (api != null) {
            overScrollModeChannel.setMessageHandler(new ViewMessageHandler(api, 5));
        } else {
            overScrollModeChannel.setMessageHandler(null);
        }
        MessageChannel insetListenerChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.View.setInsetListenerToSetInsetsToZero",
                codec, 25);
        if (api != null) {
            insetListenerChannel.setMessageHandler(new ViewMessageHandler(api, 6));
            return;
        }
        insetListenerChannel.setMessageHandler(null);
    }

    /**
     * Follows the same pattern for the three HttpAuthHandler calls, with indexes 0 to 2; a null
     * api clears all three handlers.
     */
    public static void setUpHttpAuthHandlerChannel(Messenger binaryMessenger, ProxyApi api) {
        ApiRegistrar registrar;
        Codec codec;
        if (api != null && (registrar = api.registrar) != null) {
            codec = registrar.getCodec();
        } else {
            codec = new DefaultCodec(1);
        }
        MessageChannel useCredentialsChannel = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.useHttpAuthUsernamePassword", codec, 25);
        if (api != null) {
            useCredentialsChannel.setMessageHandler(new HttpAuthMessageHandler(api, 0));
        } else {
            useCredentialsChannel.setMessageHandler(null);
        }
        MessageChannel cancelChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.cancel", codec, 25);
        if (api != null) {
            cancelChannel.setMessageHandler(new HttpAuthMessageHandler(api, 1));
        } else {
            cancelChannel.setMessageHandler(null);
        }
        MessageChannel proceedChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.HttpAuthHandler.proceed", codec, 25);
        if (api != null) {
            proceedChannel.setMessageHandler(new HttpAuthMessageHandler(api, 2));
            return;
        }
        proceedChannel.setMessageHandler(null);
    }

    /**
     * Follows the same pattern for 23 WebView calls, each with a distinct handler index from 0 to
     * 22. The indexes do not follow registration order (settings is 2, goForward 11,
     * setDownloadListener 1), so each index belongs to its channel name rather than its position;
     * keep each pairing when adding or moving a channel.
     */
    public static void setUpWebViewChannel(Messenger binaryMessenger, ProxyApi api) {
        ApiRegistrar registrar;
        Codec codec;
        if (api != null && (registrar = api.registrar) != null) {
            codec = registrar.getCodec();
        } else {
            codec = new DefaultCodec(1);
        }
        MessageChannel defaultConstructorChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebView.pigeon_defaultConstructor", codec,
                25);
        if (api != null) {
            defaultConstructorChannel.setMessageHandler(new WebViewMessageHandler(api, 0));
        } else {
            defaultConstructorChannel.setMessageHandler(null);
        }
        MessageChannel settingsChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebView.settings", codec, 25);
        if (api != null) {
            settingsChannel.setMessageHandler(new WebViewMessageHandler(api, 2));
        } else {
            settingsChannel.setMessageHandler(null);
        }
        MessageChannel loadDataChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebView.loadData", codec, 25);
        if (api != null) {
            loadDataChannel.setMessageHandler(new WebViewMessageHandler(api, 6));
        } else {
            loadDataChannel.setMessageHandler(null);
        }
        MessageChannel loadDataWithBaseUrlChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebView.loadDataWithBaseUrl", codec, 25);
        if (api != null) {
            loadDataWithBaseUrlChannel.setMessageHandler(new WebViewMessageHandler(api, 7));
        } else {
            loadDataWithBaseUrlChannel.setMessageHandler(null);
        }
        MessageChannel loadUrlChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebView.loadUrl", codec, 25);
        if (api != null) {
            loadUrlChannel.setMessageHandler(new WebViewMessageHandler(api, 8));
        } else {
            loadUrlChannel.setMessageHandler(null);
        }
        MessageChannel postUrlChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebView.postUrl", codec, 25);
        if (api != null) {
            postUrlChannel.setMessageHandler(new WebViewMessageHandler(api, 9));
        } else {
            postUrlChannel.setMessageHandler(null);
        }
        MessageChannel getUrlChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebView.getUrl", codec, 25);
        if (api != null) {
            getUrlChannel.setMessageHandler(new WebViewMessageHandler(api, 10));
        } else {
            getUrlChannel.setMessageHandler(null);
        }
        MessageChannel canGoBackChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebView.canGoBack", codec, 25);
        if (api != null) {
            canGoBackChannel.setMessageHandler(new WebViewMessageHandler(api, 12));
        } else {
            canGoBackChannel.setMessageHandler(null);
        }
        MessageChannel canGoForwardChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebView.canGoForward", codec, 25);
        if (api != null) {
            canGoForwardChannel.setMessageHandler(new WebViewMessageHandler(api, 13));
        } else {
            canGoForwardChannel.setMessageHandler(null);
        }
        MessageChannel goBackChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebView.goBack", codec, 25);
        if (api != null) {
            goBackChannel.setMessageHandler(new WebViewMessageHandler(api, 14));
        } else {
            goBackChannel.setMessageHandler(null);
        }
        MessageChannel goForwardChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebView.goForward", codec, 25);
        if (api != null) {
            // goForward takes 11 even though it is registered after goBack, which takes 14.
            goForwardChannel.setMessageHandler(new WebViewMessageHandler(api, 11));
        } else {
            goForwardChannel.setMessageHandler(null);
        }
        MessageChannel reloadChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebView.reload", codec, 25);
        if (api != null) {
            reloadChannel.setMessageHandler(new WebViewMessageHandler(api, 15));
        } else {
            reloadChannel.setMessageHandler(null);
        }
        MessageChannel clearCacheChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebView.clearCache", codec, 25);
        if (api != null) {
            clearCacheChannel.setMessageHandler(new WebViewMessageHandler(api, 16));
        } else {
            clearCacheChannel.setMessageHandler(null);
        }
        MessageChannel evaluateJavascriptChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebView.evaluateJavascript", codec, 25);
        if (api != null) {
            evaluateJavascriptChannel.setMessageHandler(new WebViewMessageHandler(api, 17));
        } else {
            evaluateJavascriptChannel.setMessageHandler(null);
        }
        MessageChannel getTitleChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebView.getTitle", codec, 25);
        if (api != null) {
            getTitleChannel.setMessageHandler(new WebViewMessageHandler(api, 18));
        } else {
            getTitleChannel.setMessageHandler(null);
        }
        MessageChannel debuggingChannel = new MessageChannel(binaryMessenger,
                "dev.flutter.pigeon.webview_flutter_android.WebView.setWebContentsDebuggingEnabled", codec, 25);
        if (api != null) {
            debuggingChannel.setMessageHandler(new WebViewMessageHandler(api, 19));
        } else {
            debuggingChannel.setMessageHandler(null);
        }
        MessageChannel webViewClientChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebView.setWebViewClient", codec, 25);
        if (api != null) {
            webViewClientChannel.setMessageHandler(new WebViewMessageHandler(api, 20));
        } else {
            webViewClientChannel.setMessageHandler(null);
        }
        MessageChannel addJavaScriptChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebView.addJavaScriptChannel", codec, 25);
        if (api != null) {
            addJavaScriptChannel.setMessageHandler(new WebViewMessageHandler(api, 21));
        } else {
            addJavaScriptChannel.setMessageHandler(null);
        }
        MessageChannel removeJavaScriptChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebView.removeJavaScriptChannel", codec,
                25);
        if (api != null) {
            removeJavaScriptChannel.setMessageHandler(new WebViewMessageHandler(api, 22));
        } else {
            removeJavaScriptChannel.setMessageHandler(null);
        }
        MessageChannel downloadListenerChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebView.setDownloadListener", codec, 25);
        if (api != null) {
            downloadListenerChannel.setMessageHandler(new WebViewMessageHandler(api, 1));
        } else {
            downloadListenerChannel.setMessageHandler(null);
        }
        MessageChannel webChromeClientChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebView.setWebChromeClient", codec, 25);
        if (api != null) {
            webChromeClientChannel.setMessageHandler(new WebViewMessageHandler(api, 3));
        } else {
            webChromeClientChannel.setMessageHandler(null);
        }
        MessageChannel backgroundColorChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebView.setBackgroundColor", codec, 25);
        if (api != null) {
            backgroundColorChannel.setMessageHandler(new WebViewMessageHandler(api, 4));
        } else {
            backgroundColorChannel.setMessageHandler(null);
        }
        MessageChannel destroyChannel = new MessageChannel(binaryMessenger, "dev.flutter.pigeon.webview_flutter_android.WebView.destroy", codec, 25);
        if (api != null) {
            destroyChannel.setMessageHandler(new WebViewMessageHandler(api, 5));
            return;
        }
        destroyChannel.setMessageHandler(null);
    }

    /**
     * Packs a throwable into a three-entry list in fixed order: its toString, its simple class
     * name, then one string holding the cause and the full stack trace. A null cause prints as
     * "Cause: null".
     */
    public static ArrayList buildErrorDetails(Throwable throwable) {
        ArrayList params = new ArrayList(3);
        params.add(throwable.toString());
        params.add(throwable.getClass().getSimpleName());
        params.add("Cause: " + throwable.getCause() + ", Stacktrace: " + Log.getStackTraceString(throwable));
        return params;
    }

    /**
     * Stores the caller's kind as given; only 14 changes what toString prints.
     */
    public AppUtils(int kind) {
        this.kind = kind;
    }

    /**
     * Ignores the flag unless a subclass overrides this method.
     */
    public void setEnabled(boolean flag) {}

    public abstract String describe();

    public abstract AppUtils copyWith(String name, Fn1 block);

    public abstract Object getField(String key);

    public abstract void setActive(boolean active);

    public abstract boolean isActive();

    public abstract ResultSink getDelegate();

    /**
     * Both result calls ask getDelegate() each time, so they reach whichever sink the subclass
     * returns at the moment of the call.
     */
    @Override
    public void success(Object value) {
        this.getDelegate().success(value);
    }

    @Override
    public void error(Object details, String message) {
        this.getDelegate().error(details, message);
    }

    public abstract Object getValue();

    public abstract int encodeInto(String text, byte[] out, int offset, int length);

    public abstract String decodeString(byte[] bytes, int index, int size) throws InvalidProtocolBufferException;

    /**
     * True only when the noResult field is Boolean.TRUE; an absent field, null or any other value
     * gives false.
     */
    public boolean hasNoResult() {
        return Boolean.TRUE.equals(this.getField("noResult"));
    }

    @Override
    public String toString() {
        // For kind 14, a describe() of "query" with sql "SELECT 1" and empty arguments prints
        // "query SELECT 1 []". A missing field prints as null, and a field of another type throws
        // ClassCastException.
        switch(this.kind) {
            case 14:
                return this.describe() + " " + (String)this.getField("sql") + " " + (List)this.getField("arguments");
            default:
                return super.toString();
        }
    }

    /**
     * Passes sql and arguments as stored, with the same casts as toString; neither is checked for
     * null here.
     */
    public SqlStatement toStatement() {
        return new SqlStatement((String)this.getField("sql"), (List)this.getField("arguments"));
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so checked exceptions pass through undeclared. The
        // RuntimeException return type only lets callers write throw sneakyThrow(...); no value is
        // ever returned.
        throw (T) thrown;
    }
}
