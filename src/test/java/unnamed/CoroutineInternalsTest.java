/*
 * Tests coroutine and collection internals, each through a small subclass or lambda. TestCoroutine
 * records how an AbstractCoroutine ends under each start mode. ResultSubscriber nodes are attached
 * to and disposed from a BaseJob. CoroutineInvoker's invokeSuspend is stepped through its states.
 * Ints checks ReadOnlyList against the full List contract from two methods, and MessageFactoryList
 * is checked to pick the first factory that supports a class. Block exists so that Java lambdas
 * can be cast to TwoArgFunction at the start calls.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import org.junit.Test;

/** Coroutine and collection internals on their stand-ins. */
public class CoroutineInternalsTest {

    /**
     * Built with a MapContext and an active flag of true. It records a success state or a cancel
     * cause in outcomes, in call order.
     */
    static final class TestCoroutine extends AbstractCoroutine {
        final List<Object> outcomes = new ArrayList<>();

        TestCoroutine() {
            super(new MapContext(), true);
        }

        @Override
        public void onSuccess(Object state) {
            outcomes.add(state);
        }

        @Override
        public void onCancelledInternal(Throwable cause, boolean handled) {
            outcomes.add(cause);
        }
    }

    /**
     * A lambda cast to Block receives the receiver and the continuation as its two arguments.
     */
    interface Block extends TwoArgFunction {
    }

    @Test
    public void coroutineStartsCompletesAndFails() {
        // DEFAULT, ATOMIC and UNDISPATCHED all finish before start returns here, so outcomes can
        // be checked right away.
        for (StartMode mode : new StartMode[] {StartMode.DEFAULT, StartMode.ATOMIC, StartMode.UNDISPATCHED}) {
            TestCoroutine done = new TestCoroutine();
            done.start(mode, done, (Block) (receiver, cont) -> {
                // The continuation's context maps the JOB key to the coroutine itself.
                assertSame(done, ((Continuation) cont).getContext().get(ContextKeys.JOB));
                return "done " + mode;
            });
            assertEquals(Arrays.asList("done " + mode), done.outcomes);
            assertTrue(done.isCompleted());
        }

        TestCoroutine lazy = new TestCoroutine();
        // LAZY only records the block. Nothing runs, so the coroutine is not completed.
        lazy.start(StartMode.LAZY, lazy, (Block) (r, c) -> "never");
        assertFalse(lazy.isCompleted());

        IllegalStateException boom = new IllegalStateException("boom");
        TestCoroutine failed = new TestCoroutine();
        // A thrown exception reaches onCancelledInternal as the cause, not onSuccess.
        failed.start(StartMode.UNDISPATCHED, failed, (Block) (r, c) -> {
            throw boom;
        });
        assertEquals(Arrays.asList(boom), failed.outcomes);

        // A suspended block completes on its later resume, once.
        TestCoroutine suspended = new TestCoroutine();
        // Returning COROUTINE_SUSPENDED leaves the coroutine open. The first resumeWith completes
        // it, and the second is ignored.
        suspended.start(StartMode.UNDISPATCHED, suspended, (Block) (r, c) -> IntrinsicsKt.getCOROUTINE_SUSPENDED());
        assertTrue(suspended.outcomes.isEmpty());
        suspended.resumeWith("late");
        suspended.resumeWith("again");
        assertEquals(Arrays.asList("late"), suspended.outcomes);
    }

    @Test
    public void jobNodesDisposeFromTheirJob() {
        List<Object> seen = new ArrayList<>();
        OnInvokeFunction record = new OnInvokeFunction() {
            @Override
            public Object invoke(Object arg) {
                seen.add(arg);
                return Unit.INSTANCE;
            }
        };
        // Active job with a single completion handler: its state is the node itself.
        BaseJob single = new BaseJob(true);
        ResultSubscriber only = new ResultSubscriber(record);
        single.invokeOnCompletion(only);
        assertSame(only, single.getState());
        only.dispose();
        // Disposing the only node puts the job back in the empty active state.
        assertSame(JobMarkers.EMPTY_ACTIVE, single.getState());
        // toString gives the node's class and hash, then its job's hash in brackets.
        assertTrue(only.toString().matches("ResultSubscriber@\\w+\\[job@\\w+]"));

        BaseJob job = new BaseJob(true);
        ResultSubscriber first = new ResultSubscriber(record);
        ResultSubscriber second = new ResultSubscriber(record);
        job.invokeOnCompletion(first);
        job.invokeOnCompletion(second);
        // The second dispose of the same node has no further effect. On failure, only the
        // remaining node runs, and it receives the cause.
        first.dispose();
        first.dispose();
        RuntimeException cause = new RuntimeException("failed");
        job.makeCompletingOnce(new CompletedFailure(cause, false));
        assertEquals(Arrays.asList(cause), seen);

        // A node never attached to a job has no job set, so dispose throws.
        assertThrows(kotlin.UninitializedPropertyAccessException.class, () -> new ResultSubscriber(record).dispose());
    }

