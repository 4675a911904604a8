/*
 * Pins the contracts of assorted static AppUtils helpers and of the instance side of AppUtils, run
 * under Robolectric with native graphics. Each test feeds a helper chosen inputs, including null,
 * boundary and failing cases, and asserts the exact result, identity or exception message. The
 * instance-side test uses a small subclass whose fields live in a caller-owned map, so changing
 * that map changes what the inherited methods read. Methods the subclass must implement but no
 * test uses throw UnsupportedOperationException.
 */
package app.messaging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ExifInterface;

import context.ContextElement;
import context.ContextKey;
import context.EmptyExecutionContext;

import functions.Fn0;
import functions.Fn1;
import functions.Fn2;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jvm.ClassHandle;

import kotlin.Result;

import layout.AxisHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import recycler.ItemLayoutManager;

import results.ResultSink;

import scope.ScopedCoroutine;

import sql.SqlStatement;

import storage.StorageLockedException;

/**
 * Native graphics mode makes Bitmap pixel writes and reads go through the real graphics code,
 * which the orientation test checks pixel by pixel.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CoreHelpersTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void applyExifOrientationFlipsMirroredAndPassesOthers() {
        // A 2x1 bitmap with red on the left and blue on the right, so a horizontal flip shows up
        // as swapped pixels.
        Bitmap bitmap = Bitmap.createBitmap(2, 1, Bitmap.Config.ARGB_8888);
        bitmap.setPixel(0, 0, Color.RED);
        bitmap.setPixel(1, 0, Color.BLUE);

        Bitmap flipped = AppUtils.applyExifOrientation(bitmap, ExifInterface.ORIENTATION_FLIP_HORIZONTAL);
        assertEquals(Color.BLUE, flipped.getPixel(0, 0));
        assertEquals(Color.RED, flipped.getPixel(1, 0));

        // For ORIENTATION_NORMAL and an unknown value such as 42 the same bitmap object comes
        // back, not a copy.
        assertSame(flipped, AppUtils.applyExifOrientation(flipped, ExifInterface.ORIENTATION_NORMAL));
        assertSame(flipped, AppUtils.applyExifOrientation(flipped, 42));
        assertNull(AppUtils.applyExifOrientation(null, ExifInterface.ORIENTATION_FLIP_HORIZONTAL));
    }

    @Test
    public void checkRangeIndexesRejectsOutOfBoundsAndReversed() {
        // toIndex may equal size, so the range end is exclusive: 0..5 on size 5 passes.
        AppUtils.checkRangeIndexes(0, 5, 5);
        // A negative fromIndex is out of bounds, reported with all three values in the message.
        IndexOutOfBoundsException outOfBounds = assertThrows(IndexOutOfBoundsException.class,
                () -> AppUtils.checkRangeIndexes(-1, 3, 5));
        assertEquals("fromIndex: -1, toIndex: 3, size: 5", outOfBounds.getMessage());
        // Indexes inside the size but reversed give IllegalArgumentException instead.
        IllegalArgumentException reversed = assertThrows(IllegalArgumentException.class,
                () -> AppUtils.checkRangeIndexes(4, 2, 5));
        assertEquals("fromIndex: 4 > toIndex: 2", reversed.getMessage());
    }

    @Test
    public void closeFinallyRethrowsOrSuppressesCloseFailure() {
        IOException closeFailure = new IOException("close");
        // Every close throws the same exception object, so identity can be checked below.
        Closeable failing = () -> {
            throw closeFailure;
        };

        // With no earlier failure the close failure itself propagates, the very same instance.
        Throwable rethrown = assertThrows(IOException.class, () -> AppUtils.closeFinally(failing, null));
        assertSame(closeFailure, rethrown);

        RuntimeException cause = new RuntimeException("body");
        // With an earlier failure nothing is thrown; the close failure is added to that failure's
        // suppressed list.
        AppUtils.closeFinally(failing, cause);
        assertEquals(Collections.singletonList(closeFailure), Arrays.asList(cause.getSuppressed()));
    }

    @Test
    public void checkReflectionAvailableGivesFalseForMissingClassOrMethod() {
        // A block that finishes gives true; one that throws ClassNotFoundException or
        // NoSuchMethodException gives false.
        assertTrue(AppUtils.checkReflectionAvailable("probe", (Fn0) () -> true));
        assertFalse(AppUtils.checkReflectionAvailable("probe", (Fn0) () -> throwUnchecked(new ClassNotFoundException())));
        assertFalse(AppUtils.checkReflectionAvailable("probe", (Fn0) () -> throwUnchecked(new NoSuchMethodException())));
    }

    @Test
    public void diagnoseDirectBootExceptionBlamesLockedStorageOnlyWhenUnwritable() throws IOException {
        FileNotFoundException missing = new FileNotFoundException("settings");
        // The folder root is an existing directory, so the original exception is returned
        // unchanged.
        assertSame(missing, AppUtils.diagnoseDirectBootException(folder.getRoot().getPath(), missing));

        File plainFile = folder.newFile("plain");
        // The path lies under a regular file, so its parent is not a directory; the helper then
        // returns a StorageLockedException whose cause is the original exception.
        Exception locked = AppUtils.diagnoseDirectBootException(new File(plainFile, "data").getPath(), missing);
        assertTrue(locked instanceof StorageLockedException);
        assertSame(missing, locked.getCause());
    }

    @Test
    public void startCoroutineRunsBlockWithReceiverAndResumesCompletion() {
        ScopedCoroutine receiver = new ScopedCoroutine();
        ScopedCoroutine completion = new ScopedCoroutine();
        // The block gets the receiver as its first argument and answers "done" only for that exact
        // object; its return value is delivered to completion.result.
        AppUtils.startCoroutine((Fn2) (scope, continuation) -> scope == receiver ? "done" : "wrong receiver",
                receiver, completion);
        assertEquals("done", completion.result);
    }

    @Test
    public void startCoroutineFailuresReachTheCompletion() {
        ScopedCoroutine completion = new ScopedCoroutine();
        IllegalStateException failure = new IllegalStateException("block");
        // The startCoroutine call is not wrapped in assertThrows, so a throw inside the block must
        // not reach the caller; it arrives in the completion as Result.Failure.
        AppUtils.startCoroutine((Fn2) (scope, continuation) -> {
            throw failure;
        }, new ScopedCoroutine(), completion);
        assertSame(failure, ((Result.Failure) completion.result).exception);

        // A failure before the block runs reaches the caller as well.
        ScopedCoroutine notStarted = new ScopedCoroutine();
        // With a null block the NullPointerException reaches the caller and the completion both,
        // as one instance.
        NullPointerException thrown = assertThrows(NullPointerException.class,
                () -> AppUtils.startCoroutine(null, new ScopedCoroutine(), notStarted));
        assertSame(thrown, ((Result.Failure) notStarted.result).exception);
    }

    @Test
    public void toBoxedClassMapsPrimitivesToWrappers() {
        // Primitive classes, void included, map to their wrapper classes; other classes come back
        // as they are.
        assertEquals(Integer.class, AppUtils.toBoxedClass(new ClassHandle(int.class)));
        assertEquals(Void.class, AppUtils.toBoxedClass(new ClassHandle(void.class)));
        assertEquals(String.class, AppUtils.toBoxedClass(new ClassHandle(String.class)));
    }

    @Test
    public void forOrientationAcceptsOnlyZeroAndOne() {
        ItemLayoutManager manager = new ItemLayoutManager();
        // Orientations 0 and 1 each give an AxisHelper; any other value fails with "invalid
        // orientation".
        assertTrue(AppUtils.forOrientation(manager, 0) instanceof AxisHelper);
        assertTrue(AppUtils.forOrientation(manager, 1) instanceof AxisHelper);
        IllegalArgumentException invalid = assertThrows(IllegalArgumentException.class,
                () -> AppUtils.forOrientation(manager, 2));
        assertEquals("invalid orientation", invalid.getMessage());
    }

    @Test
    public void deepEqualsAndDeepHashCodeAgreeOnNestedValues() {
        Map left = new HashMap();
        // The keys are distinct int[] instances, so matching them needs content comparison; the
        // values differ only in 0.0 against -0.0, which deepEquals treats as equal, as it does NaN
        // with NaN.
        left.put(new int[] {1, 2}, Arrays.asList(new double[] {0.0, Double.NaN}, "x"));
        Map right = new HashMap();
        right.put(new int[] {1, 2}, Arrays.asList(new double[] {-0.0, Double.NaN}, "x"));
        assertTrue(AppUtils.deepEquals(left, right));
        assertEquals(AppUtils.deepHashCode(left), AppUtils.deepHashCode(right));
        // An Object[] and a List with the same elements hash alike.
        assertEquals(AppUtils.deepHashCode(new Object[] {1, 2}), AppUtils.deepHashCode(Arrays.asList(1, 2)));

        assertFalse(AppUtils.deepEquals(new Object[] {1, new float[] {1f}}, new Object[] {1, new float[] {2f}}));
        assertFalse(AppUtils.deepEquals(Arrays.asList(1), null));
        // int[] {1} and long[] {1} hold equal numbers but are unequal, so the array type counts.
        assertFalse(AppUtils.deepEquals(new int[] {1}, new long[] {1}));
        Map otherValue = new HashMap();
        otherValue.put(new int[] {1, 2}, "y");
        // Same key contents with a different value make the maps unequal.
        assertFalse(AppUtils.deepEquals(left, otherValue));
    }

    @Test
    public void equalDoublesAndFloatsTreatZerosAndNaNAsEqual() {
        // Unlike ==, NaN equals NaN here, and unlike Double.equals, 0.0 equals -0.0.
        assertTrue(AppUtils.equalDoubles(0.0, -0.0));
        assertTrue(AppUtils.equalDoubles(Double.NaN, Double.NaN));
        assertFalse(AppUtils.equalDoubles(1.0, Double.NaN));
        assertTrue(AppUtils.equalFloats(-0.0f, 0.0f));
        assertTrue(AppUtils.equalFloats(Float.NaN, Float.NaN));
        assertFalse(AppUtils.equalFloats(1f, 2f));
        // deepHashCode keeps to the same rule, so the two zeros hash alike.
        assertEquals(AppUtils.deepHashCode(0.0), AppUtils.deepHashCode(-0.0));
        assertNotEquals(AppUtils.deepHashCode(1.0), AppUtils.deepHashCode(2.0));
    }

    @Test
    public void hashMapCapacityFitsTheLoadFactor() {
        // The expected values fit n / 0.75 + 1 truncated: 2 gives 3.67, so 3, and 12 gives 17. At
        // 1 << 30 that formula would give about 1.43 billion, yet the result is Integer.MAX_VALUE,
        // so large sizes are capped.
        assertEquals(3, AppUtils.hashMapCapacity(2));
        assertEquals(17, AppUtils.hashMapCapacity(12));
        assertEquals(Integer.MAX_VALUE, AppUtils.hashMapCapacity(1 << 30));
    }

    @Test
    public void selectByKeyAndMatchOrNullCompareTheElementKey() {
        // The element answers key as its own key.
        ContextKey key = new ContextKey();
        ContextElement element = () -> key;
        // selectByKey with the element's own key leaves the empty context, and with another key
        // the element itself; matchOrNull gives the element on a match and null otherwise.
        assertSame(EmptyExecutionContext.INSTANCE, AppUtils.selectByKey(element, key));
        assertSame(element, AppUtils.matchOrNull(element, key));

        ContextKey other = new ContextKey();
        assertSame(element, AppUtils.selectByKey(element, other));
        assertNull(AppUtils.matchOrNull(element, other));
    }

    @Test
    public void buildErrorDetailsListsMessageTypeAndCause() {
        IllegalStateException thrown = new IllegalStateException("broken", new IOException("disk"));
        // Details are the throwable's toString, its simple class name, then "Cause: " with the
        // cause's toString and ", Stacktrace: " followed by the trace.
        List details = AppUtils.buildErrorDetails(thrown);
        assertEquals(3, details.size());
        assertEquals("java.lang.IllegalStateException: broken", details.get(0));
        assertEquals("IllegalStateException", details.get(1));
        assertTrue(((String) details.get(2)).startsWith("Cause: java.io.IOException: disk, Stacktrace: "));
    }

    @Test
    public void instanceSideForwardsResultsAndReadsFields() {
        Map fields = new HashMap();
        fields.put("sql", "SELECT 1");
        fields.put("arguments", Collections.emptyList());
        RecordingSink sink = new RecordingSink();
        AppUtils query = new Query(fields, sink);

        // success and error pass through to the sink from getDelegate; error hands over details,
        // then message.
        query.success("row");
        query.error("details", "failed");
        assertEquals(Arrays.asList("row", "details", "failed"), sink.received);

        // toString joins describe() with the sql and arguments fields read through getField.
        assertEquals("query SELECT 1 []", query.toString());
        SqlStatement statement = query.toStatement();
        assertEquals("SELECT 1", statement.sql);
        assertEquals(Collections.emptyList(), statement.arguments);

        // hasNoResult is true only for Boolean.TRUE; a missing key or the string "true" gives
        // false.
        assertFalse(query.hasNoResult());
        fields.put("noResult", "true");
        assertFalse(query.hasNoResult());
        fields.put("noResult", Boolean.TRUE);
        assertTrue(query.hasNoResult());
    }

    // Throws a checked exception from a block whose signature does not declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> Object throwUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the checked exception is thrown as it is from a
        // lambda that cannot declare it.
        throw (T) thrown;
    }

    private static class RecordingSink implements ResultSink {
        final List received = new ArrayList();

        @Override
        public void success(Object value) {
            received.add(value);
        }

        @Override
        public void error(Object details, String message) {
            received.add(details);
            received.add(message);
        }
    }

    // A kind-14 subclass, as a caller writes one: fields come from a map.
    private static class Query extends AppUtils {
        /**
         * Held by reference, not copied, so the test's later puts on this map change what getField
         * returns.
         */
        private final Map fields;
        private final ResultSink sink;

        Query(Map fields, ResultSink sink) {
            // The int goes to the AppUtils constructor unchanged.
            super(14);
            this.fields = fields;
            this.sink = sink;
        }

        @Override
        public String describe() {
            return "query";
        }

        @Override
        public Object getField(String key) {
            return fields.get(key);
        }

        @Override
        public ResultSink getDelegate() {
            return sink;
        }

        /**
         * The tests here call none of these; each throws so any use fails the test loudly.
         */
        @Override
        public AppUtils copyWith(String name, Fn1 block) {
            throw new UnsupportedOperationException();
        }

        @Override
        public void setActive(boolean active) {
            throw new UnsupportedOperationException();
        }

        @Override
        public boolean isActive() {
            throw new UnsupportedOperationException();
        }

        @Override
        public Object getValue() {
            throw new UnsupportedOperationException();
        }

        @Override
        public int encodeInto(String text, byte[] out, int offset, int length) {
            throw new UnsupportedOperationException();
        }

        @Override
        public String decodeString(byte[] bytes, int index, int size) {
            throw new UnsupportedOperationException();
        }
    }
}
