/*
 * Implements the receive side of a segmented buffered channel. awaitReceive claims a ticket from
 * the shared RECEIVERS counter, maps it to a cell of a ReceiveSegment and asks the channel to take
 * that cell's element, first with no waiter. Only when the channel answers SUSPEND_NO_WAITER does
 * it obtain a reusable continuation, store it in pendingContinuation and retry with itself as the
 * waiter. invokeOnCancellation then routes cell cancellation to that continuation. The received
 * value, or a closed marker, is left in element for the caller to read after the Boolean result.
 */
package Teste;

public final class ChannelReceiver implements SegmentWaiter {

    /**
     * Set only while a suspended receive is being set up, and cleared once an element is taken or
     * the channel is found closed; invokeOnCancellation does nothing while it is null.
     */
    public ReusableContinuation pendingContinuation;
    public final BufferedChannelState channel;
    public Object element;

    public ChannelReceiver(BufferedChannelState channel) {
        this.channel = channel;
        // Starts as the no-result marker; awaitReceive overwrites it with the received value or
        // with CHANNEL_CLOSED.
        this.element = ChannelSymbols.NO_RECEIVE_RESULT;
    }

    @Override
    public final void invokeOnCancellation(SegmentBase segment, int index) {
        ReusableContinuation continuation = this.pendingContinuation;
        if (continuation != null) {
            continuation.invokeOnCancellation(segment, index);
        }
    }

