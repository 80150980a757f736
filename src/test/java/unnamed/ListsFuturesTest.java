package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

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
        View first = new View(group.getContext());
        View second = new View(group.getContext());
        group.addView(first);
        group.addView(second);
        IndexedIterator views = new IndexedIterator(2, group);
        assertSame(first, views.next());
        views.remove();
        assertSame(second, views.next());
        assertThrows(IndexOutOfBoundsException.class, views::next);
        assertEquals(1, group.getChildCount());
    }

    static Throwable failure(BaseFuture future) {
        return assertThrows(ExecutionException.class, future::get).getCause();
    }

    @Test
    public void transformFollowsTheSource() throws Exception {
        SettableResultFuture source = new SettableResultFuture();
        SettableResultFuture target = new SettableResultFuture();
        source.set(2);
        new MediaTask(source, target, (ResultTransform) value -> (Integer) value * 10, 17).run();
        assertEquals(20, target.get());
        SettableResultFuture cancelled = new SettableResultFuture();
        cancelled.cancel(false);
        new MediaTask(cancelled, target = new SettableResultFuture(), null, 17).run();
        assertTrue(target.value instanceof CancelledState);
        IllegalStateException cause = new IllegalStateException();
        SettableResultFuture failed = new SettableResultFuture();
        failed.setException(cause);
        new MediaTask(failed, target = new SettableResultFuture(), null, 17).run();
        assertSame(cause, failure(target));
        new MediaTask(source, target = new SettableResultFuture(), (ResultTransform) value -> {
            throw cause;
        }, 17).run();
        assertSame(cause, failure(target));
    }

    @Test
    public void taskRunsThenFutureCompletes() throws Exception {
        CommandResult result = new CommandResult(0);
        SettableResultFuture future = new SettableResultFuture();
        boolean[] ran = {false};
        new MediaTask(future, (ResultTask) () -> ran[0] = !future.isDone(), result, 18).run();
        assertTrue(ran[0]);
        assertSame(result, future.get());
        SettableResultFuture cancelled = new SettableResultFuture();
        cancelled.cancel(false);
        new MediaTask(cancelled, (ResultTask) () -> ran[0] = false, result, 18).run();
        assertTrue(ran[0] && cancelled.value instanceof CancelledState);
        IllegalStateException cause = new IllegalStateException();
        SettableResultFuture failing = new SettableResultFuture();
        new MediaTask(failing, (ResultTask) () -> {
            throw cause;
        }, result, 18).run();
        assertSame(cause, failure(failing));
    }
}
