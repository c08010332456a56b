package Teste;

public final class SegmentCreator extends ReferenceFunction implements BinaryFunction {
    /**
     * Shared stateless instance. Arity 2 matches the two arguments of invoke.
     */
    public static final SegmentCreator INSTANCE = new SegmentCreator(2, SemaphoreHelpers.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

    public SegmentCreator(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object id, Object prev) {
        // Accepts any Number as the id and widens it to long. The new segment links to prev.
        long j = ((Number) id).longValue();
        PermitSegment p1 = (PermitSegment) prev;
        int segmentSize = SemaphoreHelpers.segmentSize;
        return new PermitSegment(j, p1, 0);
    }
}