    /**
     * Casts to an unchecked type parameter so any Throwable, checked or not, leaves awaitReceive
     * without a throws clause; it never returns, and the return type only lets callers write throw
     * rethrow(e).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Returns {@code Boolean.TRUE} once an element is stored in {@link #element},
     * {@code Boolean.FALSE} if the channel was closed without a cause, and throws the
     * close cause otherwise. When the call has to wait, returns the continuation's result.
     */
    public final Object awaitReceive(final CallerContinuation completion) {
        try {
            // Read the state before updating anything
            ReceiveSegment segment = (ReceiveSegment) BufferedChannelState.RECEIVE_SEGMENT.get(channel);
            while (true) {
                // Closure is checked before each ticket is taken, so a closed channel consumes no
                // new receiver slot; a close cause is thrown here and passes through the outer
                // catch unchanged.
                if (channel.isClosed(true, BufferedChannelState.SENDERS_AND_CLOSE.get(channel))) {
                    // Throw an exception if the channel is closed
                    element = ChannelSymbols.CHANNEL_CLOSED;
                    Throwable closeException = channel.getCloseCause();
                    if (closeException != null) throw (closeException);
                    return Boolean.FALSE;
                }
                // Each attempt claims a unique, increasing ticket whose quotient picks the segment
                // and whose remainder picks the cell, e.g. with a segment size of 32, ticket 70
                // gives segment 2, cell 6.
                long r = BufferedChannelState.RECEIVERS.getAndIncrement(channel);
                final long segmentId = r / (long) ChannelSymbols.SEGMENT_SIZE;
                final int i = (int) (r % (long) ChannelSymbols.SEGMENT_SIZE);
                final ReceiveSegment target;
                if (segment.id == segmentId) {
                    target = segment;
                } else {
                    final ReceiveSegment found = channel.findSegment(segmentId, segment);
                    // With no segment for this id the ticket is abandoned, and the loop checks
                    // closure again and takes a new one.
                    if (found == null) {
                        continue;
                    } else {
                        target = found;
                    }
                }
                // The null waiter makes this a try-only attempt: SUSPEND is treated as impossible
                // below, and SUSPEND_NO_WAITER means the caller has to wait.
                Object result = channel.updateCellReceive(target, i, r, null);
                if (result == ChannelSymbols.SUSPEND) {
                    throw new IllegalStateException("unreachable");
                } else if (result == ChannelSymbols.FAILED) {
                    // The segment was closed before the element could be taken; retry
                    if (r < channel.getBufferEnd()) target.cleanPrev();
                    // The next attempt starts its segment search from the segment just used.
                    segment = target;
                } else if (result == ChannelSymbols.SUSPEND_NO_WAITER) {
                    // Suspend the request
                    final ReusableContinuation cont =
                            ContinuationFactory.getOrCreate(CoroutineHelpers.intercepted(completion));
                    resumed:
                    {
                        try {
                            // Stored before the cell update because that update receives this
                            // object as the waiter, and invokeOnCancellation reads this field.
                            pendingContinuation = cont;
                            final Object result1 = channel.updateCellReceive(target, i, r, this);
                            if (result1 == ChannelSymbols.SUSPEND) {
                                // The cell now holds this waiter, so its segment and index are
                                // passed to the continuation for cancellation; the resume with
                                // true below is skipped because no element has arrived.
                                invokeOnCancellation(target, i);
                            } else {
                                if (result1 == ChannelSymbols.FAILED) {
                                    // Clean the cell and restart the operation
                                    if (r < channel.getBufferEnd()) target.cleanPrev();
                                    // Retries from the channel's current receive segment, taking
                                    // new tickets until a cell accepts this waiter, an element is
                                    // taken or the channel is closed.
                                    ReceiveSegment segment2 =
                                            (ReceiveSegment) BufferedChannelState.RECEIVE_SEGMENT.get(channel);
                                    while (true) {
                                        // If the channel closed meanwhile, the continuation is
                                        // resumed with false or with the close cause as a failure,
                                        // and the block is left so it is not resumed a second time
                                        // with true.
                                        if (channel.isClosed(true, BufferedChannelState.SENDERS_AND_CLOSE.get(channel))) {
                                            final ReusableContinuation cont1 = pendingContinuation;
                                            pendingContinuation = null;
                                            element = ChannelSymbols.CHANNEL_CLOSED;
                                            Throwable closeException = channel.getCloseCause();
                                            if (closeException == null) {
                                                cont1.resumeWith(Boolean.FALSE);
                                            } else {
                                                cont1.resumeWith(Results.failure(closeException));
                                            }
                                            break resumed;
                                        }
                                        long r2 = BufferedChannelState.RECEIVERS.getAndIncrement(channel);
                                        final long segmentId2 = r2 / (long) ChannelSymbols.SEGMENT_SIZE;
                                        final int i2 = (int) (r2 % (long) ChannelSymbols.SEGMENT_SIZE);
                                        final ReceiveSegment target2;
                                        if (segment2.id == segmentId2) {
                                            target2 = segment2;
                                        } else {
                                            final ReceiveSegment found2 = channel.findSegment(segmentId2, segment2);
                                            if (found2 == null) {
                                                continue;
                                            } else {
                                                target2 = found2;
                                            }
                                        }
                                        // Unlike the fast path, this retry already supplies the
                                        // waiter, so SUSPEND_NO_WAITER is rejected as impossible.
                                        final Object result2 = channel.updateCellReceive(target2, i2, r2, this);
                                        if (result2 == ChannelSymbols.SUSPEND) {
                                            invokeOnCancellation(target2, i2);
                                            break resumed;
                                        } else if (result2 == ChannelSymbols.FAILED) {
                                            // Clean the cell and restart the operation
                                            if (r2 < channel.getBufferEnd()) target2.cleanPrev();
                                            segment2 = target2;
                                        } else if (result2 == ChannelSymbols.SUSPEND_NO_WAITER) {
                                            throw new IllegalStateException("unexpected");
                                        } else {
                                            // Rendezvous happened -> the element is retrieved
                                            target2.cleanPrev();
                                            element = result2;
                                            // No waiter -> clean continuation
                                            pendingContinuation = null;
                                            break;
                                        }
                                    }
                                } else {
                                    target.cleanPrev();
                                    element = result1;
                                    // No waiter -> clean continuation
                                    pendingContinuation = null;
                                }
                                // Reached after the element was taken, either on the first update
                                // or inside the retry loop; pendingContinuation is already null,
                                // so only the local reference is resumed.
                                cont.resume(Boolean.TRUE, null);
                            }
                        } catch (Throwable e) {
                            // A failure during setup hands the continuation back through
                            // releaseClaimed before the exception propagates.
                            cont.releaseClaimed();
                            throw (e);
                        }
                    }
                    // Returns what the continuation reports: the value given by resume, or its
                    // pending result while the receiver is still waiting.
                    return cont.getResult();
                } else {
                    // rendezvous happened
                    target.cleanPrev();
                    element = result;
                    return Boolean.TRUE;
                }
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }
}