    @Test
    public void invokerRunsItsTwoSteps() {
        // Completion with an empty context that ignores results. Only the invoker's return values
        // are checked.
        Continuation completion = new Continuation() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object result) {
            }
        };
        // The first invokeSuspend runs the block with receiver "run" and gives "run!". The second
        // returns its argument, and a third throws IllegalStateException.
        CoroutineInvoker invoker = new CoroutineInvoker((Block) (receiver, cont) -> receiver + "!", "run", completion);
        assertEquals("run!", invoker.invokeSuspend(Unit.INSTANCE));
        assertEquals("resumed", invoker.invokeSuspend("resumed"));
        assertThrows(IllegalStateException.class, () -> invoker.invokeSuspend(Unit.INSTANCE));

        IllegalArgumentException failure = new IllegalArgumentException();
        CoroutineInvoker failing = new CoroutineInvoker((Block) (r, c) -> "unused", null, completion);
        // A Result.Failure passed to the first step is thrown as is: the same exception instance
        // comes back.
        assertSame(failure, assertThrows(IllegalArgumentException.class, () -> failing.invokeSuspend(new Result.Failure(failure))));
    }

    /**
     * Supplies only get and count. Everything else the test calls comes from ReadOnlyList.
     */
    static final class Ints extends ReadOnlyList {
        final Object[] values;

        Ints(Object... values) {
            this.values = values;
        }

        @Override
        public Object get(int index) {
            return values[index];
        }

        @Override
        public int count() {
            return values.length;
        }
    }

    @Test
    public void readOnlyListKeepsTheListContract() {
        // The repeated 2 separates indexOf (1) from lastIndexOf (2).
        Ints list = new Ints(1, 2, 2, 3);
        List<Object> same = Arrays.asList(1, 2, 2, 3);
        // Equal in both directions with an equal hashCode, so the hash must follow List's formula.
        assertTrue(list.equals(same) && same.equals(list));
        assertEquals(same.hashCode(), list.hashCode());
        assertEquals("[1, 2, 2, 3]", list.toString());
        assertEquals(1, list.indexOf(2));
        assertEquals(2, list.lastIndexOf(2));
        assertTrue(list.containsAll(Arrays.asList(3, 1)));
        assertFalse(list.contains(4));
        assertEquals(Arrays.asList(2, 2), list.subList(1, 3));
        assertEquals(Arrays.asList(1, 2, 2, 3), Arrays.asList(list.toArray()));
        // An iterator starting at index 4, past the last element, steps back to the last value, 3.
        assertEquals(3, list.listIterator(4).previous());

        Ints self = new Ints(new Object[1]);
        self.values[0] = self;
        // A list that contains itself prints a placeholder instead of recursing.
        assertEquals("[(this Collection)]", self.toString());

        // Every mutator, including removal or insertion through an iterator, must throw
        // UnsupportedOperationException.
        Runnable[] mutators = {() -> list.add(4), () -> list.remove(0), () -> list.set(0, 9), list::clear,
                () -> list.iterator().remove(), () -> list.listIterator().add(1)};
        for (Runnable mutator : mutators) {
            assertThrows(UnsupportedOperationException.class, mutator::run);
        }
        // An end index of 5 exceeds the size of 4.
        assertThrows(IndexOutOfBoundsException.class, () -> list.subList(2, 5));
    }

    /**
     * Builds a factory that supports supported and its subtypes, and always returns info.
     */
    static MessageInfoSource factory(Class supported, MessageInfoData info) {
        return new MessageInfoSource() {
            @Override
            public boolean isSupported(Class cls) {
                return supported.isAssignableFrom(cls);
            }

            @Override
            public MessageInfoData messageInfoFor(Class cls) {
                return info;
            }
        };
    }

    @Test
    public void messageFactoryListPicksTheFirstSupportingFactory() {
        MessageInfoData forStrings = new MessageInfoData(String.class);
        MessageInfoData forNumbers = new MessageInfoData(Number.class);
        MessageFactoryList list = new MessageFactoryList();
        // Order decides the match: Integer is not a String, so the Number factory answers. The
        // Object factory with null info is never reached.
        list.factories = new MessageInfoSource[] {factory(String.class, forStrings), factory(Number.class, forNumbers),
                factory(Object.class, null)};
        assertSame(forStrings, list.messageInfoFor(String.class));
        assertSame(forNumbers, list.messageInfoFor(Integer.class));

        list.factories = new MessageInfoSource[] {factory(String.class, forStrings)};
        assertFalse(list.isSupported(Integer.class));
        // With no factory for Integer, isSupported is false and the lookup throws with the class
        // name in its message.
        assertEquals("No factory is available for message type: java.lang.Integer",
                assertThrows(UnsupportedOperationException.class, () -> list.messageInfoFor(Integer.class)).getMessage());
    }
}
