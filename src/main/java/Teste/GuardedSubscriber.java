/*
 * Wraps a downstream subscriber and runs callbacks around each signal. onNext runs the item
 * consumer before forwarding the item. onError and onComplete run their handlers before passing
 * the terminal signal on, and the after-terminate action runs once that signal has gone
 * downstream. The inherited done flag turns late signals into no-ops, except that a late onError
 * goes to ErrorPlugins. In fused mode (sourceMode non-zero) onNext only signals null, and poll
 * applies the callbacks to each item it takes from the queue.
 */
package Teste;

/**
 * Subscriber that runs side-effect callbacks for each item, on error, on completion
 * and after termination, forwarding the events downstream.
 */
public final class GuardedSubscriber extends FuseableSubscriberBase {
	public final ValueConsumer onNextConsumer;
	public final ValueConsumer onErrorConsumer;
	public final RunAction onCompleteAction;
	public final RunAction onAfterTerminate;

	public GuardedSubscriber(DownstreamSubscriber downstream, NextConsumer onNext, ErrorConsumer onError, CallbackAction onComplete, CallbackAction onFinally) {
		super(downstream);
		this.onNextConsumer = onNext;
		this.onErrorConsumer = onError;
		this.onCompleteAction = onComplete;
		this.onAfterTerminate = onFinally;
	}

	@Override
	public final void onComplete() {
		if (this.done) {
			return;
		}
		// A failing complete callback turns completion into an error: upstream is cancelled and
		// onError runs while done is still false, so the error still reaches downstream.
		try {
			this.onCompleteAction.run();
		} catch (Throwable t) {
			ErrorUtil.throwIfFatal(t);
			this.upstream.cancel();
			this.onError(t);
			return;
		}
		// done is set only after the callback succeeds, for the reason above. After downstream has
		// completed, a failing after-terminate action can no longer reach it, so it goes to
		// ErrorPlugins.
		this.done = true;
		this.downstream.onComplete();
		try {
			this.onAfterTerminate.run();
		} catch (Throwable t) {
			ErrorUtil.throwIfFatal(t);
			ErrorPlugins.reportError(t);
		}
	}

	@Override
	public final void onNext(final Object item) {
		if (this.done) {
			return;
		}

		final int mode = this.sourceMode;
		DownstreamSubscriber downstream = this.downstream;
		if (mode != 0) {
			// fused mode: the item is pulled through poll()
			downstream.onNext(null);
		} else {
			try {
				onNextConsumer.accept(item);
			} catch(Throwable t) {
				ErrorUtil.throwIfFatal(t);
				this.upstream.cancel();
				this.onError(t);
				return;
			}

			downstream.onNext(item);
		}
	}

	@Override
	public final void onError(Throwable error) {
		DownstreamSubscriber downstream = this.downstream;
		if (this.done) {
			ErrorPlugins.reportError(error);
		} else {
			this.done = true;

			// If the error consumer itself throws, downstream gets a CompositeError of both
			// throwables in place of the original error.
			report: {
				try {
					onErrorConsumer.accept(error);
				} catch (Throwable errorHandlingError) {
					ErrorUtil.throwIfFatal(errorHandlingError);
					downstream.onError(new CompositeError(error, errorHandlingError));
					break report;
				}

				downstream.onError(error);
			}

			try {
				onAfterTerminate.run();
			} catch (Throwable t) {
				ErrorUtil.throwIfFatal(t);
				ErrorPlugins.reportError(t);
			}
		}
	}

	@Override
	public final Object poll() {
		try {
			ValueConsumer errorConsumer = this.onErrorConsumer;
			Object item;

			try {
				item = this.queue.poll();
			} catch(Throwable t) {
				ErrorUtil.throwIfFatal(t);

				try {
					errorConsumer.accept(t);
				} catch(Throwable t1) {
					throw new CompositeError(t, t1);
				}

				TerminatedMarker marker = ErrorHelper.terminated;
				if (t instanceof Exception) {
					throw (Exception) t;
				}
				throw t;
			}

			RunAction afterTerminateAction = this.onAfterTerminate;

			if (item != null) {
				try {
					this.onNextConsumer.accept(item);
				} catch(Throwable t) {
					try {
						ErrorUtil.throwIfFatal(t);
						try {
							errorConsumer.accept(t);
						} catch(Throwable t1) {
							throw new CompositeError(t, t1);
						}

						TerminatedMarker marker = ErrorHelper.terminated;
						if (t instanceof Exception) {
							throw (Exception) t;
						}
						throw t;
					} finally {
						afterTerminateAction.run();
					}
				}
				afterTerminateAction.run();
				return item;
			}
			// In sourceMode 1 a null from the queue is treated as the end, so the complete and
			// after-terminate callbacks run before null is returned.
			if (this.sourceMode == 1) {
				this.onCompleteAction.run();
				afterTerminateAction.run();
			}

			return item;
		} catch (Throwable thrown) {
			// Checked exceptions from the queue or the callbacks are rethrown unchanged through
			// sneakyThrow, since poll declares none.
			throw sneakyThrow(thrown);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
