/*
 * Hands the ResultContext to the capture pipeline's ResultSink by storing it in the sink's context
 * field, then returns the fixed label "waitFor3AResult".
 */
package unnamed;

public final class ResultWaiter implements FutureAdapter.ResultFactory {

    public final CapturePipeline.ResultSink resultSink;

    public ResultWaiter(CapturePipeline.ResultSink resultSink) {
        this.resultSink = resultSink;
    }

    @Override
    public final Object create(FutureAdapter.ResultContext resultContext) {
        CapturePipeline.ResultSink resultSink = this.resultSink;
        resultSink.context = resultContext;
        return "waitFor3AResult";
    }
}
