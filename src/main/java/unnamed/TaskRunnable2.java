/*
 * Runs many small jobs behind one Runnable. The integer kind picks a branch in run, and that
 * branch casts target to the type it needs, so a kind paired with a target of the wrong type fails
 * with ClassCastException. The branches include running a Runnable at background priority,
 * draining a reference queue, an auto-scroll step that reposts itself, drawer peeking, a card
 * fade-out, draining jobs for a worker pool, and image loading and delivery. Kinds 19 and 18 work
 * as a pair: 19 loads a drawable and posts a kind 18 wrapping itself to the main looper, which
 * then hands the value to the request's callback.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuPresenter;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.ccb.ifpaysdk.activity.ResultActivity;
import com.github.barteksc.pdfviewer.PDFView;
import com.shockwave.pdfium.PdfiumCore;

import java.lang.ref.ReferenceQueue;
import java.util.WeakHashMap;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.logging.Level;

/** Runs one of several small tasks, chosen by {@link #kind}, on {@link #target}. */
public final class TaskRunnable2 implements Runnable {
    /**
     * Kinds 0 through 21 each have their own branch; any other value, negative ones included, runs
     * the final branch, which delivers a null bitmap.
     */
    public final int kind;
    public final Object target;

    public TaskRunnable2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        if (this.kind == 0) {
            // Lowers the current thread's priority before running the wrapped Runnable, and the
            // priority stays lowered on that thread afterwards.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            ((Runnable) this.target).run();
        } else if (this.kind == 1) {
            LivingDrawable livingDrawable = (LivingDrawable) this.target;
            // This loop blocks on the reference queue and cleans up each enqueued reference. An
            // interrupt re-sets the thread's flag and ends it.
            while (true) {
                try {
                    // remove() blocks until a reference is enqueued, so this runnable keeps its
                    // thread busy until that thread is interrupted.
                    livingDrawable.cleanupReference((WeakTargetRef) ((ReferenceQueue) livingDrawable.queue).remove());
                } catch (InterruptedException unused) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        } else if (this.kind == 2) {
            SmoothScroller smoothScroller = (SmoothScroller) this.target;
            ListTouchView listTouchView = smoothScroller.touchView;
            ScrollState scrollState = smoothScroller.scrollState;
            if (smoothScroller.animating) {
                if (smoothScroller.needsReset) {
                    // A reset restarts the ramp at the current time; a stopTime of -1 means that
                    // no stop has been requested yet.
                    smoothScroller.needsReset = false;
                    long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                    scrollState.startTime = currentAnimationTimeMillis;
                    scrollState.stopTime = -1L;
                    scrollState.deltaTime = currentAnimationTimeMillis;
                    scrollState.stopValue = 0.5f;
                }
                // Scrolling ends once a requested stop has fully ramped down or once the scroller
                // reports no more scrolling. For example, with stopTime 1000 and rampDownDuration
                // 500, animating is cleared on the first frame after 1500.
                if ((scrollState.stopTime > 0L && AnimationUtils.currentAnimationTimeMillis() > scrollState.stopTime + scrollState.rampDownDuration) || !smoothScroller.shouldAnimate()) {
                    smoothScroller.animating = false;
                } else {
                    if (smoothScroller.needsCancel) {
                        smoothScroller.needsCancel = false;
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // A synthetic ACTION_CANCEL makes the list drop its current touch gesture;
                        // needsCancel is cleared first, so this happens once per start.
                        MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                        listTouchView.onTouchEvent(obtain);
                        obtain.recycle();
                    }
                    // A deltaTime of 0 means the scroll state was never started, so no elapsed
                    // time can be measured.
                    if (scrollState.deltaTime != 0L) {
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        float value = scrollState.valueAt(currentAnimationTimeMillis);
                        long elapsed = currentAnimationTimeMillis - scrollState.deltaTime;
                        scrollState.deltaTime = currentAnimationTimeMillis;
                        // value*4 - 4*value*value equals 4v(1-v), which is 0 at v of 0 or 1 and
                        // peaks at 1 when v is 0.5. For example, 16 ms elapsed, v 0.5 and velocity
                        // 2 give 16*1*2 = 32 pixels to scroll.
                        int delta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * scrollState.velocity);
                        smoothScroller.listView.scrollListBy(delta);
                        // Reads the view helper's static map; the value itself is not used
                        WeakHashMap animatorMap = ViewSupport.animatorMap;
                        // Reposting itself drives the scroll frame by frame until a later run
                        // clears animating.
                        listTouchView.postOnAnimation(this);
                    } else {
                        Log2.reportError("Cannot compute scroll delta before calling start()");
                    }
                }
            }
        } else if (this.kind == 3) {
            ((PayController) this.target).runTask();
        } else if (this.kind == 4) {
            DrawerLayout.ViewDragCallback dragCallback = (DrawerLayout.ViewDragCallback) this.target;
            DrawerLayout drawerLayout = dragCallback.drawerLayout;
            // The peek position leaves only edgeSize pixels of the drawer on screen. For example,
            // a left drawer 300 wide with an edge of 20 gets left = -280, and a right drawer gets
            // the layout width minus 20.
            int edgeSize = dragCallback.mDragger.mEdgeSize;
            int gravity = dragCallback.mAbsGravity;
            boolean leftEdge = gravity == Gravity.LEFT;
            View drawer;
            int left;
            if (leftEdge) {
                drawer = drawerLayout.findDrawerWithGravity(Gravity.LEFT);
                // With no drawer found, left becomes just edgeSize, but the null check below skips
                // the move in that case.
                left = (drawer != null ? -drawer.getWidth() : 0) + edgeSize;
            } else {
                drawer = drawerLayout.findDrawerWithGravity(Gravity.RIGHT);
                left = drawerLayout.getWidth() - edgeSize;
            }
            // Only a drawer less open than that peek position is moved, and only when it is
            // unlocked (lock mode 0).
            if (drawer != null && ((leftEdge && drawer.getLeft() < left) || (!leftEdge && drawer.getLeft() > left)) && drawerLayout.getDrawerLockMode(drawer) == 0) {
                DrawerLayout.LayoutParams layoutParams = (DrawerLayout.LayoutParams) drawer.getLayoutParams();
                // Slides the drawer horizontally to the peek position and keeps its current top.
                dragCallback.mDragger.smoothSlideViewTo(drawer, left, drawer.getTop());
                layoutParams.isPeeking = true;
                drawerLayout.invalidate();
                // Closes the drawer on the opposite edge so that two drawers never peek at once.
                View otherDrawer = drawerLayout.findDrawerWithGravity(gravity == Gravity.LEFT ? Gravity.RIGHT : Gravity.LEFT);
                if (otherDrawer != null) {
                    drawerLayout.closeDrawer(otherDrawer);
                }
                // Children get the cancel event only once; mChildrenCanceledTouch stays true.
                if (!drawerLayout.mChildrenCanceledTouch) {
                    long uptimeMillis = SystemClock.uptimeMillis();
                    MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                    int childCount = drawerLayout.getChildCount();
                    int i3 = 0;
                    while (i3 < childCount) {
                        // The same cancel event goes to every child, so any gesture a child is
                        // tracking ends as the drawer takes over.
                        drawerLayout.getChildAt(i3).dispatchTouchEvent(obtain);
                        i3++;
                    }
                    obtain.recycle();
                    drawerLayout.mChildrenCanceledTouch = true;
                }
            }
        } else if (this.kind == 5) {
            ((ListTouchView) this.target).pendingHover = null;
            ((ListTouchView) this.target).drawableStateChanged();
        } else if (this.kind == 6) {
            AeroCardView aeroCardView = (AeroCardView) this.target;
            ValueAnimator animator = aeroCardView.fadeAnimator;
            int state = aeroCardView.animationState;
            // State 1 cancels the running animation and then fades out, state 2 fades out
            // directly, and any other state leaves the card unchanged.
            if (state == 1) {
                animator.cancel();
            } else if (state != 2) {
                return;
            }
            aeroCardView.animationState = 3;
            // Animates from the current animated value down to 0 over 500 ms; state 3 records that
            // this fade is in progress.
            animator.setFloatValues(((Float) animator.getAnimatedValue()).floatValue(), 0.0f);
            animator.setDuration(500);
            animator.start();
        } else if (this.kind == 7) {
            androidx.fragment.app.h controller = (androidx.fragment.app.h) this.target;
            if (!controller.b.isEmpty()) {
                controller.e();
            }
        } else if (this.kind == 8) {
            ((FragmentManager) this.target).execPendingActions(true);
        } else if (this.kind == 9) {
            PdfLoadHolder pdfLoadHolder = (PdfLoadHolder) this.target;
            PDFView pdfView = pdfLoadHolder.pdfView;
            DocumentSource documentSource = pdfLoadHolder.source;
            PageCallback pageCallback = pdfLoadHolder.callback;
            // Loads only while recycled. Clearing it makes a second call report misuse instead.
            if (pdfView.recycled) {
                pdfView.C = pageCallback;
                pdfView.recycled = false;
                PdfiumCore pdfiumCore = pdfView.pdfiumCore;
                PdfLoadAsyncTask pdfLoadAsyncTask = new PdfLoadAsyncTask();
                pdfLoadAsyncTask.documentSource = documentSource;
                // Loading starts at page 0 with a fresh, uncancelled task.
                pdfLoadAsyncTask.firstPage = 0;
                pdfLoadAsyncTask.cancelled = false;
                pdfLoadAsyncTask.pdfView = pdfView;
                pdfLoadAsyncTask.pdfiumCore = pdfiumCore;
                pdfLoadAsyncTask.context = pdfView.getContext();
                // The view keeps a reference to the running task so it can reach it later.
                pdfView.decodingAsyncTask = pdfLoadAsyncTask;
                // Decoding runs on the shared AsyncTask thread pool rather than on the calling
                // thread.
                pdfLoadAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            } else {
                Log2.reportMisuse("Don't call load on a PDF View without recycling it first.");
            }
        } else if (this.kind == 10) {
            PendingOperation pendingOperation = (PendingOperation) this.target;
            // The operation passes itself back to its owner as finished.
            pendingOperation.owner.onFinished(pendingOperation);
        } else if (this.kind == 11) {
            ProgressTracker.instance.onResultReceived();
            ResultActivity resultActivity = (ResultActivity) ((DelegatingHolder) this.target).delegate;
            PayController payController = resultActivity.a;
            // Sends a fixed failure result with code "-1" to the controller before the activity is
            // finished.
            payController.deliverResult(PayController.buildResult("-1", "支付通知获取失败。参考码：SDKWL2"));
            resultActivity.finish();
        } else if (this.kind == 12) {
            ((StaggeredGridLayoutManager) this.target).checkForGaps();
        } else if (this.kind == 13) {
            while (true) {
                // Jobs are drained until nextJob returns null; the runner's lock is held only
                // while taking the next job, and each job runs without it.
                JobRunner jobRunner = (JobRunner) this.target;
                Job job;
                synchronized (jobRunner) {
                    job = jobRunner.nextJob();
                }
                if (job == null) {
                    return;
                }
                JobQueue queue = job.queue;
                boolean loggable = JobRunner.logger.isLoggable(Level.FINE);
                long nanoTime;
                // Timing is recorded only when FINE logging is enabled; otherwise -1 stands for no
                // start time.
                if (loggable) {
                    nanoTime = System.nanoTime();
                    JobLog.log(job, queue, "starting");
                } else {
                    nanoTime = -1L;
                }
                try {
                    try {
                        jobRunner.runJob(job);
                    } catch (Throwable th) {
                        // Hand this worker back to the executor before propagating the failure
                        ((ThreadPoolExecutor) jobRunner.backend.executor).execute(this);
                        throw th;
                    }
                } catch (Throwable th) {
                    // Logs how long the failed run took and then rethrows, after the inner catch
                    // has already resubmitted this worker.
                    if (loggable) {
                        JobLog.log(job, queue, "failed a run in ".concat(JobLog.formatDuration(System.nanoTime() - nanoTime)));
                    }
                    throw th;
                }
                if (loggable) {
                    JobLog.log(job, queue, "finished run in ".concat(JobLog.formatDuration(System.nanoTime() - nanoTime)));
                }
            }
        } else if (this.kind == 14) {
            Toolbar toolbar = (Toolbar) this.target;
            ActionMenuView actionMenuView = toolbar.mMenuView;
            if (actionMenuView != null) {
                ActionMenuPresenter presenter = actionMenuView.mPresenter;
                if (presenter != null) {
                    // The overflow menu opens only when both the menu view and its presenter
                    // exist.
                    presenter.showOverflowMenu();
                }
            }
        } else if (this.kind == 15) {
            ((DragTracker) this.target).setDragState(0);
        } else if (this.kind == 16) {
            ViewPager viewPager = (ViewPager) this.target;
            // Returns the pager to scroll state 0, the idle state.
            viewPager.setScrollState(0);
        } else if (this.kind == 17) {
            ImageRequest loadRequest = (ImageRequest) this.target;
            ((com.ss.android.dypay.views.DyViewAction) loadRequest.callback).invoke((Drawable) ((ResultBox) loadRequest.result).value);
        } else if (this.kind == 18) {
            ImageRequest loadRequest = (ImageRequest) ((BitmapCallback) ((TaskRunnable2) this.target).target).request;
            ((com.ss.android.dypay.views.DyViewAction) loadRequest.callback).invoke((Drawable) ((ResultBox) loadRequest.result).value);
        } else if (this.kind == 19) {
            ImageRequest loadRequest = (ImageRequest) ((BitmapCallback) this.target).request;
            ((ResultBox) loadRequest.result).value = DrawableLoader.instance.load((String) loadRequest.url);
            Looper mainLooper = Looper.getMainLooper();
            // Kind 18 gets this runnable as its target and reaches the same request through
            // target.target.request, so both kinds share one result box.
            new Handler(mainLooper).post(new TaskRunnable2(18, this));
        } else if (this.kind == 20) {
            ImageRequest loadRequest = (ImageRequest) this.target;
            ((BitmapCallback) loadRequest.callback).onBitmap((Bitmap) ((ResultBox) loadRequest.result).value);
        } else if (this.kind == 21) {
            // The payload is the bitmap, and the request holding the callback is reached through
            // the target's delegate.
            TaskRunnable bitmapResult = (TaskRunnable) this.target;
            ((BitmapCallback) ((ImageRequest) ((DelegatingHolder) bitmapResult.target).delegate).callback).onBitmap((Bitmap) bitmapResult.payload);
        } else {
            ((BitmapCallback) ((ImageRequest) ((DelegatingHolder) this.target).delegate).callback).onBitmap(null);
        }
    }
}
