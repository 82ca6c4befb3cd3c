package unnamed;

public class ExceptionHandlerJob extends CoroutineBase {
    @Override
    public final boolean handleException(Throwable e) {
        RegexUtil.handleUncaught(this.context, e);
        return true;
    }

    public ExceptionHandlerJob(ExecContext parentContext, boolean active) {
        super(parentContext, active);
    }
}
