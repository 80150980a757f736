package unnamed;

import static org.junit.Assert.*;

import android.view.View;
import android.widget.FrameLayout;

import java.util.NoSuchElementException;
import java.util.concurrent.ExecutionException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListsFuturesTest {
    @Test
    public void listsArraysAndViewsAreWalkedInOrder() {
        ArrayFixedList list = new ArrayFixedList("a", "b");
        assertEquals("[a, b]", list.toString());
        IndexedIterator items = list.elementIterator();
        items.next();
        items.next();
        assertThrows(NoSuchElementException.class, items::next);
        assertThrows(UnsupportedOperationException.class, items::remove);
        IndexedIterator array = new IndexedIterator(1, new Object[] {"a"});
        assertEquals("a", array.next());
        assertThrows(NoSuchElementException.class, array::next);
        assertThrows(UnsupportedOperationException.class, array::remove);
        FrameLayout group = new FrameLayout(RuntimeEnvironment.getApplication());
        View second = new View(group.getContext());
        group.addView(new View(group.getContext()));
        group.addView(second);
        IndexedIterator views = new IndexedIterator(2, group);
        views.next();
        views.remove();
        assertSame(second, views.next());
        assertThrows(IndexOutOfBoundsException.class, views::next);
        assertEquals(1, group.getChildCount());
    }

    static Object run(Object first, Object second, Object third, int kind) throws Exception {
        SettableResultFuture target = new SettableResultFuture();
        new MediaTask(first, kind == 17 ? target : second, third, kind).run();
        try {
            return target.get();
        } catch (ExecutionException e) {
            return e.getCause();
        }
    }

    static SettableResultFuture source(Object value) {
        SettableResultFuture source = new SettableResultFuture();
        if (value instanceof Throwable) {
            source.setException((Throwable) value);
        } else {
            source.set(value);
        }
        return source;
    }

    @Test
    public void transformFollowsTheSource() throws Exception {
        IllegalStateException cause = new IllegalStateException();
        assertEquals(20, run(source(2), null, (ResultTransform) value -> (Integer) value * 10, 17));
        assertSame(cause, run(source(cause), null, null, 17));
        assertSame(cause, run(source(2), null, (ResultTransform) value -> {
            throw cause;
        }, 17));
        SettableResultFuture cancelled = new SettableResultFuture();
        cancelled.cancel(false);
        assertThrows(java.util.concurrent.CancellationException.class, () -> run(cancelled, null, null, 17));
    }

    @Test
    public void taskRunsThenFutureCompletes() throws Exception {
        CommandResult result = new CommandResult(0);
        SettableResultFuture future = new SettableResultFuture();
        new MediaTask(future, (ResultTask) () -> assertFalse(future.isDone()), result, 18).run();
        assertSame(result, future.get());
        SettableResultFuture failing = new SettableResultFuture();
        new MediaTask(failing, (ResultTask) () -> {
            throw new IllegalStateException("task");
        }, result, 18).run();
        assertEquals("task", assertThrows(ExecutionException.class, failing::get).getCause().getMessage());
        SettableResultFuture cancelled = new SettableResultFuture();
        cancelled.cancel(false);
        new MediaTask(cancelled, (ResultTask) org.junit.Assert::fail, result, 18).run();
        assertTrue(cancelled.value instanceof CancelledState);
    }
}
